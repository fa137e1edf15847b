/*
 * A vertical index bar that scrolls an LRecyclerView to the section under the finger. onMeasure
 * centers a block of letters, '#' and A–Z, one textSize tall each, and onDraw paints them there.
 * onTouchEvent turns the touch's y into a letter, asks the inner adapter's Indexer for that
 * letter's position, and scrolls the layout manager there. setListView must be called after the
 * list has its adapter and layout manager, and before the bar is touched.
 */
package com.obsalio.ysgd.common.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;

public class SectionBar extends View{
	/**
	 * 27 labels; the touch index and the drawing order both follow this order.
	 */
	private static final char[] sectionLetters = {'#',
			'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
			'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };
	/**
	 * 字母表的基本大小，不随屏幕大小变化而变化
	 */
	private int baseTextSize = 16;

	/**
	 * 字母表的实际尺寸
	 */
	private int textSize = baseTextSize+2;
	
	/**
	 * The y where the letter block starts, worked out in onMeasure from the measured height.
	 */
	private int sectionTop;

	private Paint paint;
	
	private LRecyclerView listView;



	private RecyclerView.LayoutManager layoutManager;
	/**
	 * Converts using densityDpi / 160, rounded to the nearest pixel: at 480 dpi, 18 dp gives 3 ×
	 * 18 + 0.5, which truncates to 54.
	 */
	public static int dpToPx(float dp, Context context) {
		float density = context.getResources().getDisplayMetrics().densityDpi;
		return (int) (density / 160 * dp + 0.5);
	}
	
	public SectionBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SectionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		// textSize was already set to 16 + 2 = 18 when the field was declared, so it converts 18
		// dp.
		baseTextSize=dpToPx(baseTextSize,getContext());
		textSize=dpToPx(textSize,getContext());
		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.font_color_5));
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < sectionLetters.length; i++) {
			// drawText takes a baseline y, so letter i sits on sectionTop + textSize × (i + 1).
			canvas.drawText(String.valueOf(sectionLetters[i]), getMeasuredWidth() / 2, sectionTop + textSize + textSize * i, paint);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Centers the block: a height of 600 with textSize 18 gives 300 − 486/2 = 57.
		sectionTop = getMeasuredHeight()/2 - textSize * sectionLetters.length/2;
	}


	/**
	 * 当侧边栏被触摸时定位到相应的位置
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For example, y = 100 with sectionTop 57 and textSize 18 gives 43/18 = 2, which is 'B'.
		// Integer division rounds toward zero, and touches outside the block are clamped to the
		// first or last letter.
		int index = ((int) event.getY() - sectionTop) / textSize;
		if (index >= sectionLetters.length) {
			index = sectionLetters.length - 1;
		} else if (index < 0) {
			index = 0;
		}
		// Only down and move scroll the list; up is ignored but still consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			int position = indexer.positionOf(String.valueOf(sectionLetters[index]));
			if (position != -1) {
				// The wrapper adapter puts its header rows before the inner items, so the header
				// count is added to the inner position.
				layoutManager.scrollToPosition(position + ((LRecyclerViewAdapter) listView.getAdapter()).getHeaderCount());
			}
		}
		// Every event is consumed, so the bar keeps receiving move events for the whole gesture.
		return true;
	}
	
	/**
	 * 关联ListView，并获得对应的数据适配器
	 * Adapter或其父类一定是实现了{@link Indexer}接口的
	 */
	public void setListView(LRecyclerView listView) {
		this.listView = listView;
		// The layout manager is captured once here; a manager set on the list later is not used.
		layoutManager = this.listView.getLayoutManager();
		// The adapter must be an LRecyclerViewAdapter, and the one its getInnerAdapter() returns must implement
		// Indexer, or this throws.
		RecyclerView.Adapter adapter = ((LRecyclerViewAdapter)this.listView.getAdapter()).getInnerAdapter();
		if (adapter == null || !(adapter instanceof Indexer)) {
			throw new RuntimeException("ListView must set Adapter or Adapter must implements Indexer interface");
		}
		indexer = (Indexer) adapter;
	}
	/**
	 * Set only in setListView; touch handling needs it before the first touch.
	 */
	private Indexer indexer;
}
