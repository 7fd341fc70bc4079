/*
 * Reward dialog that fills two text views from the constructor's strings and reports a press of
 * its submit button to an optional listener.
 */
package uni.UNI152C405.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import uni.UNI152C405.R;

/**
 * 领取奖励成功后显示传入的两个数值
 */
public class CommonDialog_jinbi extends Dialog {

    public CommonDialog_jinbi(Context context, int themeResId, String jinbi, String score, final OnCloseListener listener) {
        super(context, themeResId);
        setContentView(R.layout.dialog_jinbi);
        ((TextView) findViewById(R.id.dialog_content)).setText(jinbi);
        ((TextView) findViewById(R.id.dialog_value)).setText(score);
        // Submit always reports confirm=true. The dialog is not dismissed here, so the listener
        // must close it. With a null listener the button does nothing.
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CommonDialog_jinbi.this, true);
                }
            }
        });
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
