/*
 * Shows a small top-right menu of actions for one honor entry. The operations list starts with the
 * share label and may gain the delete label through addDeleteOperation. show() inflates the
 * layout, and initRecyclerView feeds that same list to the adapter. A click looks up the item's
 * label by position. Delete asks for confirmation and then posts honorId to the delete URL. Share
 * opens a ShareDialog built from honorId and the stored share fields. Every click closes the menu,
 * and setHonorId and setShareInfo must be called before the user picks an item.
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
import com.obsalio.ysgd.module.award.MyHonorListActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class HonorOperationDialog {

	private MActivity activity;
	private MyUniversalDialog dialog;
	private LRecyclerView recyclerView;
	private MRecylerBaseAdapter adapter;
	private LRecyclerViewAdapter recyclerViewAdapter;
	/**
	 * The list order is the menu order, and share is always first.
	 */
	private ArrayList<String> operations = new ArrayList<>();
	private String honorId;
	private String shareTitle;
	private String shareContent;
	private String shareLink;


	public HonorOperationDialog(MActivity activity) {
		this.activity = activity;
		operations.add("分享");
	}

	private void deleteHonor() {
		HashMap<String, String> params = new HashMap<>();
		params.put("id", honorId);

		HttpRequest.postWithDialog(MUrl.deleteZhengshuUrl, params, new HttpRequest.ICallListener() {
			@Override
			public void onFailure(JSONObject jsonObject) {

			}
			// On success the host is cast to MyHonorListActivity, so a delete can only complete
			// when this dialog was opened from that screen.
			@Override
			public void onSuccess(JSONObject jsonObject) {
				((MyHonorListActivity)activity).goBack();
			}
			@Override
			public void onError(String content) {

			}
		});
	}

	public String getHonorId() {
		return honorId;
	}

	/**
	 * Adds delete once, and only when isChecked is 1. Repeat calls never duplicate it. Call before
	 * show(), since the adapter wraps this same list and is not notified of later changes.
	 */
	public void addDeleteOperation(int position, int isChecked) {
		if (!operations.contains("删除")) {
			if (isChecked == 1) {
				operations.add("删除");
			}
		}
	}

	public void setHonorId(String honorId) {
		this.honorId = honorId;
	}

	/**
	 * 设置分享信息
	 */
	public void setShareInfo(String shareTitle, String shareContent, String shareLink) {
		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
		this.shareLink = shareLink;
	}

	/**
	 * 显示右上角操作弹出框
	 */
	public void show() {
		dialog = new MyUniversalDialog(activity);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.dialog_honor_theme_operation, null);
		recyclerView = (LRecyclerView) view.findViewById(R.id.rl_list);
		initRecyclerView();
		dialog.setViewWithGravity(view, MyUniversalDialog.DialogGravity.RIGHTTOP);
		dialog.show();
	}

	public void initRecyclerView() {
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));

		adapter = new MRecylerBaseAdapter<String>(activity, operations,
				R.layout.adatper_dialog_honor_theme) {
			@Override
			public void convert(MRecylerViewHolder holder, String data, int index) {
				// Each row keeps its top, right and bottom compound drawables and swaps only the
				// left icon by label. Labels with no match keep whatever left icon the row layout
				// defines.
				TextView textView = (TextView) holder.getView(R.id.tv_name);
				Drawable[] drawables = textView.getCompoundDrawables();
				if (data.equals("删除")) {
					Drawable drawableLeft = HonorOperationDialog.this.activity.getResources().getDrawable(R.drawable.btn_honor_deletmore_n);
					// setCompoundDrawables draws nothing without bounds, so the intrinsic size is
					// applied first.
					drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
					textView.setCompoundDrawables(drawableLeft, drawables[1], drawables[2], drawables[3]);
				} else if (data.equals("分享")) {
					Drawable drawableLeft = HonorOperationDialog.this.activity.getResources().getDrawable(R.drawable.btn_honor_share_n);
					drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
					textView.setCompoundDrawables(drawableLeft, drawables[1], drawables[2], drawables[3]);
				} else if (data.equals("修改")) {
					Drawable drawableLeft = HonorOperationDialog.this.activity.getResources().getDrawable(R.drawable.btn_honor_editmore_n);
					drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
					textView.setCompoundDrawables(drawableLeft, drawables[1], drawables[2], drawables[3]);
				}
				textView.setText(data);
			}
		};

		recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
		recyclerView.setAdapter(recyclerViewAdapter);
		recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The label, not the position, decides the action, so the menu order can change
				// without changing this handler.
				String operationName = operations.get(position);
				if (operationName.equals("删除")) {
					// Deletion runs from the confirmation dialog's listener, not directly from the
					// menu click.
					DialogUtils.createConfirmDialog(activity, "提示", "即将删除本条数据，是否继续?", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							deleteHonor();
						}
					}).show();
				} else if (operationName.equals("分享")) {
					ShareDialog shareDialog = new ShareDialog(activity, ShareDialog.buildTitledShareParams(honorId, shareLink, shareLink, shareTitle, ShareDialog.TYPE_ARTICLE + ""));
					shareDialog.showShareDialog();
				}
				// The menu closes right after the click, while any confirmation or share dialog
				// opened above stays on screen.
				dialog.dismiss();
			}

			@Override
			public void onItemLongClick(View view, int position) {

			}
		});
		// Without a footer or pull-to-refresh, the list acts as a fixed menu.
		RecyclerViewUtils.removeFooterView(recyclerView);
		recyclerView.setPullRefreshEnabled(false);
	}

}
