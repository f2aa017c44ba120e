/*
 * Fills a circle of one fixed colour, centre and radius, in canvas coordinates; the size that the
 * Shape base class is resized to is not used.
 */
package com.belvenix.mobile.zscityclient.widget.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.shapes.Shape;

public class CircleShape extends Shape {

	private int color;
	private Point point;
	private int radius;
	
	
	/**
	 * 画圆
	 * @param color 颜色
	 * @param point 圆心坐标
	 * @param radius 半径
	 */
	public CircleShape(int color, Point point, int radius) {
		super();
		this.color = color;
		this.point = point;
		this.radius = radius;
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		
		// These settings are written onto the Paint passed in by the caller and stay on it after
		// the call.
		paint.setColor(color);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		canvas.drawCircle(point.x, point.y, radius, paint);
		
	}

}
