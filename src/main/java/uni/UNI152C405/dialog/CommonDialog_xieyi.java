/*
 * Consent dialog that back or an outside touch cannot dismiss. Its two buttons share one click
 * handler, which forwards the user's choice to the listener.
 */
package uni.UNI152C405.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import uni.UNI152C405.R;

/**
 * 首次启动的用户协议与隐私政策提示
 */
public class CommonDialog_xieyi extends Dialog implements View.OnClickListener {
    private OnCloseListener listener;
    private TextView dialog_title;

    public CommonDialog_xieyi(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        setContentView(R.layout.dialog_xieyi);
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        // With cancelling turned off, the listener's reply is the only way the dialog closes.
        setCancelable(false);
    }

    /**
     * This takes a String, so it overloads Dialog.setTitle(CharSequence) rather than overriding
     * it; a CharSequence argument would reach Dialog's version instead. It returns this so calls
     * can be chained.
     */
    public CommonDialog_xieyi setTitle(String title) {
        dialog_title.setText(title);
        return this;
    }

    @Override
    public void onClick(View v) {
        // 点“同意”回传 true，点“不同意”回传 false，由调用方关闭对话框
        if (listener != null) {
            // Any view other than submit, including cancel, counts as false.
            listener.onClick(this, v.getId() == R.id.submit);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
