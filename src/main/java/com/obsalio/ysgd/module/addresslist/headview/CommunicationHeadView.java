/*
 * Shows a header above a contact list: a RecyclerView of ContactBean rows, a sort button that
 * opens a popup menu, and a search row that opens SearchNewAttentionActivity. Each constructor
 * stores the host MActivity and then calls initView, which inflates the layout, finds the list,
 * builds its adapter and wires the clicks. A row shows the nickname, with the identity name in
 * parentheses when there is one. Tapping a row sends an SMS invite for user type 3 and opens that
 * user's home page otherwise. setContacts swaps in a new list after construction.
 */
package com.obsalio.ysgd.module.addresslist.headview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ContactBean;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.common.utils.FunctionUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.utils.TemplaterCommon;
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;
import com.obsalio.ysgd.module.attention.SearchNewAttentionActivity;
import com.obsalio.ysgd.module.honorstreet.HomePageActivity;

import java.util.ArrayList;

public class CommunicationHeadView extends RelativeLayout {
    /**
     * The host used to start pages, send SMS and show dialogs. Every constructor sets it before
     * initView, since the click handlers built there read it.
     */
    private MActivity activity;

    private RecyclerView recyclerView;
    private MRecylerBaseAdapter adapter = null;
    /**
     * Starts empty so the adapter built during construction has a list to show. convert reads this
     * field for its last-row check, so it has to match the list the adapter holds.
     */
    private ArrayList<ContactBean> contacts = new ArrayList<>();
    /**
     * Built on the first sort tap and reused afterwards, so the menu is inflated and its first
     * title tinted only once.
     */
    private PopupMenu popupMenu;

    public CommunicationHeadView(MActivity activity) {
        super(activity);
        this.activity = activity;

        initView(this.activity);
    }

    public CommunicationHeadView(MActivity activity, AttributeSet attrs) {
        super(activity, attrs);
        this.activity = activity;

        initView(this.activity);
    }

    public CommunicationHeadView(MActivity activity, AttributeSet attrs, int defStyleAttr) {
        super(activity, attrs, defStyleAttr);
        this.activity = activity;

        initView(this.activity);
    }

    /**
     * Wraps text in a builder with one foreground color span covering its full length. Example:
     * "Name" gets a span from 0 to 4. A color of 0 adds no span, and the text comes back unstyled.
     */
    private SpannableStringBuilder colorText(CharSequence text, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        if (color != 0) {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
            builder.setSpan(redSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {

        // recyclerView is looked up in initView just before this call. If the layout lacks
        // rl_list, no adapter is built and adapter stays null.
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);

            adapter = new MRecylerBaseAdapter<ContactBean>(getContext(), contacts, R.layout.adapter_communication_item) {
                @Override
                public void convert(MRecylerViewHolder holder, final ContactBean bean, final int position) {
                    final ImageView headImageView = (ImageView) holder.getView(R.id.iv_headImg);
                    final TextView nameView = (TextView) holder.getView(R.id.tv_name);
                    final LinearLayout parentLayout = (LinearLayout) holder.getView(R.id.ll_parent);
                    final View lineView = holder.getView(R.id.view_line);

                    // The last row's divider takes a different color. Example: with 3 contacts,
                    // position 2 gets #394659, while positions 0 and 1 get #dde3e7.
                    if (position==contacts.size()-1){
                        lineView.setBackgroundColor(Color.parseColor("#394659"));
                    }else {
                        lineView.setBackgroundColor(Color.parseColor("#dde3e7"));
                    }

                    // Example: nickname "Li" with identity name "Teacher" shows "Li(Teacher)". An
                    // empty or null identity name shows just "Li".
                    if (TextUtils.isEmpty(bean.getIdentityname())) {
                        nameView.setText(bean.getNickName());
                    } else {
                        nameView.setText(bean.getNickName() + "(" + bean.getIdentityname() + ")");
                    }

                    parentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // For type 3 the flag in CommentSpUtils decides what happens. While it
                            // reports a first display, a tip dialog appears, and the invite SMS is
                            // sent only from its button, which also saves the flag as false. Once
                            // the flag is false, the SMS is sent at once.
                            if (bean.getUserType()==3){
                                if (CommentSpUtils.isFirstDisplay()){
                                    DialogUtils.createTipDialog(activity, "提示", TemplaterCommon.smsTipContent, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            FunctionUtils.sendSms(activity, "", TemplaterCommon.smsInviteContent);
                                            CommentSpUtils.saveIsFirstDisplay(false);
                                        }
                                    }).show();
                                }else {
                                    FunctionUtils.sendSms(activity, "", TemplaterCommon.smsInviteContent);
                                }
                                
                            }else {
                                HomePageActivity.startPage(activity, bean.getUserId());
                            }
                        }
                    });
                    MImageLoaderConfig.displayImage2(bean.getHeadImage(), headImageView);

                    // The avatar opens the home page for every user type, including type 3, whose
                    // row tap sends an SMS instead.
                    headImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HomePageActivity.startPage(activity, bean.getUserId());
                        }
                    });
                    
                }
            };
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 加载布局解析控件
     */
    public void initView(Context con) {
        View view = View.inflate(con, R.layout.headview_communication_item, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.rl_list);
        LinearLayout search = (LinearLayout) view.findViewById(R.id.ll_search);
        TextView tv_sort = (TextView) view.findViewById(R.id.tv_sort);
        // initAdapter needs recyclerView, so it has to run after the lookup above.
        initAdapter();
        tv_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupMenu == null) {

                    popupMenu = new PopupMenu(activity, view);
                    popupMenu.getMenuInflater().inflate(R.menu.menu_communicaton, popupMenu.getMenu());
                    MenuItem item1 = popupMenu.getMenu().getItem(0);
                    // Only the first menu item's title is recolored, with bg_color_9, using
                    // colorText.
                    item1.setTitle(colorText(item1.getTitle(), getResources().getColor(R.color.bg_color_9)));
                    
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Returning false reports the item click as not handled. Selecting an
                            // item triggers no action here.
                            return false;
                        }
                    });
                }
                
                popupMenu.show();
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SearchNewAttentionActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 更新联系人列表
     */
    public void setContacts(ArrayList<ContactBean> contacts) {
        // The field is replaced along with the adapter data, so the last-row divider check in
        // convert uses the new list's size.
        this.contacts = contacts;
        adapter.setData(contacts);
    }

}
