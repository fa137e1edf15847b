/*
 * A test screen: onCreate inflates activity_test, binds rlList through ButterKnife, titles the
 * fr_title fragment and opens a gallery picker. initList sets rlList up as a vertical list with
 * one row per dataList entry, each loading the same video into a player. The base adapter is
 * wrapped in LRecyclerViewAdapter, and that wrapper is what rlList gets.
 */
package com.obsalio.ysgd.test;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.frame.image.pictureselector.PictureSelector;
import com.obsalio.ysgd.frame.image.pictureselector.config.PictureMimeType;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;

public class TestActivity extends MActivity{

    @BindView(R.id.rl_list)
    LRecyclerView rlList;

    /**
     * Each string is one list row, though convert does not read its value.
     */
    private ArrayList<String> dataList = new ArrayList<>();

    private MRecylerBaseAdapter adapter;
    private LRecyclerViewAdapter lrAdapter;

    private void initList() {
        rlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // convert runs for each bound row with that row's holder, so every row's player gets the
        // same fixed source and the title test.
        adapter = new MRecylerBaseAdapter<String>(getActivity(), dataList, R.layout.adpater_test_video_item) {
            @Override
            public void convert(MRecylerViewHolder holder, String data, int position) {
                JCVideoPlayerStandard myVideo = holder.getView(R.id.custom_videoplayer_standard);
                myVideo.setUp("http://2449.vod.myqcloud.com/2449_bfbbfa3cea8f11e5aac3db03cda99974.f20.mp4", JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "test");
            }
        };

        // The click listener goes on this wrapper, not on the base adapter.
        lrAdapter = new LRecyclerViewAdapter(adapter);
        lrAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rlList.setAdapter(lrAdapter);
        rlList.setPullRefreshEnabled(false);
    }


    /**
     * 打开相册选择
     */
    public void openPictureSelector() {
        // The picker allows exactly one image, since min and max are both 1. It shows four per
        // row, crops, and outputs at 160 by 160, returning under request code 188.
        int chooseModel = PictureMimeType.defaultMode();
        PictureSelector.create(getActivity())
                .openGallery(chooseModel)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(true)
                .enableCrop(true)
                .overrideSize(160, 160)
                .minimumCompressSize(100)
                .forResult(188);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Binding must follow setContentView, because the binder looks up rl_list in the inflated
        // layout.
        ButterKnife.bind(this);
        // The cast assumes fr_title is a TitleFragment; a null lookup would fail on the next line.
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("测试");

        openPictureSelector();
    }
}
