/*
 * Fills a rounded rectangle of fixed colour over a stored RectF; the size that the Shape base
 * class is resized to is not used.
 */
package com.belvenix.mobile.zscityclient.widget.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class RoundRectShape extends Shape {

	private int color;
	private int radius;
	private RectF rectF;
	
	
	public RoundRectShape(int color, RectF rectF, int radius) {
		
		super();
		this.color = color;
		this.radius = radius;
		this.rectF = rectF;
	}
	
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		
		paint.setColor(color);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		// The same radius is used on both axes, so the corners are circular arcs.
		canvas.drawRoundRect(rectF, radius, radius, paint);
		
	}

}
