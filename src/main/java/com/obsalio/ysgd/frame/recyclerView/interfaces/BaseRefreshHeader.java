/*
 * Contract for a pull-to-refresh header view: four state constants, plus callbacks for drag
 * movement, release and completion.
 */
package com.obsalio.ysgd.frame.recyclerView.interfaces;

/**
 * 刷新HeadView需要继承此类
 */
public interface BaseRefreshHeader {
     int STATE_NORMAL = 0; //普通状态
     int STATE_RELEASE_TO_REFRESH = 1; //松开刷新
     int STATE_REFRESHING = 2; //正在刷新
     int STATE_DONE = 3;//刷新成功or失败

     void onMove(float delta);
     boolean releaseAction();
     void refreshComplete();
}
