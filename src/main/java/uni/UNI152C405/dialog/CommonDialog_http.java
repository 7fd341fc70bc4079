package uni.UNI152C405.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import uni.UNI152C405.R;

/**
 * 网络超时提示：标题即提示语，可取消或重试
 */
public class CommonDialog_http extends Dialog implements View.OnClickListener {
    private OnCloseListener listener;
    private TextView dialog_content;

    public CommonDialog_http(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        setContentView(R.layout.dialog_http);
        dialog_content = (TextView) findViewById(R.id.dialog_content);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    public CommonDialog_http setTitle(String title) {
        dialog_content.setText(title);
        return this;
    }

    @Override
    public void onClick(View v) {
        // 点“重试”回传 true，点“取消”回传 false，由调用方关闭对话框
        if (listener != null) {
            listener.onClick(this, v.getId() == R.id.submit);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
