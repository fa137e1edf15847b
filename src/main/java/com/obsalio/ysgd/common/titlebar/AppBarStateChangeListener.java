/*
 * Reduces the app bar's vertical offset to three states and calls onStateChanged only when the
 * state changes. Offset 0 is expanded, an offset whose magnitude reaches the total scroll range is
 * collapsed, and anything between is idle.
 */
package com.obsalio.ysgd.common.titlebar;

import android.support.design.widget.AppBarLayout;

/**
 * 标题栏滚动监听
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

  public enum State {
    EXPANDED,
    COLLAPSED,
    IDLE
  }

  /**
   * Starts idle, so the first report fires only for expanded or collapsed.
   */
  private State state = State.IDLE;

  @Override
  public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
    if (i == 0) {
      if (state != State.EXPANDED) {
        onStateChanged(appBarLayout, State.EXPANDED);
      }
      state = State.EXPANDED;
    } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
      if (state != State.COLLAPSED) {
        onStateChanged(appBarLayout, State.COLLAPSED);
      }
      state = State.COLLAPSED;
    } else {
      if (state != State.IDLE) {
        onStateChanged(appBarLayout, State.IDLE);
      }
      state = State.IDLE;
    }
  }

  public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
