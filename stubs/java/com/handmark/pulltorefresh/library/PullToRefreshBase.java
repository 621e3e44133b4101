/*
 * Stand-in for the pull-to-refresh library com.handmark.pulltorefresh.library (the only served
 * build lacks members the app calls). A vertical layout around a real refreshable view: pulling it
 * down at its start (or up at its end) past the header height and letting go calls the listener;
 * onRefreshComplete hides the header again.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The stub's header and footer are plain TextViews with no progress image, unlike the library's
 * LoadingLayout, which shows an animated image beside its text.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /** Older name of PULL_FROM_START. */
        public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The pull moves the header half as far as the finger. */
    private static final float FRICTION = 2.0f;

    private T mRefreshableView;
    private TextView mHeader;
    private TextView mFooter;
    private int mHeaderHeight;
    private int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing = false;
    private boolean mBeingDragged = false;
    private boolean mPullFromStart = true;
    private float mInitialY;
    private float mLastY;
    /**
     * The pull, release and refreshing labels start as these fixed strings whatever the locale,
     * whereas the library takes them from its own string resources.
     */
    private String mPullLabel = "下拉刷新";
    private String mReleaseLabel = "松开刷新";
    private String mRefreshingLabel = "正在加载...";
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (48 * getResources().getDisplayMetrics().density);
        mHeader = createLabel(context);
        mFooter = createLabel(context);
        mRefreshableView = createRefreshableView(context, attrs);
        // the layout's visibility is this view's own: the inner view stays shown when this one is
        mRefreshableView.setVisibility(View.VISIBLE);
        super.addView(mHeader, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(mFooter, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xff666666);
        label.setVisibility(View.GONE);
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Children given to this layout (e.g. from XML) go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            // A refreshable view that is not a ViewGroup gets the child added to this layout here;
            // the library instead throws UnsupportedOperationException.
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                mPullLabel = String.valueOf(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                mRefreshingLabel = String.valueOf(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                mReleaseLabel = String.valueOf(releaseLabel);
            }
        };
    }

    /** Ends a refresh: the header (or footer) goes away. */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mBeingDragged = false;
        // The header and footer vanish at once; the library scrolls them back smoothly.
        showLabel(mHeader, 0, null);
        showLabel(mFooter, 0, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, touches pass through, so the inner view can still scroll. By default
        // the library consumes them instead.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(event);
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    checkStartDrag(event);
                }
                if (mBeingDragged) {
                    mLastY = event.getY();
                    showPull();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pullDistance() >= mHeaderHeight) {
                        startRefreshing();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void checkStartDrag(MotionEvent event) {
        float dy = event.getY() - mLastY;
        if (Math.abs(dy) <= mTouchSlop) {
            return;
        }
        if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mBeingDragged = true;
            mPullFromStart = true;
            mInitialY = mLastY = event.getY();
        } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mBeingDragged = true;
            mPullFromStart = false;
            mInitialY = mLastY = event.getY();
        }
    }

    private int pullDistance() {
        float distance = mPullFromStart ? mLastY - mInitialY : mInitialY - mLastY;
        return Math.max(0, Math.round(distance / FRICTION));
    }

    private void showPull() {
        int distance = pullDistance();
        showLabel(mPullFromStart ? mHeader : mFooter, distance, distance >= mHeaderHeight ? mReleaseLabel : mPullLabel);
    }

    private void startRefreshing() {
        mRefreshing = true;
        showLabel(mPullFromStart ? mHeader : mFooter, mHeaderHeight, mRefreshingLabel);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mPullFromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void showLabel(TextView label, int height, String text) {
        ViewGroup.LayoutParams params = label.getLayoutParams();
        params.height = height;
        label.setLayoutParams(params);
        label.setText(text);
        label.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
    }
}
