/*
 * A RelativeLayout that adds a heart image at its bottom-left on each addHeart call and animates
 * it up a Bézier path while it fades. initHeartResources prepares the drawable, the heart size and
 * one shared set of layout params at construction. onMeasure records the height, and
 * createBezierAnimator uses it for the start point while createControlPoint reads the measured
 * height itself. Both are zero until the first measure pass. Each heart removes itself when its
 * animation set ends.
 */
package com.obsalio.ysgd.common.widget.heartView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.utils.DensityUtil;

import java.util.Random;

public class PeriscopeLayout extends RelativeLayout {

	Animation animation = null;
	Context context;
	private Random random = new Random();
	/**
	 * Three slots, all filled with the same drawable.
	 */
	private Drawable[] heartDrawables;
	private int heartHeight;
	private int heartWidth;
	/**
	 * One params object shared by every heart, placing each at bottom-left with a left margin
	 * before the path animation moves it.
	 */
	private LayoutParams heartLayoutParams;

	public PeriscopeLayout(Context context) {
		super(context);
		initHeartResources();
	}

	public PeriscopeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeartResources();
	}

	public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initHeartResources();
	}

	public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr);
		initHeartResources();
	}

	/**
	 * * 初始化 添加到布局里的 红心的 资源文件
	 */
	private void initHeartResources() {

		this.heartDrawables = new Drawable[3];

		Drawable heart6 = getResources().getDrawable(R.drawable.ic_love_small_s);

		heartDrawables[0] = heart6;

		heartDrawables[1] = heart6;

		heartDrawables[2] = heart6;

		// Integer division runs first: 52 px gives 52/5 = 10, times 3 = 30, not 31.
		heartHeight = heart6.getIntrinsicHeight()/5*3;

		heartWidth = heart6.getIntrinsicWidth()/5*3;

		heartLayoutParams = new LayoutParams(heartWidth, heartHeight);
		//设置位置 ==> 左下角 0 距离左边的高度
		heartLayoutParams.leftMargin = DensityUtil.dip2px(getContext(), 50);

		heartLayoutParams.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

		heartLayoutParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	}

	/**
	 * 初始化红心动画
	 */
	private AnimatorSet createHeartAnimator(final View layout) {

		AnimatorSet set = createAlphaScaleAnimator(layout);

		ValueAnimator bezierValueAnimator = createBezierAnimator(layout);

		AnimatorSet finalSet = new AnimatorSet();

		finalSet.playSequentially(set);

		// The alpha/scale step plays before the Bézier animator. That step has zero duration, so
		// the heart jumps to full size and the path motion follows.
		finalSet.playSequentially(set, bezierValueAnimator);

		finalSet.setTarget(layout);

		return finalSet;

	}

	/**
	 * 获取到要展示的图片的控制点 贝塞尔曲线
	 *
	 * @param i 第几个图片
	 */
	private PointF createControlPoint(int i) {
		PointF pointF = new PointF();
		// Every call gives x = dip2px(50) and y = half the measured height whatever i is, so the
		// two control points handed to BezierEvaluator are equal. Before the first measure pass y
		// is 0.
		pointF.x = DensityUtil.dip2px(getContext(), 50);
		pointF.y = getMeasuredHeight()/2;
		return pointF;
	}

	/**
	 * 创建 动画 结合
	 *
	 * @param target 动画 结合的 目标
	 * @return
	 */
	private AnimatorSet createAlphaScaleAnimator(View target) {

		ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);

		AnimatorSet s = new AnimatorSet();
		// Zero duration: alpha and scale jump from 0.2 to 1 at once.
		s.setDuration(0);
		s.setInterpolator(new LinearInterpolator());
		s.playTogether(alpha, scaleX, scaleY);
		s.setTarget(target);

		return s;
	}

	/**
	 * 添加红心到 总布局中
	 */
	public void addHeart() {

		//创建  imageView 显示 红心
		final ImageView layout = new ImageView(getContext());
		// nextInt(1) returns only 0, so heartDrawables[0] is always used.
		Drawable heartDrawable = heartDrawables[random.nextInt(1)]; //随机获取一张红心 资源文件
		layout.setImageDrawable(heartDrawable); //设置显示的红心的资源文件
		layout.setLayoutParams(heartLayoutParams); //设置红心的 初始布局位置

		//创建相对应的变化动画
		ObjectAnimator alpha = ObjectAnimator.ofFloat(layout, View.ALPHA, 0.2f, 1f);
		// Only alpha gets zero duration; scaleX and scaleY keep the ValueAnimator default
		// duration. All three are later added with playTogether to the set built by
		// createHeartAnimator.
		alpha.setDuration(0);
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(layout, View.SCALE_X, 0.2f, 1f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(layout, View.SCALE_Y, 0.2f, 1f);

		//将 创建的红心添加 到总的布局中
		addView(layout);

		//创建总的红心动画

		final AnimatorSet animSet = createHeartAnimator(layout);

		//动画伴随的结合
		animSet.playTogether(alpha, scaleX, scaleY);

		//动画结束之后的操作/注册动画此次和结束之后的监听
		animSet.addListener(new AnimEndListener(layout));

		//开始 进行动画操作
		animSet.start();

	}

	//动画结束之后的 监听接口
	private class AnimEndListener extends AnimatorListenerAdapter {

		private View view;

		public AnimEndListener(View view) {
			this.view = view;
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			// Removing the heart after the whole set ends keeps finished hearts from piling up in
			// the layout.
			super.onAnimationEnd(animation);
			//在总布局中移除这个红心
			removeView(view);
		}
	}

	//计算贝塞尔动画的 路径
	private class BezierListenr implements ValueAnimator.AnimatorUpdateListener {

		private View view;

		public BezierListenr(View view) {
			this.view = view;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {

			//根据Point的x y 值 设置当前的  view的 x y 值；

			PointF pointF = (PointF) animation.getAnimatedValue();

			// setX and setY place the view at these coordinates in the parent, whatever its
			// layout-param position.
			view.setX(pointF.x);

			view.setY(pointF.y);

			// Fades with progress: halfway along the path alpha is 0.5, and at the end it is 0.
			view.setAlpha(1 - animation.getAnimatedFraction());
		}
	}

	/**
	 * Set in onMeasure and read each time a heart's animator is built.
	 */
	private int layoutHeight;
	private int unusedSize;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Read after super.onMeasure, so this holds the height from the current measure pass.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		layoutHeight = getMeasuredHeight();
	}

	/**
	 * 计算点坐标位置
	 *
	 * @param target
	 * @return
	 */
	private ValueAnimator createBezierAnimator(View target) {
		// Start and end share x = dip2px(88). The start y sits heartHeight plus dip2px(24) above
		// the bottom, and the end y is the top edge. For example, layoutHeight 1000, heartHeight
		// 30 and dip2px(24) = 72 give a start y of 898.
		ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(createControlPoint(2), createControlPoint(1)),
				/*设置起点坐标*/
				new PointF(DensityUtil.dip2px(getContext(),88),layoutHeight-heartHeight-DensityUtil.dip2px(getContext(),24)),
				/*设置终点endValue*/
				new PointF(DensityUtil.dip2px(getContext(),88),0));
				valueAnimator.addUpdateListener(new BezierListenr(target));
		valueAnimator.setTarget(target);
		// The heart takes two seconds to travel from the start point to the top edge.
		valueAnimator.setDuration(2000);
		return valueAnimator;
	}

}
