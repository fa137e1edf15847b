/*
 * Horizontal LinearLayout that turns each TabItem inflated from XML into a clickable, centred
 * TextView tab, with all tabs at equal widths. selectTab keeps one tab selected and reports each
 * change to the registered listeners. The bar under the tabs is placed only by setScrollPosition
 * and painted in dispatchDraw. TabLayoutOnPageChangeListener drives both from a ViewPager, so a
 * pager scroll moves the bar and a settled page selects its tab.
 */
package com.obsalio.ysgd.frame.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabItem;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip: each TabItem declared in the layout becomes an equal-width tab. The selected tab's
 * text is drawn in the accent colour with a bar under it, and the bar follows a ViewPager while
 * it scrolls (through TabLayoutOnPageChangeListener).
 */
public class TabLayout extends LinearLayout {
    /**
     * Used both for the bar and for the text colour of the selected tab.
     */
    private static final int ACCENT = 0xFFF0640F;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    /**
     * 2dp in pixels; the tabs' vertical padding is derived from it too.
     */
    private final int indicatorHeight;
    /**
     * Null until the first tab is added, and that tab then selects itself.
     */
    private Tab selectedTab;
    // The tab index under the bar plus how far the pager has scrolled towards the next one.
    private float indicatorPosition;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        indicatorPaint.setColor(ACCENT);
        // For example, a density-3 screen gives (int) 6.0 = 6 pixels.
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only TabItem children are converted; any other view is added unchanged.
        if (!(child instanceof TabItem)) {
            super.addView(child, index, params);
            return;
        }
        // The position is the number of tabs added before this one, so XML order gives 0, 1, 2 and
        // so on.
        final Tab tab = new Tab(tabs.size(), new TextView(getContext()));
        tab.view.setText(((TabItem) child).text);
        tab.view.setGravity(Gravity.CENTER);
        tab.view.setPadding(0, 6 * indicatorHeight, 0, 6 * indicatorHeight); // 12dp
        // The text turns accent when the view is selected and stays dark grey otherwise; selectTab
        // drives this through setSelected.
        tab.view.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ACCENT, 0xFF333333}));
        tab.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tab.position);
            }
        });
        tabs.add(tab);
        // Width 0 with weight 1 gives each tab an equal share of the strip's width.
        super.addView(tab.view, -1, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        // The first tab added is selected automatically, so a strip that has tabs always has a
        // selection.
        if (selectedTab == null) {
            selectTab(0);
        }
    }

    /**
     * TabItems carry no layout size; the tabs get their own params above.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return generateDefaultLayoutParams();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Selecting the current tab again fires only onTabReselected. Otherwise the old tab is
     * deselected and reported first, then the new one is. An index outside tabs throws from
     * tabs.get. The bar is not moved here.
     */
    void selectTab(int position) {
        Tab tab = tabs.get(position);
        if (tab == selectedTab) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabReselected(tab);
            }
            return;
        }
        if (selectedTab != null) {
            selectedTab.view.setSelected(false);
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabUnselected(selectedTab);
            }
        }
        selectedTab = tab;
        tab.view.setSelected(true);
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab);
        }
    }

    void setScrollPosition(int position, float positionOffset) {
        // Example: position 1 with offset 0.25 gives 1.25, so the bar starts a quarter of a tab
        // past the second tab; MathUtils.constrain gets 0 and the last index as bounds.
        indicatorPosition = MathUtils.constrain(position + positionOffset, 0, tabs.size() - 1);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the bar lies over the bottom of the tabs.
        super.dispatchDraw(canvas);
        // Avoids dividing by a tab count of zero.
        if (tabs.isEmpty()) {
            return;
        }
        // Example: a strip 900px wide with 3 tabs gives 300px per tab, so indicatorPosition 1.5
        // draws the bar from 450 to 750 across the bottom indicatorHeight pixels.
        float tabWidth = getWidth() / (float) tabs.size();
        canvas.drawRect(indicatorPosition * tabWidth, getHeight() - indicatorHeight,
                (indicatorPosition + 1) * tabWidth, getHeight(), indicatorPaint);
    }

    /**
     * Pairs a tab's fixed index with the TextView that shows it.
     */
    public static class Tab {
        private final int position;
        private final TextView view;

        Tab(int position, TextView view) {
            this.position = position;
            this.view = view;
        }

        public int getPosition() {
            return position;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * Keeps the strip in step with a ViewPager: the bar follows the scroll and the page shown is
     * the tab selected.
     */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Passes the fractional scroll on, so the bar slides between tabs while the page
            // moves.
            tabLayout.setScrollPosition(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // Selecting here fires the strip's listeners just as a tap on the tab does.
            tabLayout.selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
