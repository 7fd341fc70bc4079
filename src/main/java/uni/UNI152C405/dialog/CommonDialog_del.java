/*
 * Confirmation dialog whose message is set through setTitle and whose two buttons report to
 * OnCloseListener as confirm true or false. The layout is set in the constructor. The dialog never
 * dismisses itself.
 */
package uni.UNI152C405.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import uni.UNI152C405.R;

/**
 * 确认对话框：标题即提示语，可取消或确定
 */
public class CommonDialog_del extends Dialog implements View.OnClickListener {
    private OnCloseListener listener;
    private TextView dialog_content;

    public CommonDialog_del(Context context, int themeResId, OnCloseListener listener) {
        this(context, themeResId, listener, R.layout.dialog_del);
    }

    /** 布局须含 dialog_content、cancel、submit */
    protected CommonDialog_del(Context context, int themeResId, OnCloseListener listener, int layoutResId) {
        // The layout is set here, so the views used by setTitle exist before it can be called.
        super(context, themeResId);
        this.listener = listener;
        setContentView(layoutResId);
        dialog_content = (TextView) findViewById(R.id.dialog_content);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    /**
     * Overloads Dialog.setTitle for a String: it fills the message view, not the window title, and
     * returns the dialog for chaining.
     */
    public CommonDialog_del setTitle(String title) {
        dialog_content.setText(title);
        return this;
    }

    @Override
    public void onClick(View v) {
        // 点“确定”（或“重试”）回传 true，点“取消”回传 false，由调用方关闭对话框
        if (listener != null) {
            listener.onClick(this, v.getId() == R.id.submit);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
