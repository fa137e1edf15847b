/*
 * Lets the user pick one entry from a server-supplied, possibly nested list whose kind is set by
 * chooseType. onCreate reads the intent extras and sets the title, initList builds the list, then
 * loadData fetches the rows for chooseType and fatherId. A row with subcount 0 is returned with
 * its id and name; a row with children opens another instance for that row's id, and each level
 * forwards an OK result to its parent and closes, so the chain unwinds back to the first caller.
 */
package com.obsalio.ysgd.module.discard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.config.MUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HonorLevelActivity extends MActivity {

	@BindView(R.id.rl_list)
	LRecyclerView rl_list;
	@BindView(R.id.ll_empty)
	LinearLayout ll_empty;

	public static final int CHOOSE_TYPE_1 = 1;
	public static final int CHOOSE_TYPE_2 = 2;  //荣誉等级
	public static final int CHOOSE_TYPE_3 = 3;  //荣誉标签
	public static final int CHOOSE_TYPE_4 = 4;  //荣誉载体
	public static final int CHOOSE_TYPE_5 = 5;  //证书类型
	public static final int CHOOSE_TYPE_6 = 6;  //组织性质
	public static final int CHOOSE_TYPE_7 = 7;  //组织规模


	/**
	 * Read from the intent in onCreate, defaulting to 0; sent as the type parameter and reused
	 * when a child level is opened.
	 */
	private int chooseType = 0;



	/**
	 * Entry the caller already chose, from the data extra; only its id is used, to mark the
	 * matching row.
	 */
	private HashMap<String, String> selectedData;

	private final int initialValue = 0;
	private LRecyclerViewAdapter wrapperAdapter;
	private ArrayList<JSONObject> items = new ArrayList<>();
	private MRecylerBaseAdapter<JSONObject> adapter = null;


	public static void start(MActivity activity, int chooseType, int requestCode, HashMap<String, String> data) {

		startWithFather(activity, chooseType, requestCode, data, "");

	}
	/**
	 * The caller's onActivityResult gets the choice under requestCode; a null data map is not put,
	 * so no row is marked.
	 */
	public static void startWithFather(MActivity activity, int chooseType, int requestCode, HashMap<String, String> data, String fatherId) {

		Intent intent = new Intent(activity, HonorLevelActivity.class);
		intent.putExtra("chooseType", chooseType);
		if (data != null)
			intent.putExtra("data", data);
		intent.putExtra("fatherId", fatherId);
		activity.startActivityForResult(intent, requestCode);

	}


	/**
	 * Same as start, but the result goes to the fragment; no fatherId extra is set, so onCreate
	 * keeps the empty default.
	 */
	public static void startFromFragment(MFragment fragment, int chooseType, int requestCode, HashMap<String, String> data) {

		Intent intent = new Intent(fragment.getActivity(), HonorLevelActivity.class);
		intent.putExtra("chooseType", chooseType);
		if (data != null)
			intent.putExtra("data", data);
		fragment.startActivityForResult(intent, requestCode);

	}





	private void initList() {

		if (rl_list != null) {
			rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));

			// With no rows the list shows ll_empty instead, e.g. when the server reply has no
			// dataList.
			rl_list.setEmptyView(ll_empty);

			rl_list.setPullRefreshEnabled(false);
			adapter = new MRecylerBaseAdapter<JSONObject>(getActivity(), items, R.layout.adpater_honor_level_item) {

				@Override
				public void convert(MRecylerViewHolder holder, JSONObject item, int position) {

					TextView tv_name = (TextView) holder.getView(R.id.tv_name);
					ImageView iv_selector = (ImageView) holder.getView(R.id.iv_selector);
					TextView tv_memo = (TextView) holder.getView(R.id.tv_memo);

					// The check mark shows only when the caller's id is non-empty and equals this
					// row's id; INVISIBLE keeps the row's layout the same either way.
					if (selectedData != null && !TextUtils.isEmpty(selectedData.get("id")) && selectedData.get("id").equals(item.optString("id"))) {
						iv_selector.setVisibility(View.VISIBLE);
					} else
						iv_selector.setVisibility(View.INVISIBLE);

					tv_name.setText(item.optString("name"));

					// An empty memo is hidden with GONE, so the row shrinks to the name alone.
					if (!TextUtils.isEmpty(item.optString("memo"))) {
						tv_memo.setText(item.optString("memo"));
						tv_memo.setVisibility(View.VISIBLE);
					} else
						tv_memo.setVisibility(View.GONE);

				}
			};

			wrapperAdapter = new LRecyclerViewAdapter(adapter);
			rl_list.setAdapter(wrapperAdapter);
			rl_list.setRefreshProgressStyle(22);

			wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					final JSONObject data = items.get(position);
					// A missing subcount reads as 0, so such a row is treated as a leaf.
					if (items.get(position).optInt("subcount") == 0){

						Intent intent = new Intent();
						HashMap<String, String> hashMap = new HashMap<>();
						hashMap.put("id", data.optString("id"));
						hashMap.put("name", data.optString("name"));
						intent.putExtra("result", hashMap);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						// Opens the child level with requestCode 0 and no preselection; its OK
						// result comes back through onActivityResult below.
						startWithFather(getActivity(), chooseType, 0, null, data.optString("id"));
					}

				}

				@Override
				public void onItemLongClick(View view, int position) {


				}
			});
		}

	}


	/**
	 * Parent row id for this level: empty at the top level, otherwise the id of the row tapped one
	 * level up.
	 */
	String fatherId = "";


	public void loadData() {

		Map<String, String> params = new HashMap<>();

		params.put("type", chooseType + "");
		params.put("fatherid", fatherId);
		HttpRequest.postWithDialog(MUrl.getDataTypeUrl, params, new HttpRequest.ICallListener() {
			@Override
			public void onSuccess(JSONObject result) {

				// Clearing first makes a reply replace the rows rather than append to them; if
				// dataList is absent, the list ends up empty.
				items.clear();

				JSONArray likeList = result.optJSONArray("dataList");
				if (likeList != null) {
					for (int i = 0; i < likeList.length(); i++) {
						items.add(likeList.optJSONObject(i));
					}
				}

				adapter.setData(items);
				wrapperAdapter.notifyDataSetChanged();
				rl_list.refreshComplete();

			}

			@Override
			public void onError(String error) {

			}

			@Override
			public void onFailure(JSONObject error) {

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only results from a child level (requestCode 0) are passed on; e.g. level A opens B, the
		// user picks a leaf in B, B finishes with OK, and A returns that same intent to its own
		// caller and closes.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_honor_level);
		ButterKnife.bind(this);

		TitleFragment titlefragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);

		titlefragment.setTitle2("荣誉等级");

		// An absent or empty extra leaves fatherId as the empty string.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("fatherId")))
			fatherId = getIntent().getStringExtra("fatherId");

		chooseType = getIntent().getIntExtra("chooseType", 0);
		// Types 2 to 7 each get their own title; 0, 1 and any other value keep the title set
		// above.
		if (chooseType == CHOOSE_TYPE_2)
			titlefragment.setTitle2("荣誉等级");
		else if (chooseType == CHOOSE_TYPE_4)
			titlefragment.setTitle2("荣誉载体");
		else if (chooseType == CHOOSE_TYPE_5)
			titlefragment.setTitle2("证书类型");
		else if (chooseType == CHOOSE_TYPE_3)
			titlefragment.setTitle2("荣誉标签");
		else if (chooseType == CHOOSE_TYPE_6)
			titlefragment.setTitle2("组织性质");
		else if (chooseType == CHOOSE_TYPE_7)
			titlefragment.setTitle2("组织规模");
		
		selectedData = (HashMap<String, String>) getIntent().getSerializableExtra("data");

		// initList must come before loadData, because the load callback uses adapter,
		// wrapperAdapter and rl_list.
		initList();
		
		loadData();



	}
	





}
