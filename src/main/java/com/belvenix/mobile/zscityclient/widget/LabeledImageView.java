/*
 * An ImageView that draws one line of white, shadowed text centred along its bottom edge. setText
 * stores the text and invalidates, and onDraw paints it over the image.
 */
package com.belvenix.mobile.zscityclient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belvenix.mobile.zscityclient.utils.ScreenUtil;

/**
 * 在图片上绘制一行文字的 ImageView，文字居中画在底部
 */
public class LabeledImageView extends ImageView {

	private String mText;
	private Paint mPaint;

	public LabeledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LabeledImageView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.WHITE);
		// The text size is converted to pixels once here, so it does not follow later changes in
		// density.
		mPaint.setTextSize(ScreenUtil.dp2px(context, 14));
		mPaint.setTextAlign(Paint.Align.CENTER);
		// A dark shadow keeps white text readable over light images.
		mPaint.setShadowLayer(2, 1, 1, Color.BLACK);
	}

	public void setText(String text) {
		mText = text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The text is drawn after super.onDraw so it sits on top of the image; empty or null text
		// draws nothing.
		if (!TextUtils.isEmpty(mText)) {
			// The baseline sits far enough above the bottom padding that descenders just clear it:
			// with height 200, descent 4 and paddingBottom 10, the baseline is 186.
			canvas.drawText(mText, getWidth() / 2f, getHeight() - mPaint.descent() - getPaddingBottom(), mPaint);
		}
	}
}
