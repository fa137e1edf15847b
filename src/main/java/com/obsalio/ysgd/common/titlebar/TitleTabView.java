/*
 * Horizontal strip of equal-width buttons, one per tab name, with a single selected tab.
 * readAttributes takes names, colors, text size and backgrounds from XML, fills in defaults and
 * calls buildTabs; setTabNames rebuilds the buttons later. buildTabs selects the first button.
 * Each button's TabClickListener moves the selection to itself before notifying the
 * OnTabClickListener.
 */
package com.obsalio.ysgd.common.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.utils.DensityUtil;

/**
 * 这个控件是一个水平的tab view,只要通过setTabNames方法传入自定义的Tab名称，即可被显示
 */
public class TitleTabView extends LinearLayout {

  private View selectedTab;
  private OnTabClickListener tabClickListener;
  private String[] tabNames;
  Context context;
  ColorStateList textColor;
  float textSize;
  Drawable firstTabBackground;
  Drawable middleTabBackground;
  Drawable lastTabBackground;
  float tabWidth;
  private boolean spacingEnabled;

  /**
   * Private; instances come from the XML constructor, which reads attributes.
   */
  private TitleTabView(Context context) {
    super(context);
  }

  public TitleTabView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  private static int dpToPx(Context context, int dp) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Rounds to the nearest pixel: 1dp at density 2.75 gives 3.25, truncated to 3.
    return (int) (dp * scale + 0.5f);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    // Read attributes
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleTabView);
    // Styleable entries are read by position, 0 to 7, so their order must match the TitleTabView
    // attribute declaration.
    String tabsStr = array.getString(0);
    // "a,b,c" yields three tabs. A missing tabs attribute gives no tabs until setTabNames is called.
    tabNames = tabsStr == null ? new String[0] : tabsStr.split(",");
    ColorStateList textColor = array.getColorStateList(1);
    // The dimension arrives in pixels, 16 when absent, and is turned back into sp so it can be
    // applied with COMPLEX_UNIT_SP.
    float textSize = array.getDimension(2, 16);
    float dptransferTextSize = DensityUtil.px2sp(getContext(), textSize);
    float tabWidth = array.getDimension(3, -1);
    int fisrtTabBtnBG = 5;
    Drawable firstTabBackground = array.getDrawable(fisrtTabBtnBG);

    int middleTabBtnBG = 6;
    Drawable middleTabBackground = array.getDrawable(middleTabBtnBG);

    int lastTabBtnBG = 7;
    Drawable lastTabBackground = array.getDrawable(lastTabBtnBG);

    int outerBG = 4;
    Drawable outerBg = array.getDrawable(outerBG);

    array.recycle();

    // Each attribute left unset falls back to a built-in selector or background resource.
    if (null == textColor) {
      textColor = getResources().getColorStateList(R.color.title_tabview_textcolor_selector);
    }
    if (null == outerBg) outerBg = getResources().getDrawable(R.drawable.title_tabview_bg);
    if (null == firstTabBackground) firstTabBackground = getResources().getDrawable(R.drawable.title_tabview_left_selector);
    if (null == middleTabBackground) middleTabBackground = getResources().getDrawable(R.drawable.title_tabview_center_selector);
    if (null == lastTabBackground) lastTabBackground = getResources().getDrawable(R.drawable.title_tabview_right_selector);
    // Build this layout
    this.setOrientation(HORIZONTAL);
    this.setBackgroundDrawable(outerBg);
    int dP = dpToPx(context, 1);
    // One dp of padding lets the outer background show around the tabs.
    this.setPadding(dP, dP, dP, dP);

    this.context = context;
    this.textColor = textColor;
    this.textSize = dptransferTextSize;
    this.firstTabBackground = firstTabBackground;
    this.middleTabBackground = middleTabBackground;
    this.lastTabBackground = lastTabBackground;
    this.tabWidth = tabWidth;

    buildTabs(tabNames);
  }

  private void buildTabs(String[] tabs) {
    // Old buttons are removed first, so each call replaces the whole row.
    removeAllViews();
    for (int i = 0; i < tabs.length; i++) {
      Button tabView = new Button(context);
      // Zero width with weight 1 shares the row equally among the tabs.
      LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
      if (spacingEnabled) {
        if (i != 0) {
          tabLayoutParams.leftMargin = dpToPx(context, 1);
        }
      }
      tabView.setLayoutParams(tabLayoutParams);
      tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
      tabView.setText(tabs[i]);
      tabView.setTextColor(textColor);
      tabView.setGravity(Gravity.CENTER);
      tabView.setSingleLine();
      int margainV = dpToPx(context, 5);
      tabView.setPadding(0, margainV, 0, margainV);

      // A single tab takes the first background; with two tabs, the second takes the last. Each
      // middle tab gets its own copy of the middle drawable, since a drawable instance keeps one
      // set of bounds and state.
      if (i == 0) {
        tabView.setBackgroundDrawable(firstTabBackground);
        tabView.setSelected(true);
        selectedTab = tabView;
      } else if (i == tabs.length - 1) {
        tabView.setBackgroundDrawable(lastTabBackground);
      } else {
        tabView.setBackgroundDrawable(middleTabBackground.getConstantState().newDrawable());
      }
      // The listener keeps the index and name given at build time.
      tabView.setOnClickListener(new TabClickListener(i, tabs[i]));
      addView(tabView);
    }
  }

  /**
   * 在按钮之间留出间距（之后构建的tab生效）
   */
  public void enableSpacing() {
    this.spacingEnabled = true;
  }

  /**
   * 被点击一次
   */
  public void clickTab(int tabDisplayPosition) {
    // performClick runs TabClickListener, so the selection moves and the listener is notified; an
    // out-of-range position is ignored.
    View btn = getChildAt(tabDisplayPosition);
    if (null != btn) {
      btn.performClick();
    }
  }

  /**
   * Moves the selection without notifying the listener.
   */
  public void selectTab(int tabDisplayPosition) {
    View btn = getChildAt(tabDisplayPosition);
    if (null != btn) {
      selectedTab.setSelected(false);
      btn.setSelected(true);
      selectedTab = btn;
    }
  }


  public void setOnTabClickListener(OnTabClickListener tabClickListener) {
    this.tabClickListener = tabClickListener;
  }

  public void setTabNames(String[] tabs) {
    buildTabs(tabs);
  }

  /**
   * TabView中Tab的点击事件
   */
  public class TabClickListener implements OnClickListener {

    private int position;
    private String tabName;

    public TabClickListener(int position, String tabName) {
      this.position = position;
      this.tabName = tabName;
    }

    @Override
    public void onClick(View v) {
      // Deselects the previous tab before selecting this one, keeping a single selected button.
      selectedTab.setSelected(false);
      v.setSelected(true);
      selectedTab = v;
      if (tabClickListener != null) {
        tabClickListener.onTabClick(position, tabName);
      }
    }
  }

  public interface OnTabClickListener {
    void onTabClick(int btnPosition, String tabName);
  }

}
