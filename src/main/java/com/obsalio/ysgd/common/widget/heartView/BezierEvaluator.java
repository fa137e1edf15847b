/*
 * Computes points on a cubic Bézier curve for a ValueAnimator. The animator passes the fraction
 * and the start and end PointF values, and the two control points are fixed when the evaluator is
 * built. interpolate applies the same cubic formula to x and to y separately.
 */
package com.obsalio.ysgd.common.widget.heartView;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

//贝塞尔曲线计算的核心类，此类中计算贝塞尔曲线上点的x，y坐标
public class BezierEvaluator implements TypeEvaluator {

	/**
	 * Control points shared by every frame; evaluate supplies only the start, end and fraction.
	 */
	private PointF pointF1, pointF2;

	public BezierEvaluator(PointF pointF1, PointF pointF2) {
		this.pointF1 = pointF1;
		this.pointF2 = pointF2;
	}

	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue) {

		// These are the values given to ValueAnimator.ofObject; anything but PointF makes the cast
		// throw.
		PointF startPoint = (PointF) startValue;
		PointF endPoint = (PointF) endValue;
		return interpolate(fraction, startPoint, endPoint);
	}

	/**
	 * 三次贝塞尔曲线
	 *
	 * @param t
	 * @param startValue
	 * @param endValue
	 * @return
	 */
	public PointF interpolate(float t, PointF startValue, PointF endValue) {
		// Bernstein weights: at t = 0.5, one = 0.5, so the four terms weigh 0.125, 0.375, 0.375
		// and 0.125. At t = 0 the result is startValue and at t = 1 it is endValue.
		float one = 1.0f - t;
		// A new PointF for each call, so a frame's result is never changed by a later frame.
		PointF point = new PointF();
		PointF temp = new PointF();


		point.x = one * one * one * (startValue.x)
				+ 3 * one * one * t * (pointF1.x)
				+ 3 * one * t * t * (pointF2.x)
				+ t * t * t * (endValue.x);                             //这里对应三次贝塞尔曲线公式
System.out.println("startValue.x"+startValue.x+"pointF1.x"+pointF1.x+"pointF2.x的值"+pointF2.x+"point.x的值"+point.x+"endValue.x"+endValue.x);
		point.y = one * one * one * (startValue.y)
				+ 3 * one * one * t * (pointF1.y)
				+ 3 * one * t * t * (pointF2.y)
				+ t * t * t * (endValue.y);
		System.out.println("stratvalue.y的值"+startValue.y+"pointF1.y的值"+pointF1.y+"pointF2.y的值"+pointF2.y+"endValue.y的值"+endValue.y);
		return point;
	}

}
