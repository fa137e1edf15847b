/*
 * Shows the drafts saved in the local database as a list. Loading runs on a background thread, and
 * a Handler then pushes the result into the adapter on the UI thread. Tapping a draft opens
 * OverViewHonorActivity for it, and a RESULT_OK return reloads the list the same way. A long press
 * opens a dialog whose click deletes that draft from the database and from the list. The activity
 * closes itself when an ACTION_ADD_SUCCESS broadcast arrives, the only action in the filter it
 * supplies.
 */
package com.obsalio.ysgd.module.award;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.DraftBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.DateUtils;
import com.obsalio.ysgd.common.widget.dialog.SingleChooseDialog;
import com.obsalio.ysgd.database.Dbmanger;

import java.util.ArrayList;

public class DraftListActivity extends MActivity {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    private MRecylerBaseAdapter draftAdapter;
    private LRecyclerViewAdapter wrapperAdapter;

    /**
     * The loader threads replace this reference, and the handler then gives whatever list it holds
     * to the adapter.
     */
    private ArrayList<DraftBean> drafts = new ArrayList<>();
    /**
     * Any message, whatever its content, just republishes the current drafts list. Because the
     * Handler is created with the activity, the adapter updates happen on the UI thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (drafts != null) {
                draftAdapter.setData(drafts);
                wrapperAdapter.notifyDataSetChanged();
            }
            return false;
        }
    });
    private static final int REQUEST_CODE_OVERVIEW = 100;

    @Override
    public void onOtherBroadcast(Context context, Intent intent) {
        super.onOtherBroadcast(context, intent);
        if ("ACTION_ADD_SUCCESS".equals(intent.getAction())) {
            finish();
        }
    }

    @Override
    public IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_ADD_SUCCESS");
        return intentFilter;
    }

    public void initRecyclerView() {
        rlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlList.setPullRefreshEnabled(false);
        draftAdapter = new MRecylerBaseAdapter<DraftBean>(getActivity(), drafts, R.layout.adapter_draft_list_item, R.layout.view_empty_draft_list) {
            @Override
            public void convert(MRecylerViewHolder holder, DraftBean bean, int poisition) {
                ImageView ivPic = holder.getView(R.id.iv_honorImg);
                TextView tvDate = holder.getView(R.id.tvDate);
                TextView tvDraft = holder.getView(R.id.tv_draft);
                // An empty edit time clears the date text, so a recycled row never keeps the date
                // of another draft.
                if (!TextUtils.isEmpty(bean.getEditTime())) {
                    tvDate.setText(DateUtils.getRelativeDate(bean.getEditTime()));
                } else {
                    tvDate.setText("");
                }


                // Text is chosen in this order: HTML text content reduced to plain text, then raw
                // content, then a fixed placeholder in its own colour. The normal colour is set
                // first so that a recycled row that last showed the placeholder gets it back.
                tvDraft.setTextColor(Color.parseColor("#DD394659"));
                if(!TextUtils.isEmpty(bean.getTxtContent())){
                    tvDraft.setText(Html.fromHtml(bean.getTxtContent()).toString());
                } else if(!TextUtils.isEmpty(bean.getContent())) {
                    tvDraft.setText(bean.getContent());
                } else {
                    tvDraft.setText("场景很动人，但还没有留下任何故事..");
                    tvDraft.setTextColor(Color.parseColor("#FFBDBDBD"));
                }

                // Absolute paths are local files; other values are remote images
                if (!TextUtils.isEmpty(bean.getShowImg()) && bean.getShowImg().toLowerCase().indexOf("/") == 0) {
                    ivPic.setImageBitmap(BitmapFactory.decodeFile(bean.getShowImg()));
                } else if (!TextUtils.isEmpty(bean.getShowImg())) {
                    // Remote values containing "award" are treated as relative paths and prefixed
                    // with a fixed host. Other values are passed on as complete addresses. An
                    // empty value leaves the image view untouched.
                    if (bean.getShowImg().indexOf("award") > -1) {
                        ImageLoadBuilder.displaySmallImage("http://images.example/" + bean.getShowImg(), ivPic);
                    } else {
                        ImageLoadBuilder.displaySmallImage(bean.getShowImg(), ivPic);
                    }
                }
            }
        };

        wrapperAdapter = new LRecyclerViewAdapter(draftAdapter);
        rlList.setAdapter(wrapperAdapter);
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // With no drafts there is nothing to open, and drafts.get would throw.
                if (drafts.size() == 0) return;
                DraftBean bean = drafts.get(position);
                Intent intent = new Intent(getActivity(), OverViewHonorActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("draftBean", bean);
                // The request code lets onActivityResult recognise this return and reload the list
                // on RESULT_OK.
                startActivityForResult(intent, REQUEST_CODE_OVERVIEW);
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                if (drafts.size() == 0) return;
                final SingleChooseDialog dialog = new SingleChooseDialog(getActivity());
                dialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The draft is looked up at dialog-click time using the position captured
                        // at the long press. It is then removed from the database before the
                        // in-memory list and adapter are refreshed.
                        DraftBean bean = drafts.get(position);
                        Dbmanger.getInstance().removeDraft(bean);
                        drafts.remove(bean);
                        draftAdapter.setData(drafts);
                        wrapperAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_OVERVIEW && resultCode == RESULT_OK) {
            // Repeats the load from onCreate so that changes made in the overview screen appear in
            // the list.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    drafts = Dbmanger.getInstance().getDrafts();
                    handler.sendEmptyMessage(0);
                }
            }.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupTransitions();
        setContentView(R.layout.draft_list_activity);
        // Binding must follow setContentView so rl_list exists, and must come before
        // initRecyclerView, which uses rlList.
        ButterKnife.bind(this);
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("所有草稿");

        // The adapters must exist before the first background load finishes, because the handler
        // calls setData on them.
        initRecyclerView();

        new Thread() {
            @Override
            public void run() {
                super.run();
                drafts = Dbmanger.getInstance().getDrafts();
                handler.sendEmptyMessage(0);
            }
        }.start();
    }
}
