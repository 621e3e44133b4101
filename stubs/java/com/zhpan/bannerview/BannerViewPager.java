/*
 * Stand-in for zhpan BannerViewPager (com.zhpan.bannerview, not served): a real ViewPager with one
 * page per item of the list given to create(), made by the adapter; a tap on a page calls the
 * page-click listener with its position; it turns the pages by itself every interval (stopping on
 * the last page unless it may loop) and draws a dot per page in the indicator colours.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager viewPager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener onPageClickListener;
    private final List<T> data = new ArrayList<T>();
    private int interval = 3000;
    private boolean canLoop = true;
    private boolean autoPlay = true;
    private int indicatorNormalColor = Color.GRAY;
    private int indicatorCheckedColor = Color.WHITE;
    private int indicatorGravity = 0;
    private int scrollDuration = 800;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = data.size();
            if (count < 2) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (next >= count) {
                if (!canLoop) {
                    return;
                }
                next = 0;
            }
            viewPager.setCurrentItem(next, true);
            postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        this.indicatorNormalColor = normalColor;
        this.indicatorCheckedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T> setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    /**
     * This stub only stores the duration and never applies it to the paging animation, whereas the
     * library uses it as the time a page switch takes.
     */
    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        this.onPageClickListener = listener;
        return this;
    }

    public void create(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // In this stub there is one page per item, so a swipe by the user stops at the
                // first and last page even when canLoop is set, and only the timer in turnPage
                // wraps back to page 0; the library lets a looping banner be swiped round
                // endlessly.
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = adapter.createPage(container, data.get(position), position, data.size()).itemView;
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onPageClickListener != null) {
                            onPageClickListener.onPageClick(v, position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        removeCallbacks(turnPage);
        if (autoPlay) {
            postDelayed(turnPage, interval);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    /** One dot per page at the bottom, the current one in the checked colour. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = data.size();
        if (count < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 8 * density;
        float width = count * 2 * radius + (count - 1) * gap;
        // gravity 0 centre, 1 start, 2 end
        float left = (getWidth() - width) / 2;
        if (indicatorGravity == 1) {
            left = 12 * density;
        } else if (indicatorGravity == 2) {
            left = getWidth() - width - 12 * density;
        }
        float y = getHeight() - 10 * density;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == viewPager.getCurrentItem() ? indicatorCheckedColor : indicatorNormalColor);
            canvas.drawCircle(left + radius + i * (2 * radius + gap), y, radius, paint);
        }
    }
}
