/*
 * Fragment that pages through banner ImageViews with dot indicators, optional looping and optional
 * auto-advance. In cycle mode the page list has one extra page at each end, and
 * onPageScrollStateChanged jumps off them without animation, so the user seems to scroll forever.
 * toInfoIndex maps every page back to its ADInfo for the dots and the click callback. Auto-advance
 * posts one delayed step per page change, and onPageSelected reschedules it. onCreateView must run
 * before setData.
 */
package uni.UNI152C405.cycleviewpager;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import uni.UNI152C405.R;
import uni.UNI152C405.entity.ADInfo;

/**
 * 图片轮播。循环模式下 views 比 infos 多首尾两页（最后一张在前、第一张在后），
 * 滑到这两页时无动画跳回对应的真实页。
 */
public class CycleViewPager extends Fragment {
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private List<ImageView> views = new ArrayList<>();
    private List<ADInfo> infos = new ArrayList<>();
    private List<View> indicators = new ArrayList<>();
    private ImageCycleViewListener listener;
    private boolean cycle = false;
    /**
     * Auto-advance is off until setWheel(true).
     */
    private boolean wheel = false;
    private int time = 5000;
    private Handler handler = new Handler();
    /**
     * Moves one page forward and does not repost itself. The next step comes from restartWheel in
     * onPageSelected.
     */
    private Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            if (wheel && views.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cycle_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Lights only the dot of the ADInfo behind this page and restarts the timer, so a
                // manual swipe also waits a full interval.
                int index = toInfoIndex(position);
                for (int i = 0; i < indicators.size(); i++) {
                    indicators.get(i).setBackground(dot(i == index));
                }
                restartWheel();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                int last = views.size() - 1;
                // Needs at least three pages. With infos of three and views of five, resting on
                // page 0 jumps to page 3 (the same last image) and resting on page 4 jumps to page
                // 1.
                if (state == ViewPager.SCROLL_STATE_IDLE && cycle && last > 1) {
                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.setCurrentItem(last - 1, false);
                    } else if (viewPager.getCurrentItem() == last) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
        return view;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public boolean isCycle() {
        return cycle;
    }

    /**
     * Needs the views found in onCreateView. In cycle mode, views must hold infos.size()+2 pages
     * in the order last, 0…n-1, first.
     */
    public void setData(List<ImageView> views, List<ADInfo> infos, ImageCycleViewListener listener) {
        this.views = views;
        this.infos = infos;
        this.listener = listener;
        // 8 dp in pixels. At density 2.0 each dot is 16 px with 8 px on each side.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        indicatorLayout.removeAllViews();
        indicators.clear();
        for (int i = 0; i < infos.size(); i++) {
            View dot = new View(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            dot.setBackground(dot(i == 0));
            indicatorLayout.addView(dot, lp);
            indicators.add(dot);
        }
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CycleViewPager.this.listener != null) {
                        // Converts the page to its ADInfo index, so the two duplicate end pages
                        // report the same item as their real twins.
                        int index = toInfoIndex(position);
                        CycleViewPager.this.listener.onImageClick(CycleViewPager.this.infos.get(index), index, v);
                    }
                }
            });
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CycleViewPager.this.views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = CycleViewPager.this.views.get(position);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Starts on page 1, the first real image, when the looping duplicates exist.
        viewPager.setCurrentItem(cycle && views.size() > 2 ? 1 : 0, false);
    }

    /**
     * 开关自动轮播
     */
    public void setWheel(boolean wheel) {
        this.wheel = wheel;
        restartWheel();
    }

    /**
     * 轮播间隔（毫秒）
     */
    public void setTime(int time) {
        this.time = time;
        restartWheel();
    }

    /**
     * 圆点指示器水平居中
     */
    public void setIndicatorCenter() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
        lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorLayout.setLayoutParams(lp);
    }

    @Override
    public void onDestroyView() {
        // Drops any pending step, so the runnable cannot move a destroyed pager.
        handler.removeCallbacks(wheelRunnable);
        super.onDestroyView();
    }

    private void restartWheel() {
        // Clears any pending step first, so there is never more than one queued.
        handler.removeCallbacks(wheelRunnable);
        if (wheel) {
            handler.postDelayed(wheelRunnable, time);
        }
    }

    /**
     * 页位置 → infos 下标（循环模式首尾两页对应最后一张和第一张）
     */
    private int toInfoIndex(int position) {
        if (!cycle || views.size() <= infos.size()) {
            return position;
        }
        // With three infos, page 0 gives 2, page 1 gives 0 and page 4 gives 0.
        return (position - 1 + infos.size()) % infos.size();
    }

    private GradientDrawable dot(boolean selected) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        // White for the current dot and the translucent #80FFFFFF for the others.
        d.setColor(selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
        return d;
    }

    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }
}
