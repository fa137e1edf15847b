/*
 * Screen that lists honor templates page by page from the award-module endpoint and returns the
 * chosen template's name, id and price as a result map. loadData builds the request from the
 * current page and the two filter ids, and requestData's callback appends rows, advances the page
 * counters and resets the list footer. A first-page response also replaces the type and price
 * option lists and only then wires the filter buttons. The two buttons share one overlay panel:
 * filterType records which option list it shows. Picking an option stores its id, hides the panel
 * and reloads from page 1.
 */
package com.obsalio.ysgd.module.award;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnLoadMoreListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnRefreshListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewStateUtils;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.previewImage.PreviewImageActivity;
import com.obsalio.ysgd.config.MUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseHonorTemplateActivity extends MActivity {

	@BindView(R.id.tv_leftChoose)
	TextView tv_leftChoose;
	@BindView(R.id.tv_rightChoose)
	TextView tv_rightChoose;
	@BindView(R.id.ll_top)
	LinearLayout ll_top;
	@BindView(R.id.rl_list)
	LRecyclerView rl_list;
	@BindView(R.id.rl_filiterList)
	LRecyclerView rl_filiterList;
	@BindView(R.id.ll_fiflter)
	LinearLayout ll_fiflter;
	private MRecylerBaseAdapter adapter;
	private ArrayList<JSONObject> templateList = new ArrayList<>();
	private ArrayList<JSONObject> typeList = new ArrayList<>();
	private LRecyclerViewAdapter wrapperAdapter;
	/**
	 * Next page to request; it is reset to 1 on refresh and set to the server's page plus one
	 * after each success.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * Page count reported by the server, not a row count.
	 */
	private int totalPages = 1;// 总页数
	private int totalRecords = 0;//总记录数
	/**
	 * Selects both the list the filter panel shows and which selected id an option click writes.
	 */
	private int filterType = 0;//0:左边 1：右边
	/**
	 * An empty id means no filter; both ids are always sent, empty or not.
	 */
	private String selectedTypeId = "";
	private String selectedPriceId = "";
	private ArrayList<JSONObject> priceList = new ArrayList<>();
	/**
	 * Keys of the map returned in the "result" extra.
	 */
	public static final String KEY_ID = "id";
	public static final String KEY_NAME = "name";
	public static final String KEY_PRICE = "price";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_honor_template);
		// Binding must come before initRecyclerView, which uses rl_list.
		ButterKnife.bind(this);
		TitleFragment frTitle = (TitleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fr_title);
		frTitle.setTitle2("选择荣誉模版");
		initRecyclerView();
		loadData(true);
	}

	private void initRecyclerView() {
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		rl_list.setLayoutManager(layoutManager);
		adapter = new MRecylerBaseAdapter<JSONObject>(getActivity(), templateList, R.layout.adapter_choose_honor_template) {
			@Override
			public void convert(MRecylerViewHolder holder, final JSONObject item, int position) {
				ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
				ImageView iv_hot = (ImageView) holder.getView(R.id.iv_hot);
				TextView tv_name = (TextView) holder.getView(R.id.tv_name);
				TextView  tv_overView = (TextView) holder.getView(R.id.tv_overView);
				TextView tv_use = (TextView) holder.getView(R.id.tv_use);
				TextView tv_templateTypName = (TextView) holder.getView(R.id.tv_templateTypName);
				TextView tv_priceType = (TextView) holder.getView(R.id.tv_priceType);
				MImageLoaderConfig.displayImage2(item.optString("modelImg"), imageView);
				tv_name.setText(item.optString("name"));
				tv_templateTypName.setText(item.optString("typeName"));
				tv_use.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent();
						// HashMap is Serializable, so putExtra stores it through the Serializable
						// overload.
						HashMap<String, String> resultMap =new HashMap();
						resultMap.put(KEY_NAME,item.optString("name"));
						resultMap.put(KEY_ID,item.optString("id"));
						resultMap.put(KEY_PRICE,item.optString("price"));
						intent.putExtra("result", resultMap);
						setResult(RESULT_OK, intent);
						finish();
					}
				});
				tv_overView.setOnClickListener(new View.OnClickListener() {  //       查看荣誉模版详情
					@Override
					public void onClick(View view) {
						ArrayList<String> imageLists =new ArrayList<>();
						imageLists.add(item.optString("modelImg"));
						PreviewImageActivity.start(getActivity(),imageLists,0);
					}
				});
				// optDouble yields NaN for a missing or non-numeric price, and NaN never equals 0,
				// so such an item shows "￥" followed by the empty optString; "0.00" parses to 0.0
				// and shows the free label, and "9.9" shows ￥9.9.
				if (item.optDouble("price") == 0f) {  //免费0块,付费其他
					tv_priceType.setText("免费");
				} else {
					tv_priceType.setText("￥" + item.optString("price"));
				}
				// A missing isHot reads as 0, which hides the hot badge.
				if (item.optInt("isHot") == 1) {
					iv_hot.setVisibility(View.VISIBLE);
				} else {
					iv_hot.setVisibility(View.GONE);
				}
			}
		};
		rl_list.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {  //下拉刷新
				// Resetting the footer first stops an earlier TheEnd or Loading state from
				// persisting after a refresh.
				RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
				loadData(true);
			}
		});
		rl_list.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() { //上拉加载更多
				final LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rl_list);
				// A request is already in flight, so a second scroll to the bottom must not start
				// another one.
				if (state == LoadingFooter.State.Loading) {
					return;
				}
				// The list counts as complete only when both checks hold. For example, with 3
				// pages and 25 records, after page 3 loads currentPage is 4 and 25 rows are held,
				// so the end state shows. A single-page result removes the footer instead of
				// showing an end marker.
				if (templateList.size() >= totalRecords && currentPage > totalPages) { //加载完
					if (totalPages == 1) {
						RecyclerViewUtils.removeFooterView(rl_list);
					} else {
						RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.TheEnd, null);
					}
				} else {  //加载中
					RecyclerViewStateUtils.setFooterViewState(getActivity(), rl_list, pageSize, LoadingFooter.State.Loading, null);
					loadData(false);
				}
			}
		});
		wrapperAdapter = new LRecyclerViewAdapter(adapter);
		rl_list.setAdapter(wrapperAdapter);

		wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {

			}

			@Override
			public void onItemLongClick(View view, int position) {
			}
		});
	}

	public void requestData(final String url, Map<String, String> params) {
		HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {
			@Override
			public void onSuccess(JSONObject obj) {
				// currentPage is still 1 here only for a refresh request; later pages skip this
				// branch and just append.
				if (currentPage == 1) {//刷新
					templateList.clear();
					typeList.clear();
					JSONArray typeArray = obj.optJSONArray("typeList");
					for (int i = 0; i < typeArray.length(); i++) {
						JSONObject item = typeArray.optJSONObject(i);
						typeList.add(item);
					}
					priceList.clear();
					JSONArray priceArray = obj.optJSONArray("priceList");
					for (int i = 0; i < priceArray.length(); i++) {
						JSONObject item = priceArray.optJSONObject(i);
						priceList.add(item);
					}
					// Filter buttons are wired only after the option lists are filled, so a tap
					// before the first response does nothing.
					bindFilterClicks();
				}
				JSONArray dataArray = obj.optJSONArray("dataList");

				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject item = dataArray.optJSONObject(i);
					templateList.add(item);
				}
				// The server's current page plus one becomes the next page to ask for; a response
				// with page 2 sets currentPage to 3.
				currentPage = obj.optInt("page") + 1;
				totalPages = obj.optInt("total");
				totalRecords = obj.optInt("records");
				adapter.setData(templateList);
				wrapperAdapter.notifyDataSetChanged();
				RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
				rl_list.refreshComplete();
			}

			@Override
			public void onFailure(JSONObject obj) {
				// The page counters are left untouched, so the next load-more requests the same
				// page again.
				RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
				rl_list.refreshComplete();
			}

			@Override
			public void onError(String msg) {
				RecyclerViewStateUtils.setFooterViewState(rl_list, LoadingFooter.State.Normal);
				rl_list.refreshComplete();
			}
		});
	}

	/**
	 * 设置筛选列表
	 *
	 * @param filters
	 */
	public void setupFilterList(final ArrayList<JSONObject> filters) {
		// The adapter is rebuilt on each call, so the panel always reflects the list passed in and
		// the current filterType.
		rl_filiterList.setLayoutManager(new LinearLayoutManager(getActivity()));
		final MRecylerBaseAdapter<JSONObject> filterAdapter = new MRecylerBaseAdapter<JSONObject>(getActivity(), filters, R.layout.adapter_choose_fiflter_honor_template) {
			@Override
			public void convert(MRecylerViewHolder holder, JSONObject item, int position) {
				TextView tv_content = (TextView) holder.getView(R.id.tv_name);
				tv_content.setText(item.optString("name"));
				tv_content.setTextColor(getResources().getColor(R.color.font_color_2));
				// Only the option whose id equals the active filter's selected id gets
				// font_color_7; with no selection every option keeps font_color_2.
				if (filterType == 0&&!TextUtils.isEmpty(selectedTypeId)) {
					if (selectedTypeId.equals(item.optString("id"))) {
						tv_content.setTextColor(getResources().getColor(R.color.font_color_7));
					} else {
						tv_content.setTextColor(getResources().getColor(R.color.font_color_2));
					}

				} else if (filterType == 1&&!TextUtils.isEmpty(selectedPriceId)) {
					if (selectedPriceId.equals(item.optString("id"))) {
						tv_content.setTextColor(getResources().getColor(R.color.font_color_7));
					} else {
						tv_content.setTextColor(getResources().getColor(R.color.font_color_2));
					}
				}
			}
		};
		LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(filterAdapter);
		mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (filterType == 0) {
					selectedTypeId = filters.get(position).optString("id");
				} else {
					selectedPriceId = filters.get(position).optString("id");
				}
				// The panel hides and a fresh page-1 load starts, carrying both the new id and the
				// other filter's id.
				hideFilterPanel();
				loadData(true);
			}

			@Override
			public void onItemLongClick(View view, int position) {
			}
		});
		rl_filiterList.setAdapter(mLRecyclerViewAdapter);

		filterAdapter.setData(filters);
		mLRecyclerViewAdapter.notifyDataSetChanged();

		// The option list is short and static, so pull-to-refresh is turned off for it.
		rl_filiterList.setPullRefreshEnabled(false);
	}

	public void loadData(boolean isReferash) {
		if (isReferash) {
			currentPage = 1;
		}

		HashMap params = new HashMap();
		params.put("typeId", selectedTypeId);
		// Page and row count are sent as strings because the params map is keyed and valued by
		// strings.
		params.put("page", "" + currentPage);
		params.put("rows", "" + pageSize);
		params.put("priceId", selectedPriceId);
		requestData(MUrl.getAwardModuleUrl, params);
	}

	public void bindFilterClicks() {
		// This runs after every refresh response, and each call replaces the previous listeners
		// with new instances.
		tv_leftChoose.setOnClickListener(new TextClickListener());
		tv_rightChoose.setOnClickListener(new TextClickListener());
		ll_fiflter.setOnClickListener(new TextClickListener());
	}

	/**
	 * 显示筛选框
	 */
	public void showFilterPanel() {
		ll_fiflter.setVisibility(View.VISIBLE);
		// hideFilterPanel disables the panel while it animates, so showing has to re-enable it
		// explicitly.
		ll_fiflter.setClickable(true);
		ll_fiflter.setEnabled(true);
		final Animation animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.tv_from_top_to_bottom);
		animation.setDuration(300);
		animation.setFillAfter(false);
		ll_fiflter.startAnimation(animation);

	}

	/**
	 * 隐藏筛选框
	 */
	public void hideFilterPanel() {
		final Animation animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.tv_from_bottom_to_top);
		animation.setFillAfter(false);
		animation.setDuration(300);
		// Clicks on the panel are blocked during the 300 ms exit animation; onAnimationEnd
		// restores them and sets GONE. Because fillAfter is false, the view would otherwise jump
		// back into place.
		ll_fiflter.setClickable(false);
		ll_fiflter.setEnabled(false);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ll_fiflter.setClickable(true);
				ll_fiflter.setEnabled(true);
				ll_fiflter.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		ll_fiflter.startAnimation(animation);
	}

	class TextClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.tv_leftChoose) {
				// When the other filter's panel was open, it is hidden before the panel is rebuilt
				// with this list and shown again.
				if (filterType == 1) {
					hideFilterPanel();
				}
				filterType = 0;
				setupFilterList(typeList);
				showFilterPanel();

			} else if (v.getId() == R.id.tv_rightChoose) {
				if (filterType == 0) {
					hideFilterPanel();
				}
				filterType = 1;
				setupFilterList(priceList);
				ll_fiflter.setVisibility(View.VISIBLE);
				showFilterPanel();
			} else if (v.getId() == R.id.ll_fiflter) {
				// A tap on the panel outside the option list closes it, but only while it is
				// visible.
				if (ll_fiflter.getVisibility() == View.VISIBLE) {
					hideFilterPanel();
				}
			}
		}
	}
}
