/*
 * A round progress view: onMeasure takes its preferred size from a dimension resource, and onDraw
 * paints a full circle in the base colour, then a pie wedge for progress/max in the progress
 * colour. setMax and setProgress store their value and invalidate to redraw.
 */
package com.belvenix.mobile.zscityclient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belvenix.mobile.zsszclient.R;

/**
 * 圆形进度：整圆为底色，progress/max 的扇形为进度色，从正上方顺时针画
 */
public class PinProgressButton extends View {

	private int mMax = 100;
	private int mProgress = 0;
	private Paint mCirclePaint;
	private Paint mProgressPaint;
	private RectF mRect = new RectF();

	public PinProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PinProgressButton(Context context) {
		super(context);
		init();
	}

	private void init() {
		mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCirclePaint.setColor(getResources().getColor(R.color.pin_progress_default_circle_color));
		mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mProgressPaint.setColor(getResources().getColor(R.color.pin_progress_default_progress_color));
	}

	public void setMax(int max) {
		mMax = max;
		invalidate();
	}

	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = getResources().getDimensionPixelSize(R.dimen.pin_progress_inner_size);
		// The dimension resource is the preferred size for both sides, which the parent's specs
		// may override.
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The circle uses the shorter side, centred: a 200 × 120 view gives d = 120 and the rect
		// (40, 0, 160, 120).
		float d = Math.min(getWidth(), getHeight());
		mRect.set((getWidth() - d) / 2, (getHeight() - d) / 2, (getWidth() + d) / 2, (getHeight() + d) / 2);
		canvas.drawOval(mRect, mCirclePaint);
		// The arc starts at -90 degrees, which is the top, and useCenter draws a wedge: progress
		// 25 of 100 sweeps 90 degrees, a quarter.
		canvas.drawArc(mRect, -90, 360f * mProgress / mMax, true, mProgressPaint);
	}
}
