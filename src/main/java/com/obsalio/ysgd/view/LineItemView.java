/*
 * A list-row widget that inflates linear_item_show into itself, with a left label and icon, right
 * text, a trailing arrow and a divider. The XML attributes read in the three-argument constructor
 * set the starting label, icon and arrow, and the public setters change text and visibility
 * afterwards. initView must run before any setter, because the child-view fields stay null until
 * it has inflated the layout.
 */
package com.obsalio.ysgd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsalio.ysgd.R;

public class LineItemView extends LinearLayout {
    private String leftText;
    private int leftIcon;
    private boolean needMore;
    private ImageView ivMore;
    private TextView tvLeftText;
    private ImageView iconLeft;
    private TextView tvRightText;
    private View vLine;
    private ProgressBar pbLoading;

    public LineItemView(Context context) {
        super(context);
        // With no attributes, leftText is null, leftIcon is 0 and needMore is false, so initView
        // starts with the icon and arrow GONE.
        initView();
    }

    public LineItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.LineItemView, defStyleAttr, 0);
        // Values are read by position in the styleable array (0 icon, 1 label, 2 arrow), so these
        // indices must match its declaration order; a missing icon yields 0.
        leftText = mTypedArray.getString(1);
        leftIcon=mTypedArray.getResourceId(0,0);
        needMore=mTypedArray.getBoolean(2,false);
        mTypedArray.recycle();
        initView();
    }

    public void initView() {
        // Passing this as the root attaches the inflated children directly to this layout.
        View view = View.inflate(getContext(), R.layout.linear_item_show, this);
        pbLoading = (ProgressBar) view.findViewById(R.id.pbLoading);
        tvRightText = (TextView) view.findViewById(R.id.tvRightText);
        iconLeft = (ImageView) view.findViewById(R.id.iconLeft);
        tvLeftText = (TextView) view.findViewById(R.id.tvLeftText);
        ivMore = (ImageView) view.findViewById(R.id.ivMore);
        vLine = view.findViewById(R.id.vLine);
        // A null or empty label keeps whatever text the layout itself defines.
        if (!TextUtils.isEmpty(leftText)){
            tvLeftText.setText(leftText);
        }
        if (leftIcon!=0){
            iconLeft.setImageResource(leftIcon);
            iconLeft.setVisibility(VISIBLE);
        }else {
            iconLeft.setVisibility(GONE);
        }
        if (needMore){
            ivMore.setVisibility(VISIBLE);
        }else {
            ivMore.setVisibility(GONE);
        }
    }

    public void setLeftText(String content){
        tvLeftText.setText(content);
    }

    public void setRightTextAndShowArrow(String content) {
        tvRightText.setText(content);
        tvRightText.setVisibility(VISIBLE);
        ivMore.setVisibility(VISIBLE);
    }
    /**
     * The argument is passed straight to setVisibility, so it must be VISIBLE, INVISIBLE or GONE.
     */
    public void setShowArrow(int arrow){
        ivMore.setVisibility(arrow);
    }
    public void setLineVisisble(int arrow){
        vLine.setVisibility(arrow);
    }
    /**
     * Unlike setRightTextAndShowArrow, this never touches the arrow, and null or empty content
     * hides the right text.
     */
    public void setRightText(String content){
        if (!TextUtils.isEmpty(content)){
            tvRightText.setText(content);
            tvRightText.setVisibility(VISIBLE);
        }else {
            tvRightText.setVisibility(GONE);
        }
    }
}
