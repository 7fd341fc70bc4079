/*
 * GridView that measures itself tall enough to hold all its rows, for use inside a scrolling
 * parent.
 */
package uni.UNI152C405.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ScrollView 里的 GridView：高度撑开显示全部行
 */
public class AblGridView extends GridView {

    public AblGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size that fits the spec's 30-bit size field lets GridView lay
        // out every row instead of one screen's worth.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
