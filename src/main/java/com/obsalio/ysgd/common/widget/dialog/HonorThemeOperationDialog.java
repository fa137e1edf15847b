/*
 * Shows a popup in the top-right corner that lists actions for one record. Share is always listed,
 * and edit and delete are added when addMenuOptions enables them. show builds a fresh dialog,
 * inflates the list layout and lets setupRecyclerView bind menuItems to it, so options should be
 * added before show. Clicking delete asks for confirmation, then posts a delete request that
 * finishes the activity on success. Clicking share opens a ShareDialog built from the values given
 * to setShareInfo.
 */
package com.obsalio.ysgd.common.widget.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 荣誉主题操作对话框（右上角）
 */
public class HonorThemeOperationDialog {
    /**
     * The host activity: it inflates the layout and resolves drawables, and it is finished after a
     * successful delete.
     */
    private MActivity activity;
    /**
     * Created anew on each show call, and dismissed after any menu item is clicked.
     */
    private MyUniversalDialog dialog;
    private MRecylerBaseAdapter adapter;
    private LRecyclerViewAdapter recyclerViewAdapter;
    /**
     * Assigned in show from the inflated layout; setupRecyclerView dereferences it, so calling
     * that public method before show fails on a null reference.
     */
    private LRecyclerView recyclerView;
    private String recordId;
    /**
     * 分享时所需要的图片地址 分享标题 分享内容
     */
    private String shareImageUrl;
    private String shareTitle;
    private String shareContent;

    /**
     * Menu labels in display order, starting with share. convert and the click handler match these
     * exact strings, so changing a label here means changing it in both places too.
     */
    private ArrayList<String> menuItems = new ArrayList<String>();

    public HonorThemeOperationDialog(MActivity activity, String recordId) {
        this.activity = activity;
        this.recordId = recordId;
        menuItems.add("分享");
    }

    /**
     * Posts the record id. Only a success response finishes the host activity; failure and error
     * leave it open and show no message.
     */
    private void deleteRecord() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", recordId);
        HttpRequest.postWithDialog(MUrl.deleteAwardPlanUrl, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject result) {
                activity.finish();
            }

            @Override
            public void onFailure(JSONObject result) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 在右上角显示操作对话框
     */
    public void show() {
        dialog = new MyUniversalDialog(activity);
        View customView = LayoutInflater.from(activity).inflate(R.layout.dialog_honor_theme_operation, null);
        recyclerView = (LRecyclerView) customView.findViewById(R.id.rl_list);
        setupRecyclerView();
        dialog.setViewWithGravity(customView, MyUniversalDialog.DialogGravity.RIGHTTOP);
        dialog.show();
    }

    /**
     * 添加菜单选项
     *
     * @param isEdit   是否可以修改
     * @param isDelete 是否可以删除
     */
    public void addMenuOptions(int isEdit, int isDelete) {
        // Only the value 1 adds an item, and the contains check stops repeated calls from adding
        // duplicates. Items are never removed: addMenuOptions(1, 0) followed by addMenuOptions(1,
        // 1) gives share, edit, delete.
        if (!menuItems.contains("修改") && isEdit == 1) {
            menuItems.add("修改");
        }
        if (!menuItems.contains("删除") && isDelete == 1) {
            menuItems.add("删除");
        }
    }

    /**
     * These values are read when share is clicked, so they must be set before that click, not
     * necessarily before show.
     */
    public void setShareInfo(String shareImageUrl, String shareTitle, String shareContent) {
        this.shareImageUrl = shareImageUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
    }

    public void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MRecylerBaseAdapter<String>(activity, menuItems, R.layout.adatper_dialog_honor_theme) {
            @Override
            public void convert(MRecylerViewHolder viewHolder, String item, int position) {
                TextView txt = (TextView) viewHolder.getView(R.id.tv_name);
                // Kept so that only the left drawable is replaced; the top, right and bottom
                // drawables stay as the layout set them.
                Drawable[] oldDrawables = txt.getCompoundDrawables();
                if (item.equals("删除")) {
                    Drawable drawable = activity.getResources()
                            .getDrawable(R.drawable.btn_honor_deletmore_n);
                    // setCompoundDrawables draws each drawable with the bounds it already has, so
                    // without setBounds the icon would have zero bounds and would not show.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                    txt.setCompoundDrawables(drawable,
                            oldDrawables[1], oldDrawables[2], oldDrawables[3]);
                } else if (item.equals("分享")) {
                    Drawable drawable = activity.getResources()
                            .getDrawable(R.drawable.btn_honor_share_n);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                    txt.setCompoundDrawables(drawable,
                            oldDrawables[1], oldDrawables[2], oldDrawables[3]);
                } else if (item.equals("修改")) {
                    Drawable stateDrawable = activity.getResources()
                            .getDrawable(
                                    R.drawable.btn_honor_editmore_n);
                    stateDrawable.setBounds(0, 0, stateDrawable
                                    .getIntrinsicWidth(),
                            stateDrawable.getIntrinsicHeight());
                    txt.setCompoundDrawables(stateDrawable,
                            oldDrawables[1], oldDrawables[2], oldDrawables[3]);
                }
                // A label other than the three known ones still gets its text, but keeps whatever
                // drawables the recycled view already had.
                txt.setText(item);
            }
        };


        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String title = menuItems.get(position);
                if (title.equals("删除")) {
                    // Deletion waits for the confirm dialog, whose listener calls deleteRecord;
                    // the menu itself is dismissed right after the confirm dialog opens.
                    DialogUtils.createConfirmDialog(activity,
                            "提示",
                            "即将删除本条数据，是否继续?",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    deleteRecord();

                                }
                            }).show();
                } else if (title.equals("分享")) {
                    // The params are built from the current share fields with the detail type,
                    // which ShareDialog maps to the honor title detail link; an empty image URL
                    // falls back to the default logo.
                    HashMap<String, String> params = ShareDialog.buildTitledShareParams(recordId, shareContent, shareTitle, shareImageUrl, "" + ShareDialog.TYPE_DETAIL);
                    ShareDialog dialog = new ShareDialog(activity, params);
                    dialog.showShareDialog();
                } else if (title.equals("修改")) {
                }
                // This is the menu's field, not the ShareDialog local, whose scope ends with its
                // branch. Every click, including edit, closes the menu.
                dialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // The menu is a fixed short list, so the LRecyclerView footer and pull-to-refresh are
        // turned off.
        RecyclerViewUtils.removeFooterView(recyclerView);
        recyclerView.setPullRefreshEnabled(false);
    }
}
