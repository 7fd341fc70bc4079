/*
 * Timeout prompt dialog that reuses CommonDialog_del's construction and supplies only its own
 * layout, R.layout.dialog_http, along with the caller's theme and listener.
 */
package uni.UNI152C405.dialog;

import android.content.Context;

import uni.UNI152C405.R;

/**
 * 网络超时提示：标题即提示语，可取消或重试（点“重试”回传 true）
 */
public class CommonDialog_http extends CommonDialog_del {

    public CommonDialog_http(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId, listener, R.layout.dialog_http);
    }
}
