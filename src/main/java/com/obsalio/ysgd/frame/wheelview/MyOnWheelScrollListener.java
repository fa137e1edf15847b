package com.obsalio.ysgd.frame.wheelview;

/**
 * Callbacks for when a MyWheelView starts and stops scrolling. Each receives the wheel that
 * scrolled.
 */
public interface MyOnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the myWheelView view whose state has changed. 
	 */
	void onScrollingStarted(MyWheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the myWheelView view whose state has changed.
	 */
	void onScrollingFinished(MyWheelView wheel);
}
