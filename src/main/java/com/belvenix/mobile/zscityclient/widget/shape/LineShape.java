/*
 * Draws one straight line of fixed colour and stroke width between two corners of a stored RectF;
 * the size that the Shape base class is resized to is not used.
 */
package com.belvenix.mobile.zscityclient.widget.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class LineShape extends Shape {

	private int color;
	private RectF rectF;
	private int width;
	
	
	/**
	 * 画直线
	 * @param color 颜色
	 * @param rectF 坐标
	 * @param width 线宽
	 */
	public LineShape(int color, RectF rectF, int width) {
		super();
		this.color = color;
		this.rectF = rectF;
		this.width = width;
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		
		paint.setColor(color);
		// The stroke width sets the line's thickness in pixels.
		paint.setStrokeWidth(width);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		// The RectF holds the two end points, not a box: left 0, top 10, right 100, bottom 10
		// gives a horizontal line.
		canvas.drawLine(rectF.left, rectF.top, rectF.right, rectF.bottom, paint);
		
	}

}
