/*
 * Scrollable row of text tabs built from a list of items, with subclasses supplying each item's
 * label. setItems rebuilds the tabs. A tap highlights its tab, centres it and then notifies every
 * registered listener with the tab's index. setCurrentChannelItem does only the highlighting and
 * centring, so code can sync the bar without triggering listeners.
 */
package uni.UNI152C405.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滑动的分类栏：每项一个 TextView，点击选中并通知监听者
 */
public abstract class HorizontalNavigationBar<T> extends HorizontalScrollView {
    /**
     * The single child that HorizontalScrollView allows; every tab lives here.
     */
    private LinearLayout container;
    /**
     * Listeners are only ever added, never removed, and one added twice is called twice.
     */
    private List<OnHorizontalNavigationSelectListener> listeners = new ArrayList<>();

    public HorizontalNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 每项显示的文字
     */
    protected abstract String getItemText(T item);

    public void setItems(List<T> items) {
        container.removeAllViews();
        // 15dp converted to pixels, e.g. 30 at density 2.
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            // Each click listener captures its own index, which stays fixed until the next
            // setItems call.
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(getItemText(items.get(i)));
            item.setTextSize(15);
            item.setTextColor(Color.parseColor("#666666"));
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, 0, pad, 0);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentChannelItem(position);
                    for (OnHorizontalNavigationSelectListener l : listeners) {
                        l.select(position);
                    }
                }
            });
            container.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void addOnHorizontalNavigationSelectListener(OnHorizontalNavigationSelectListener listener) {
        listeners.add(listener);
    }

    /**
     * 只高亮该项并滚到可见处，不回调监听者（点击才回调）
     */
    public void setCurrentChannelItem(int position) {
        // Children are cast to TextView, so only setItems should add views here. A position
        // outside the range highlights nothing.
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView item = (TextView) container.getChildAt(i);
            item.setTextColor(Color.parseColor(i == position ? "#E63A3A" : "#666666"));
            item.getPaint().setFakeBoldText(i == position);
            item.invalidate();
        }
        View selected = container.getChildAt(position);
        if (selected != null) {
            // Centres the tab: with left 300, a tab 100 wide and a bar 400 wide, the target is
            // 300-150=150. smoothScrollTo clamps negative targets. An out-of-range position skips
            // the scroll because getChildAt returns null.
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
    }

    /**
     * 是否在各项之间显示竖分隔线
     */
    public void setChannelSplit(boolean split) {
        GradientDrawable line = new GradientDrawable();
        line.setColor(Color.parseColor("#DDDDDD"));
        line.setSize(1, (int) (14 * getResources().getDisplayMetrics().density));
        container.setDividerDrawable(line);
        container.setShowDividers(split ? LinearLayout.SHOW_DIVIDER_MIDDLE : LinearLayout.SHOW_DIVIDER_NONE);
    }

    public interface OnHorizontalNavigationSelectListener {
        void select(int position);
    }
}
