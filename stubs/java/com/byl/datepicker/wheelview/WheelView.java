/*
 * Stand-in for the byl date picker's WheelView (com.byl.datepicker.wheelview, not served): shows
 * the visible items of its adapter around the current one (drawn larger in the middle band);
 * dragging it up or down turns it item by item, and letting go settles on the nearest item and
 * tells the scrolling listeners.
 */
package com.byl.datepicker.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.byl.datepicker.wheelview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private NumericWheelAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private boolean cyclic = false;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scrolling;
    private float lastY;
    private float offset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // keeps the current item inside the new range (e.g. day 31 in a 30-day month)
        setCurrentItem(currentItem);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * When the wheel is not cyclic, an index outside the range is clamped here to the nearest end,
     * whereas the library's wheel leaves the current item unchanged for such an index.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            currentItem = 0;
        } else if (cyclic) {
            currentItem = ((index % count) + count) % count;
        } else {
            currentItem = Math.max(0, Math.min(count - 1, index));
        }
        invalidate();
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return 36 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * visibleItems), heightMeasureSpec);
        int width = resolveSize((int) (80 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                offset += event.getY() - lastY;
                lastY = event.getY();
                // every full item height dragged turns the wheel by one item
                while (Math.abs(offset) >= itemHeight()) {
                    int step = offset > 0 ? -1 : 1;
                    if (!cyclic && (currentItem + step < 0 || currentItem + step >= itemsCount())) {
                        offset = 0;
                        break;
                    }
                    setCurrentItem(currentItem + step);
                    offset += step * itemHeight();
                }
                invalidate();
                return true;
            // Letting go settles at once with no fling or animated scroll, unlike the library's
            // wheel, which flings and scrolls smoothly to the nearest item.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(offset) > itemHeight() / 2) {
                    setCurrentItem(currentItem + (offset > 0 ? -1 : 1));
                }
                offset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f + offset;
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.rgb(0xee, 0xee, 0xee));
        canvas.drawRect(0, getHeight() / 2f - itemHeight / 2, getWidth(), getHeight() / 2f + itemHeight / 2, paint);
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            boolean current = i == 0;
            paint.setColor(current ? Color.BLACK : Color.GRAY);
            paint.setTextSize((current ? 18 : 15) * density);
            float y = centerY + i * itemHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(adapter.getItemText(index), getWidth() / 2f, y, paint);
        }
    }
}
