/*
 * Lays adapter views side by side and scrolls them horizontally, keeping as children only the
 * items that overlap the visible window. Gestures only change mScrollX or start mScroller, then
 * request a layout. onLayout then clamps the scroll, recycles children that left the window, fills
 * new ones on the right and left, and positions them. It reposts itself while a fling runs.
 * mFirstPosition and mFirstLeft tie child 0 to an adapter position and a row offset, and the
 * children always stay contiguous from there.
 */
package com.cyviria.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list laid out in one row that scrolls sideways by drag or fling. Only the items in sight are
 * children; items scrolled out are handed back to the adapter as convert views. A tap on an item
 * calls the OnItemClickListener with its position.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/** the scroll position, in pixels from the start of the row */
	private int mScrollX = 0;
	/** the largest scroll position, known once the last item has been laid out */
	private int mMaxScrollX = Integer.MAX_VALUE;
	/** the position of the first child, and its left edge from the start of the row */
	private int mFirstPosition = 0;
	private int mFirstLeft = 0;
	private boolean mDataChanged = false;
	private Queue<View> mRecycled = new LinkedList<View>();
	private Scroller mScroller;
	private GestureDetector mGesture;

	/**
	 * Both callbacks only set the flag and ask for a layout; the actual reset happens in onLayout.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontialListView(Context context) {
		super(context);
		init(context);
	}

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, mOnGesture);
		// Quick taps on two items are two taps, not a double tap.
		mGesture.setOnDoubleTapListener(null);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregisters from the old adapter so that adapter's changes no longer reach this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		mDataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * A new data set starts again at the first item.
	 */
	private void reset() {
		removeAllViewsInLayout();
		// The recycled views came from the old data, so they are dropped instead of being offered
		// to the new adapter as convert views.
		mRecycled.clear();
		mScroller.forceFinished(true);
		mScrollX = 0;
		mMaxScrollX = Integer.MAX_VALUE;
		mFirstPosition = 0;
		mFirstLeft = 0;
		mDataChanged = false;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		if (mDataChanged) {
			reset();
		}
		// While a fling runs, computeScrollOffset advances the scroller to the present time and
		// its x replaces mScrollX.
		if (mScroller.computeScrollOffset()) {
			mScrollX = mScroller.getCurrX();
		}
		// mMaxScrollX stays Integer.MAX_VALUE until fillRight reaches the last item, so before
		// that only the lower clamp applies. For example, ten 100-px items in a 400-px view give a
		// maximum of 600.
		if (mScrollX > mMaxScrollX) {
			mScrollX = mMaxScrollX;
			mScroller.forceFinished(true);
		}
		if (mScrollX < 0) {
			mScrollX = 0;
			mScroller.forceFinished(true);
		}

		// Removal comes first so the views it frees can be reused by the fills; positioning comes
		// last, once the set of children is final.
		removeHiddenChildren();
		fillRight();
		fillLeft();
		positionChildren();

		// A posted requestLayout brings another onLayout on a later frame, which reads the
		// scroller again; this repeat is what animates a fling.
		if (!mScroller.isFinished()) {
			post(mRequestLayout);
		}
	}

	private Runnable mRequestLayout = new Runnable() {
		@Override
		public void run() {
			requestLayout();
		}
	};

	private void removeHiddenChildren() {
		View child = getChildAt(0);
		// Drops left children whose right edge is at or before the scroll position. For example,
		// with 100-px items, mFirstLeft 0 and mScrollX 250, two are removed and mFirstLeft becomes
		// 200 at position 2.
		while (child != null && mFirstLeft + child.getMeasuredWidth() <= mScrollX) {
			mFirstLeft += child.getMeasuredWidth();
			mFirstPosition++;
			mRecycled.offer(child);
			removeViewInLayout(child);
			child = getChildAt(0);
		}
		int right = childrenRight();
		child = getChildAt(getChildCount() - 1);
		// Drops right children whose left edge is at or past the window's right edge; mFirstLeft
		// is unaffected.
		while (child != null && right - child.getMeasuredWidth() >= mScrollX + getWidth()) {
			right -= child.getMeasuredWidth();
			mRecycled.offer(child);
			removeViewInLayout(child);
			child = getChildAt(getChildCount() - 1);
		}
	}

	private int childrenRight() {
		int right = mFirstLeft;
		for (int i = 0; i < getChildCount(); i++) {
			right += getChildAt(i).getMeasuredWidth();
		}
		return right;
	}

	private void fillRight() {
		int right = childrenRight();
		int position = mFirstPosition + getChildCount();
		int count = mAdapter.getCount();
		while (right < mScrollX + getWidth() && position < count) {
			View child = obtainChild(position, -1);
			right += child.getMeasuredWidth();
			position++;
		}
		// Reaching the end fixes the largest scroll as row width minus view width, never below 0,
		// so a row shorter than the view cannot scroll.
		if (position >= count) {
			mMaxScrollX = Math.max(0, right - getWidth());
		}
	}

	private void fillLeft() {
		// Each earlier item goes in at index 0 and moves mFirstLeft left by its width, until the
		// first child covers the scroll position or position 0 is reached.
		while (mFirstLeft > mScrollX && mFirstPosition > 0) {
			mFirstPosition--;
			View child = obtainChild(mFirstPosition, 0);
			mFirstLeft -= child.getMeasuredWidth();
		}
	}

	private View obtainChild(int position, int index) {
		// The head of the recycle queue is offered whatever position it held before; an empty
		// queue gives null and the adapter builds a new view.
		View child = mAdapter.getView(position, mRecycled.poll(), this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// Index -1 appends and 0 prepends; true keeps the add from requesting another layout,
		// since this runs inside onLayout.
		addViewInLayout(child, index, params, true);
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// A fixed width is measured exactly, otherwise up to the view's width; MATCH_PARENT height
		// takes the padded height exactly, WRAP_CONTENT at most that.
		int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
		int heightSpec = params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(height, params.height == ViewGroup.LayoutParams.MATCH_PARENT
						? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
		child.measure(widthSpec, heightSpec);
		return child;
	}

	private void positionChildren() {
		// For example, mFirstLeft 200 and mScrollX 250 place the first child at -50, partly off
		// the left edge.
		int left = mFirstLeft - mScrollX;
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			child.layout(left, top, left + width, top + child.getMeasuredHeight());
			left += width;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children see the event first, but the detector sees every event too, so a drag that
		// starts on an item still scrolls the row.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}

	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			mScroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// distanceX is positive when the finger moves left, which scrolls towards later items;
			// onLayout clamps the result.
			mScrollX += (int) distanceX;
			requestLayout();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// A leftward fling has negative velocity but must raise the scroll position, hence the
			// negation; the fling is bounded to 0..mMaxScrollX.
			mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxScrollX, 0, 0);
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int x = (int) e.getX();
			int y = (int) e.getY();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
					// Child i shows position mFirstPosition + i because the children are kept
					// contiguous.
					int position = mFirstPosition + i;
					performItemClick(child, position, mAdapter.getItemId(position));
					return true;
				}
			}
			return false;
		}
	};

}
