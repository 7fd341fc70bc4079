/*
 * ListView that asks its listener for the next page when the last data row scrolls into view, and
 * shows a footer text while loading. The caller must call setLoadCompleted after each load,
 * because no further request fires until then.
 */
package uni.UNI152C405.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import uni.UNI152C405.R;

/**
 * 滑到最后一条时加载下一页的 ListView，加载中显示底部“加载中...”
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private View footerText;
    private OnLoadMoreListener listener;
    private boolean loading = false;
    /**
     * 上次触发加载时的条目数：条目数不变（已无更多）就不再重复触发
     */
    private int loadedCount = -1;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View footer = LayoutInflater.from(context).inflate(R.layout.list_footer, null);
        footerText = footer.findViewById(R.id.footer_text);
        footerText.setVisibility(View.GONE);
        // The footer is not selectable. It stays attached and counts in totalItemCount; only its
        // text is hidden.
        addFooterView(footer, null, false);
        // The list registers itself as its own scroll listener, so another setOnScrollListener
        // call would replace it and stop loading.
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * 本次加载结束，隐藏底部
     */
    public void setLoadCompleted() {
        // loadedCount is left unchanged, so if the load added nothing, no new request fires.
        loading = false;
        footerText.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 10 rows and one footer give a total of 11. Loading triggers once the last
        // visible position reaches 9 and records 11. It fires again only after the total changes,
        // e.g. to 21.
        int dataCount = totalItemCount - getFooterViewsCount() - getHeaderViewsCount();
        // 最后一条数据可见时触发一次
        if (listener != null && !loading && dataCount > 0 && totalItemCount != loadedCount
                && getLastVisiblePosition() >= totalItemCount - getFooterViewsCount() - 1) {
            loading = true;
            loadedCount = totalItemCount;
            footerText.setVisibility(View.VISIBLE);
            listener.onloadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onloadMore();
    }
}
