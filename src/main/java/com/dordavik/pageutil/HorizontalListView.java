/*
 * An AdapterView that lays children out left to right and scrolls them by changing scrollX.
 * Setting mDataChanged (through setAdapter or the data observer) makes the next measure or layout
 * rebuild the children from the adapter. onMeasure adds up child widths into mContentWidth, which
 * bounds all scrolling through getMaxScrollX. In touch handling, onInterceptTouchEvent decides
 * between drag and tap. A drag moves scrollX and ends in a Scroller fling that computeScroll
 * advances frame by frame. A tap with no drag goes through clickItemAt to performItemClick.
 */
package com.dordavik.pageutil;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向滑动的列表: 子项从左到右排成一行, 手指左右拖动或快速滑动浏览, 点一项回调 OnItemClickListener。
 * 首页与频道页的行都很短 (标签, 优惠券, 几件商品), 所以每项都建一个 View, 不做回收;
 * 数据变化时把原来同位置的 View 作为 convertView 交给适配器复用。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Starts true so the first measure builds the children.
	 */
	private boolean mDataChanged = true;
	/**
	 * Sum of the children's measured widths, recomputed in each onMeasure.
	 */
	private int mContentWidth;

	private final Scroller mScroller;
	private final int mTouchSlop;
	private final int mMinFlingVelocity;
	private final int mMaxFlingVelocity;
	private VelocityTracker mVelocityTracker;
	/**
	 * mDownX/mDownY mark where the gesture began, for the slop test; mLastX is the previous x used
	 * for incremental scrolling.
	 */
	private float mDownX, mDownY, mLastX;
	/**
	 * Set once a horizontal drag starts, or when a touch lands on a running fling; while set,
	 * events are intercepted and no tap is reported.
	 */
	private boolean mDragging;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// A change keeps the current children so rebuildChildren can pass them back as
			// convertViews, and keeps the scroll position.
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			mDataChanged = true;
			// An invalidation drops every child and resets scroll, so the next rebuild has nothing
			// to reuse.
			removeAllViewsInLayout();
			scrollTo(0, 0);
			requestLayout();
			invalidate();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// Old children are dropped here, so views from a previous adapter are never offered to the
		// new one.
		removeAllViewsInLayout();
		mScroller.forceFinished(true);
		scrollTo(0, 0);
		mDataChanged = true;
		requestLayout();
		invalidate();
	}

	@Override
	public int getCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	@Override
	public View getSelectedView() {
		// This view has no selection, so it never reports a selected view.
		return null;
	}

	/**
	 * 滚动到使第 position 项在最左边 (受内容宽度限制)
	 */
	@Override
	public void setSelection(int position) {
		// Works only on children that already exist; before the first layout there are none and
		// the call does nothing.
		if (position >= 0 && position < getChildCount()) {
			scrollToClamped(getChildAt(position).getLeft() - getPaddingLeft());
		}
	}

	/**
	 * 按适配器重建子项; 原来同位置的子项作为 convertView 交回适配器
	 */
	private void rebuildChildren() {
		int count = getCount();
		// Children are copied first because removeAllViewsInLayout detaches them.
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViewsInLayout();
		for (int i = 0; i < count; i++) {
			// Reuse is by position: with 3 old views and 5 items, positions 0–2 get old views and
			// 3–4 get null.
			View child = mAdapter.getView(i, i < old.length ? old[i] : null, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null) {
				// Views without layout params get natural width and full height.
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}
			// addViewInLayout with preventRequestLayout true keeps a rebuild during measure or
			// layout from scheduling yet another layout pass.
			addViewInLayout(child, -1, params, true);
		}
		mDataChanged = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mDataChanged) {
			rebuildChildren();
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int verticalPadding = getPaddingTop() + getPaddingBottom();
		int innerHeight = Math.max(0, heightSize - verticalPadding);

		int maxChildHeight = 0;
		mContentWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// Fixed widths are exact; MATCH_PARENT and WRAP_CONTENT both measure unbounded, so
			// each child takes its natural width.
			int childWidthSpec = lp.width >= 0
					? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int childHeightSpec;
			if (lp.height >= 0) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
			} else if (heightMode == MeasureSpec.UNSPECIFIED) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			} else if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT && heightMode == MeasureSpec.EXACTLY) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
			} else {
				childHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
			}
			child.measure(childWidthSpec, childHeightSpec);
			mContentWidth += child.getMeasuredWidth();
			maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
		}

		// The view takes the width its parent offers, and sizes to its content only when the width
		// is unspecified.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? mContentWidth + getPaddingLeft() + getPaddingRight()
				: MeasureSpec.getSize(widthMeasureSpec);
		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			// Example: limit 200, tallest child 80 and padding 10 gives 90.
			height = Math.min(heightSize, maxChildHeight + verticalPadding);
		} else {
			height = maxChildHeight + verticalPadding;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mDataChanged) {
			rebuildChildren();
			// Children built here have not been measured yet, so the view re-measures itself at
			// its current size before placing them.
			measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
		}
		int x = getPaddingLeft();
		int y = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children sit at fixed content positions; scrolling moves the view's scrollX instead
			// of moving them.
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// 数据变少时原来的滚动位置可能越界
		scrollToClamped(getScrollX());
	}

	private int getMaxScrollX() {
		// Example: content 900, width 400 and padding 20 + 20 gives 900 − 360 = 540; content
		// narrower than the view gives 0.
		return Math.max(0, mContentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
	}

	private void scrollToClamped(int x) {
		// Every scroll path goes through this clamp, so scrollX stays within 0 to getMaxScrollX.
		int clamped = Math.max(0, Math.min(x, getMaxScrollX()));
		if (clamped != getScrollX()) {
			scrollTo(clamped, 0);
		}
	}

	@Override
	public void computeScroll() {
		// While the fling runs, each frame moves to the Scroller's position and posts another
		// redraw.
		if (mScroller.computeScrollOffset()) {
			scrollToClamped(mScroller.getCurrX());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			// 正在惯性滚动时按下只是停住, 不算点到子项
			mDragging = !mScroller.isFinished();
			mScroller.forceFinished(true);
			// Returning true takes the gesture from the children, so a touch that only stops a
			// fling does not reach the item under the finger.
			return mDragging;
		case MotionEvent.ACTION_MOVE:
			// Once a drag starts, intercepting sends the rest of the gesture to onTouchEvent.
			if (startDragIfMoved(ev)) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	/**
	 * 横向移动超过 touch slop 且比纵向多时开始拖动, 并不让外层的 ScrollView 拦截
	 */
	private boolean startDragIfMoved(MotionEvent ev) {
		if (mDragging) {
			return true;
		}
		float dx = Math.abs(ev.getX() - mDownX);
		float dy = Math.abs(ev.getY() - mDownY);
		// Example with a slop of 16: dx 20 and dy 5 starts a drag; dx 20 and dy 30 leaves the
		// gesture to the parent.
		if (dx > mTouchSlop && dx > dy) {
			mDragging = true;
			// Resetting mLastX here means the distance used up by the slop does not make the
			// content jump.
			mLastX = ev.getX();
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// One tracker per gesture, created lazily and released in endTouch.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			mScroller.forceFinished(true);
			// Claiming DOWN is required to receive the MOVE and UP events that follow, even when
			// no child handled it.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (startDragIfMoved(ev)) {
				float x = ev.getX();
				// Moving the finger left makes mLastX − x positive, so scrollX grows and the
				// content moves left with the finger.
				scrollToClamped(getScrollX() + (int) (mLastX - x));
				mLastX = x;
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				// Velocity is in pixels per second, capped at the system's maximum fling speed.
				mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
				int velocity = (int) mVelocityTracker.getXVelocity();
				if (Math.abs(velocity) > mMinFlingVelocity) {
					// The velocity is negated because a leftward finger speed (negative) must
					// increase scrollX; the fling is bounded to 0..getMaxScrollX.
					mScroller.fling(getScrollX(), 0, -velocity, 0, 0, getMaxScrollX(), 0, 0);
					postInvalidate();
				}
			} else {
				// Only a gesture that never became a drag counts as a tap.
				clickItemAt(ev.getX(), ev.getY());
			}
			endTouch();
			return true;
		case MotionEvent.ACTION_CANCEL:
			endTouch();
			return true;
		}
		return true;
	}

	private void endTouch() {
		mDragging = false;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	/**
	 * 点在哪一项上就回调那一项
	 */
	private void clickItemAt(float x, float y) {
		// Touch points are shifted into content coordinates: a tap at x 50 with scrollX 300 hits
		// content x 350.
		int contentX = (int) x + getScrollX();
		int contentY = (int) y + getScrollY();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (contentX >= child.getLeft() && contentX < child.getRight()
					&& contentY >= child.getTop() && contentY < child.getBottom()) {
				playSoundEffect(android.view.SoundEffectConstants.CLICK);
				// Reports the first child containing the point; a tap between or outside children
				// reports nothing.
				performItemClick(child, i, mAdapter.getItemId(i));
				return;
			}
		}
	}
}
