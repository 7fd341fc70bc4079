/*
 * Dialog with its title bar removed at construction, before any subclass sets content, and with
 * the creating context kept for subclasses.
 */
package uni.UNI152C405.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 无标题对话框基类，子类在 onCreate 里设置布局
 */
public class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
