/*
 * Stands a SeekBar upright by swapping width and height during measuring and sizing, and by
 * rotating the canvas before drawing. Touch handling is replaced by trackTouch, which maps the
 * touch's y to a progress. Listeners use this class's own interface: init routes the base bar's
 * change callback to it, and onTouchEvent sends the start and stop callbacks.
 */
package com.cyviria.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: the top is max, the bottom 0. A drag along it sets the progress and
 * reports fromUser true; setProgress from code reports fromUser false.
 */
public class VerticalSeekBar extends SeekBar {

	public interface OnSeekBarChangeListener {
		void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

		void onStartTrackingTouch(VerticalSeekBar seekBar);

		void onStopTrackingTouch(VerticalSeekBar seekBar);
	}

	private OnSeekBarChangeListener mListener;
	/** true while a touch sets the progress */
	private boolean mFromTouch = false;

	public VerticalSeekBar(Context context) {
		super(context);
		init();
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * The SeekBar's own listener hands every progress change on to this bar's listener.
	 */
	private void init() {
		super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (mListener != null) {
					// The base bar reports fromUser false for setProgress, so mFromTouch, set
					// around trackTouch's call, is what marks touch changes as the user's.
					mListener.onProgressChanged(VerticalSeekBar.this, progress, fromUser || mFromTouch);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		mListener = l;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Passing height and width swapped makes the base bar size its track along the view's
		// height.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures as a horizontal bar with the specs swapped, then swaps the result back, so a
		// bar measured 300 by 40 is laid out 40 wide and 300 tall.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas c) {
		c.rotate(-90);
		// After the -90 degree rotation the track runs bottom to top above the view; translating
		// by the height brings it back inside.
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			if (mListener != null) {
				mListener.onStartTrackingTouch(this);
			}
			trackTouch(event);
			break;
		case MotionEvent.ACTION_MOVE:
			trackTouch(event);
			break;
		case MotionEvent.ACTION_UP:
			trackTouch(event);
			setPressed(false);
			if (mListener != null) {
				mListener.onStopTrackingTouch(this);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			setPressed(false);
			if (mListener != null) {
				mListener.onStopTrackingTouch(this);
			}
			break;
		}
		// Every event is consumed while enabled, so the parent sees none of the drag.
		return true;
	}

	/**
	 * Sets the progress from the touch's height: the top gives max, the bottom 0. Drawn turned a
	 * quarter, the bar's left padding lies at the bottom and its right padding at the top.
	 */
	private void trackTouch(MotionEvent event) {
		int length = getHeight() - getPaddingLeft() - getPaddingRight();
		if (length <= 0) {
			return;
		}
		float fromBottom = getHeight() - getPaddingLeft() - event.getY();
		// For example, with height 300, left and right padding 10 and max 100, length is 280. A
		// touch at y 150 gives fromBottom 140 and progress 50. A touch at y 0 gives 290, which
		// rounds to 104 and is clamped to 100.
		int progress = Math.round(getMax() * fromBottom / length);
		progress = Math.max(0, Math.min(getMax(), progress));
		mFromTouch = true;
		setProgress(progress);
		mFromTouch = false;
		// Moves the thumb to the new progress in the rotated frame.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

}
