// Stand-in for SmartRefreshLayout 1.0.x's com.scwang.smartrefresh.layout.SmartRefreshLayout,
// written from its caller (HomeActivity): load-more only, no header/footer or animation.
// Dragging up (seen in dispatchTouchEvent) while the first child cannot scroll further down
// calls the listener once; it stays loading until finishLoadmore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnLoadmoreListener loadmoreListener;
    private boolean loading;
    private float downY = Float.NaN;
    private final int slop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Pull-down refresh is not part of this stand-in, so there is nothing to switch. */
    public void setEnableRefresh(boolean enable) {
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    @Override
    public void finishLoadmore(boolean success) {
        loading = false;
    }

    /** Watches every event of the gesture, whoever handles it, and passes it on unchanged. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > slop) {
            View child = getChildAt(0);
            if (!loading && loadmoreListener != null && child != null && !child.canScrollVertically(1)) {
                downY = Float.NaN; // once per drag
                loading = true;
                loadmoreListener.onLoadmore(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
