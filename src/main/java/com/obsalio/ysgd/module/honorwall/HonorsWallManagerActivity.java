/*
 * Edits the ordered list of honors shown on the wall. onCreate takes the list passed in as
 * "arrayList", or an empty one. The floating button opens ChooseSelfHonorActivity, and its
 * "result" honors are appended unless their id is already present. Rows can be reordered by drag
 * or deleted. "完成" posts the ids joined with commas; on success the page returns RESULT_OK and
 * finishes, which is what makes HonorWallActivity reload.
 */
package com.obsalio.ysgd.module.honorwall;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.HonorRecordBean;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 荣誉墙编辑页面
 *
 */
public class HonorsWallManagerActivity extends MActivity {
    /**
     * Matches only the chooser's result; the caller's own request code is separate.
     */
    private static final int REQUEST_CODE_CHOOSE = 100;
    @BindView(R.id.rlList)
    RecyclerView rlList;
    @BindView(R.id.fabIcon)
    FloatingActionButton fabIcon;

    private HotFgListStrAdapter adapter;

    /**
     * onCreate replaces this instance before the adapter is built, and the adapter works on the
     * same list, so drags and deletions change what saveHonors sends.
     */
    private ArrayList<HonorRecordBean> selectedHonors = new ArrayList<>();

    private void initRecyclerView() {
        rlList.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new HotFgListStrAdapter(selectedHonors);
        rlList.setAdapter(adapter);

        // Drag moves reach the adapter through this helper and swap entries in selectedHonors, so
        // the saved order follows the on-screen order.
        ItemTouchHelper.Callback callback = new RecycleItemTouchHelper(adapter);

        //用Callback构造ItemtouchHelper
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        //调用ItemTouchHelper的attachToRecyclerView方法建立联系
        touchHelper.attachToRecyclerView(rlList);

    }


    /**
     * On success the page finishes with RESULT_OK and an empty intent. On failure a toast is shown
     * and the page stays open; on error nothing happens.
     */
    public void submitHonors(String url, Map<String, String> map) {
        HttpRequest.postSilently(url, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Intent data = new Intent();
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                ToastUtils.showShort(getActivity(), "保存失败");
            }

            @Override
            public void onError(String msg) {

            }
        });
    }


    public void saveHonors() {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("id", "0");
        StringBuilder honorids = new StringBuilder();
        // The loop adds each id followed by a comma and removes the trailing comma on the last
        // pass. For example, ids 7, 9, 12 give "7,9,12", and an empty list gives "".
        for (int i = 0; i < selectedHonors.size(); i++) {
            honorids.append(selectedHonors.get(i).getId()).append(",");
            if (selectedHonors.size() - 1 == i) {
                honorids.delete(honorids.length() - 1, honorids.length());
            }
        }
        dataMap.put("zids", honorids.toString());

        submitHonors(MUrl.addHonorwallUrl, dataMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is read only for the chooser's RESULT_OK.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            ArrayList<HonorRecordBean> arrayList = (ArrayList<HonorRecordBean>) data.getSerializableExtra("result");
            if (selectedHonors != null && arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    boolean isHas = false;
                    for (int i1 = 0; i1 < selectedHonors.size(); i1++) {
                        // A chosen honor is skipped when its id matches one already listed, so
                        // picking it again adds no duplicate; new honors are appended in the order
                        // returned.
                        if (selectedHonors.get(i1).getId() == arrayList.get(i).getId()) {
                            isHas = true;
                            break;
                        }
                    }
                    if (!isHas) {
                        selectedHonors.add(arrayList.get(i));
                    }
                }
            }

            // A full refresh covers however many rows were appended.
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_wall_manager);

        ButterKnife.bind(this);

        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("编辑");
        // The list built by HonorWallActivity (header honors first, then grid honors) arrives here
        // as a serializable extra.
        selectedHonors = (ArrayList<HonorRecordBean>) getIntent().getSerializableExtra("arrayList");
        if (selectedHonors == null) {
            selectedHonors = new ArrayList<>();
        }
        titleFragment.setSubmitButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveHonors();

            }
        });
        fabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChooseSelfHonorActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE);
            }
        });

        // Runs after selectedHonors is final, so the adapter and saveHonors share the same list.
        initRecyclerView();

    }

}
