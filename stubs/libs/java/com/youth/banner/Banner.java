// Stand-in for Banner 1.4.x's com.youth.banner.Banner, written from its caller (HomeActivity):
// one ImageView filled by the ImageLoader, the current title overlaid at the bottom, the next
// image every delay while auto-play is on (stopped when detached), clicks report the position.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * Cycles one ImageView through the images instead of paging views as the library's ViewPager-based
 * Banner does: start returns to the first image, show loads it and its title (hidden when no title
 * exists for that position), and schedule keeps at most one pending advance queued, only while
 * auto-play is on, the view is attached and more than one image exists.
 */
public class Banner extends FrameLayout {
    private final ImageView image;
    private final TextView title;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoader imageLoader;
    private List<String> titles;
    private List<?> images;
    private OnBannerListener bannerListener;
    private int delay = 2000, current;
    private boolean autoPlay = true;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            current = (current + 1) % images.size();
            show();
            schedule();
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerListener != null && images != null && !images.isEmpty()) {
                    bannerListener.OnBannerClick(current);
                }
            }
        });
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0x80000000);
        title.setPadding(16, 8, 16, 8);
        title.setSingleLine(true);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** One style only: the image with its title. */
    public void setBannerStyle(int style) {
    }

    public void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    /** Images switch without animation. */
    public void setBannerAnimation(int transformer) {
    }

    public void setBannerTitles(List<String> titles) {
        this.titles = titles;
    }

    public void setDelayTime(int delay) {
        this.delay = delay;
    }

    public void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** No indicator is drawn. */
    public void setIndicatorGravity(int gravity) {
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        bannerListener = listener;
        return this;
    }

    public Banner start() {
        current = 0;
        show();
        schedule();
        return this;
    }

    private void show() {
        boolean any = images != null && !images.isEmpty();
        if (any && imageLoader != null) {
            imageLoader.displayImage(getContext(), images.get(current), image);
        }
        boolean hasTitle = any && titles != null && current < titles.size();
        title.setText(hasTitle ? titles.get(current) : "");
        title.setVisibility(hasTitle ? VISIBLE : GONE);
    }

    private void schedule() {
        handler.removeCallbacks(next);
        if (autoPlay && images != null && images.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(next, delay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
