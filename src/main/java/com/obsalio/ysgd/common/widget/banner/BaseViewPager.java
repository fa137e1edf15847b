/*
 * ViewPager whose swipe gesture can be switched off. With scrollable false it never intercepts
 * touches, so they go to its children, while setCurrentItem still changes pages.
 */
package com.obsalio.ysgd.common.widget.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager{
	
	/**
	 * Starts true, so swiping works until setScrollable(false) is called.
	 */
	private boolean scrollable=true;
	

	public BaseViewPager(Context paramContext) {
		super(paramContext);
	}
	
	public BaseViewPager(Context paramContext, AttributeSet paramAttributeSet)
	{
	    super(paramContext, paramAttributeSet);
	}
	
	
	/**  不可滑动时不拦截触摸事件  */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return scrollable?super.onInterceptTouchEvent(event):false;
	}

	/**
	 *  禁止viewpager 滑动
	 */
	public void  setScrollable(boolean scrollable){
		this.scrollable=scrollable;
	}
}
