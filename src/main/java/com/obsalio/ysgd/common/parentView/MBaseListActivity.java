/*
 * Screen that shows a vertical LRecyclerView list in which each row holds a standard video player.
 * onCreate sets the layout, binds rlList and sets the title fragment's text. It then runs initData
 * before initList, so whatever initData prepares exists when the adapter is built. Rows come from
 * dataList through MRecylerBaseAdapter, wrapped in LRecyclerViewAdapter, with pull-to-refresh
 * turned off.
 */
package com.obsalio.ysgd.common.parentView;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.common.titlebar.TitleFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;

/**
 * MBaseListActivity--基于LrecyclerView列表的未加载更多的列表
 */

public class MBaseListActivity extends MActivity {

    @BindView(R.id.rl_list)
    LRecyclerView rlList;

    private TitleFragment titleFragment;

    private MRecylerBaseAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;

    private ArrayList<String> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbase_list);
        ButterKnife.bind(this);
        // The layout must contain a TitleFragment under R.id.fr_title, or the next line throws
        // NullPointerException on the null result.
        titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("测试");
        initData();
        initList();
    }

    private void initList() {
        rlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds dataList itself, so rows appear only for entries added to that list,
        // and every row sets up the same video source.
        adapter = new MRecylerBaseAdapter<String>(getActivity(), dataList, R.layout.adpater_test_video_item) {
            @Override
            public void convert(MRecylerViewHolder viewHolder, String item, int position) {
                JCVideoPlayerStandard videoController = (JCVideoPlayerStandard) viewHolder.getView(R.id.custom_videoplayer_standard);

                videoController.setUp("http://2449.vod.myqcloud.com/2449_bfbbfa3cea8f11e5aac3db03cda99974.f20.mp4", JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "test");
            }
        };
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        // Both click handlers are empty, so taps and long presses on rows do nothing.
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
        rlList.setAdapter(wrapperAdapter);
        rlList.setPullRefreshEnabled(false);
    }


    /**
     * Empty hook that onCreate calls before the list is built.
     */
    public void initData() {
    }
}
