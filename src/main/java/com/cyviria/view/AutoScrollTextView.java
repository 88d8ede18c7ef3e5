/*
 * Draws its own text once init has run, at x = viewWidth - step. While scrolling, each draw
 * advances step and invalidates again, so the text moves on every frame. Before init, the plain
 * TextView drawing is used.
 */
package com.cyviria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A one-line text that scrolls from right to left: it enters at the right edge, leaves at the
 * left one and starts again. init measures the current text, so call it after setText.
 */
public class AutoScrollTextView extends TextView {

	/** pixels moved per frame */
	private static final float SPEED = 1.5f;

	private String text = "";
	private float textLength = 0f;
	private float viewWidth = 0f;
	/** how far the text has moved in from the right edge */
	private float step = 0f;
	private boolean inited = false;
	private boolean isStarting = false;

	public AutoScrollTextView(Context context) {
		super(context);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Measures the text and puts it just outside the right edge. Before layout the view's width is
	 * taken from the display.
	 */
	public void init(WindowManager windowManager) {
		text = getText() == null ? "" : getText().toString();
		textLength = getPaint().measureText(text);
		viewWidth = getWidth();
		if (viewWidth <= 0 && windowManager != null) {
			viewWidth = windowManager.getDefaultDisplay().getWidth();
		}
		step = 0f;
		inited = true;
	}

	public void startScroll() {
		isStarting = true;
		invalidate();
	}

	public void stopScroll() {
		isStarting = false;
		invalidate();
	}

	/**
	 * @param color "#rrggbb"
	 */
	public void changeColor(String color) {
		setTextColor(Color.parseColor(color));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!inited) {
			super.onDraw(canvas);
			return;
		}
		Paint paint = getPaint();
		// The paint belongs to the TextView; copying the current text color into it lets
		// changeColor take effect.
		paint.setColor(getCurrentTextColor());
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Centres the text vertically: height 40, ascent -12 and descent 4 give a baseline at (40
		// - 16) / 2 + 12 = 24.
		float y = (getHeight() - (fm.descent - fm.ascent)) / 2 - fm.ascent;
		if (getWidth() > 0) {
			viewWidth = getWidth();
		}
		canvas.drawText(text, viewWidth - step, y, paint);
		if (!isStarting) {
			return;
		}
		step += SPEED;
		// Wraps once the text is fully past the left edge. For example, with width 300 and text
		// 100 px, that happens after 267 frames at 1.5 px.
		if (step > viewWidth + textLength) {
			step = 0f;
		}
		// Invalidating from onDraw asks for the next frame; stopScroll ends the loop because
		// drawing returns before this point.
		invalidate();
	}

}
