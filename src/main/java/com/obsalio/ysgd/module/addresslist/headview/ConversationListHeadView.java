/*
 * Header for a conversation list with two entries and a count badge. One entry opens
 * InvitedFriendActivity and the other opens ChatGroupListActivity. Each constructor keeps the host
 * MActivity and calls initView, which inflates the layout, keeps the badge TextView and wires the
 * two clicks. setCount shows or hides the badge afterwards, and refresh has an empty body.
 */
package com.obsalio.ysgd.module.addresslist.headview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.module.friend.InvitedFriendActivity;
import com.obsalio.ysgd.module.msg.ChatGroupListActivity;

public class ConversationListHeadView extends RelativeLayout {
    private MActivity activity;
    /**
     * Kept from initView so setCount can update the badge after construction.
     */
    private TextView countView;

    public ConversationListHeadView(MActivity activity) {
        super(activity);
        this.activity = activity;
        this.initView(this.activity);
    }

    public ConversationListHeadView(MActivity activity, AttributeSet attrs) {
        super(activity, attrs);
        this.activity = activity;
        this.initView(this.activity);
    }

    public ConversationListHeadView(MActivity activity, AttributeSet attrs, int defStyleAttr) {
        super(activity, attrs, defStyleAttr);
        this.activity = activity;
        this.initView(this.activity);
    }

    public void refresh() {
    }


    /**
     * 加载布局解析控件
     */
    public void initView(Context con) {
        // Inflated with this as root, so the lookups below find this header's own children.
        View view = View.inflate(con, R.layout.headview_conversation_item, this);
        LinearLayout addFriend = (LinearLayout) view.findViewById(R.id.ll_addFriend);
        LinearLayout groupFriend = (LinearLayout) view.findViewById(R.id.ll_group);
        countView = (TextView) view.findViewById(R.id.tv_unAddCount);


        // Both handlers start their target through the stored activity, which every constructor
        // sets before initView runs.
        addFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, InvitedFriendActivity.class);
                activity.startActivity(intent);
            }
        });


        groupFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ChatGroupListActivity.class);
                activity.startActivity(intent);
            }
        });

    }

    /**
     * 更新计数显示，为0时隐藏
     */
    public void setCount(int count) {
        // Only exactly 0 hides the badge, and GONE also frees its space in the layout. Any other
        // value, negative ones included, is shown as plain text. Example: 5 shows "5".
        if (count == 0) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
            countView.setText("" + count);
        }
    }
}
