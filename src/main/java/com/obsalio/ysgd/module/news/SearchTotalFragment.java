/*
 * Shows combined search results in two sections, live videos and honor entries, each with its own
 * list inside a container that can be hidden. onCreateView binds the views, builds both lists over
 * the fragment's bean lists and makes the empty layout's reload repeat the search. setKeyWord
 * stores the keyword and, when it is not blank, starts the network search. The response refills
 * both bean lists, shows or hides each section, and shows the empty state when both sections come
 * back empty. The adapters share the bean list objects, so changing those lists in place and
 * notifying updates what is shown, and item clicks look up beans by position in the same lists.
 */
package com.obsalio.ysgd.module.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.bean.SearchAllBean;
import com.obsalio.ysgd.bean.SearchAllSubBean;
import com.obsalio.ysgd.common.uitls.ImageLoadUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.module.honor.HonorDetailActivity;
import com.obsalio.ysgd.module.livevideo.LiveDetailActivity;
import com.obsalio.ysgd.module.main.SearchAllActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SearchTotalFragment extends MFragment {

  @BindView(R.id.rlLive) LRecyclerView rlLive;
  @BindView(R.id.llLive) LinearLayout llLive;
  @BindView(R.id.rlHonor) LRecyclerView rlHonor;
  @BindView(R.id.llHonor) LinearLayout llHonor;
  @BindView(R.id.llEmptyView) EmptyLayout llEmptyView;
  @BindView(R.id.tvLiveMore) TextView tvLiveMore;
  @BindView(R.id.tvHonorMore) TextView tvHonorMore;
  /**
   * These list objects are handed to the adapters and read by the click handlers. They are cleared
   * and refilled in place, never replaced, which keeps those references valid.
   */
  private List<SearchAllSubBean> mLiveVideoBeanList = new ArrayList<>();
  private List<SearchAllSubBean> mHonorBeanList = new ArrayList<>();

  private MRecylerBaseAdapter mAdapter;
  private LRecyclerViewAdapter mLRecyclerViewAdapter;
  private MRecylerBaseAdapter mHonorAdapter;
  private LRecyclerViewAdapter mHonorAdapterViewAdapter;
  /**
   * This is the last keyword given to setKeyWord. A reload from the empty layout searches again
   * with it.
   */
  private String keyWord;
  Unbinder unbinder;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View view = setContentView(R.layout.fragment_search_total_list);
    unbinder = ButterKnife.bind(this, view);
    initListView();
    initHonorListView();
    llEmptyView.setEmptyReload(new EmptyLayout.EmptyReload() {
      @Override public void onReload() {
        // This repeats the search after an error or an empty result, using whatever keyword is
        // stored at the time of the tap.
        requestNewWorkInfo(keyWord);
      }
    });
    return view;
  }

  /**
   * 设置搜索关键字
   * @param keyWord
   */
  public void setKeyWord(String keyWord) {
    this.keyWord = keyWord;
    // A blank keyword is still stored but starts no request. For example, "   " trims to "" and is
    // skipped.
    if (!TextUtils.isEmpty(keyWord.trim())) {
      requestNewWorkInfo(keyWord);
    }
  }

  /**
   * 网络加载列表
   */
  private void requestNewWorkInfo(String keyWorld) {
    Observable<HttpResult<SearchAllBean>> ob = ApiManager.getDefault().colligateSearch(keyWorld);
    HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult<SearchAllBean>>(getActivity()) {
      @Override protected void _onNext(HttpResult<SearchAllBean> httpResult) {
        // The response can arrive after the fragment has left its activity or lost its view; then
        // nothing is updated.
        if (getActivity() != null && llEmptyView != null) {
          SearchAllBean searchAllBean = httpResult.getData();
          // Both lists are emptied first, so results from an earlier search do not remain when a
          // section now comes back empty.
          mLiveVideoBeanList.clear();
          mHonorBeanList.clear();
          // A null list and an empty list are treated the same: the whole live section is hidden.
          if (searchAllBean.getLbList() == null || searchAllBean.getLbList().size() == 0) {
            llLive.setVisibility(View.GONE);
          } else {
            llLive.setVisibility(View.VISIBLE);
            mLiveVideoBeanList.addAll(searchAllBean.getLbList());
            mAdapter.refreshList(mLiveVideoBeanList);
            mLRecyclerViewAdapter.notifyDataSetChanged();
            // The cast requires the host activity to be SearchAllActivity. Any other host makes
            // this click throw ClassCastException.
            tvLiveMore.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                ((SearchAllActivity)getActivity()).scrollToSearchLive();
              }
            });
          }
          if (searchAllBean.getZuList() == null || searchAllBean.getZuList().size() == 0) {
            llHonor.setVisibility(View.GONE);
          } else {
            llHonor.setVisibility(View.VISIBLE);
            mHonorBeanList.addAll(searchAllBean.getZuList());
            mHonorAdapter.refreshList(mHonorBeanList);
            mHonorAdapterViewAdapter.notifyDataSetChanged();
            tvHonorMore.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                ((SearchAllActivity)getActivity()).scrollToSearchHonor();
              }
            });
          }
          // The empty state is shown only when both sections are empty. With 0 live results and 3
          // honor results, the empty layout is hidden and only the honor section shows.
          if (mLiveVideoBeanList.size() == 0 && mHonorBeanList.size() == 0) {
            llEmptyView.showEmpty();
          } else {
            llEmptyView.hide();
          }
        }
      }

      @Override protected void _onError(String message, int errorCode) {
        if (getActivity() != null && llEmptyView != null) {
          ToastUtils.showShortToast(getActivity(), message);
          // The error state offers the reload set up in onCreateView, which sends the same search
          // again.
          llEmptyView.showError();
        }
      }
    }, "cacheKey", false, false);
  }

  private void initListView() {
    rlLive.setLayoutManager(new LinearLayoutManager(getActivity()));
    mAdapter = new MRecylerBaseAdapter<SearchAllSubBean>(getActivity(), mLiveVideoBeanList,
        R.layout.adapter_video_list_item) {
      // Each item shows the bean's title and cover image. The play icon is always hidden here.
      @Override public void convert(MRecylerViewHolder viewHolder, final SearchAllSubBean bean, int position) {
        ImageView ivVideo = viewHolder.getView(R.id.ivVideo);
        ImageView ivInteraction = viewHolder.getView(R.id.ivInteraction);
        TextView tvName = viewHolder.getView(R.id.tvConent);
        ImageView ivPlay = viewHolder.getView(R.id.ivPlay);
        ivPlay.setVisibility(View.GONE);
        tvName.setText(bean.getTitle());
        // 判断是否有互动信息
        int iscontrol = bean.getIscontrol();
        // Only the value 1 shows the interaction icon. A value of 0, or any other value, hides it.
        if (iscontrol == 1) {
          ivInteraction.setVisibility(View.VISIBLE);
        } else {
          ivInteraction.setVisibility(View.GONE);
        }
        ImageLoadUtils.loadImage(getActivity(), ivVideo, bean.getCover());
      }
    };
    // Clicks are handled by the wrapping adapter, and the position it reports is used directly as
    // an index into mLiveVideoBeanList.
    mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
    mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        // 跳转到直播详情页面
        LiveDetailActivity.getInstance(getActivity(), mLiveVideoBeanList.get(position).getSourceid());
      }

      @Override public void onItemLongClick(View view, int position) {
      }
    });
    // Pull-to-refresh is turned off and the footer is removed, so the list shows only the search
    // results, with no refresh gesture.
    rlLive.setPullRefreshEnabled(false);
    rlLive.setAdapter(mLRecyclerViewAdapter);
    RecyclerViewUtils.removeFooterView(rlLive);
  }

  /**
   * 初始化榜样列表
   */
  private void initHonorListView() {
    rlHonor.setLayoutManager(new LinearLayoutManager(getActivity()));
    mHonorAdapter = new MRecylerBaseAdapter<SearchAllSubBean>(getActivity(), mHonorBeanList,
        R.layout.adapter_honor_list_item) {
      @Override public void convert(MRecylerViewHolder viewHolder, final SearchAllSubBean honorListBean, int position) {
        ImageView ivHonor = viewHolder.getView(R.id.ivHonor);
        TextView tvConent = viewHolder.getView(R.id.tvConent);
        tvConent.setText(honorListBean.getTitle());
        ImageLoadUtils.loadImage(getActivity(), ivHonor, honorListBean.getCover());
      }
    };
    mHonorAdapterViewAdapter = new LRecyclerViewAdapter(mHonorAdapter);
    mHonorAdapterViewAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        // The position indexes mHonorBeanList, the same list the honor adapter displays.
        HonorDetailActivity.getIntance(getActivity(), mHonorBeanList.get(position).getSourceid());
      }

      @Override public void onItemLongClick(View view, int position) {
      }
    });
    rlHonor.setPullRefreshEnabled(false);
    rlHonor.setAdapter(mHonorAdapterViewAdapter);
    RecyclerViewUtils.removeFooterView(rlHonor);
    // This gives the adapter the current contents of mHonorBeanList. Because the field outlives
    // the view, after the view is re-created it can still hold a previous result.
    mHonorAdapter.refreshList(mHonorBeanList);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // This clears the bound view fields. Any late callback must not touch them, hence the
    // getActivity() and bound view checks.
    unbinder.unbind();
  }

  /**
   * Returns the fragment with a "userId" string argument set. The search keyword is supplied
   * separately through setKeyWord.
   */
  public static MFragment newInstance(String userId) {
    MFragment tabFragment = new SearchTotalFragment();
    Bundle bundle = new Bundle();
    bundle.putString("userId", userId);
    tabFragment.setArguments(bundle);
    return tabFragment;
  }
}
