/*
 * Overlay for a live stream screen with two parts: a one-row switcher of related streams and a
 * one-row grid of device command buttons, each with its own cooldown. setInfo passes in a
 * LiveVideoDetailBean and builds both lists from it. Tapping a command calls ctlDevice. On
 * success, the send time is stored in Hawk under "live_command_id_" plus the command id, and the
 * row binder reads that time to draw progress and disable the button. A Handler rebinds the
 * command grid every second while any cooldown is running. It is started by show, by being
 * attached to the window, or by a successful send, and it is cleared on detach.
 */
package com.obsalio.ysgd.module.livevideo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.common.parentView.OnMultiClickListener;
import com.obsalio.ysgd.bean.CommandBean;
import com.obsalio.ysgd.bean.LiveVideoBean;
import com.obsalio.ysgd.bean.LiveVideoDetailBean;
import com.obsalio.ysgd.common.dialog.ShareDialog;
import com.obsalio.ysgd.common.uitls.ImageLoadUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.SquarenessProgressBar;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.module.livevideo.adapter.LiveHorizontalAdadapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class LiveVideoView extends LinearLayout {

    /**
     * Adapter for the stream switcher; it is built only when there are at least two entries.
     */
    private MRecylerBaseAdapter mAdapter;
    /**
     * Null until initCommandView runs. The tick handler and ctlDevice's success path both call it.
     */
    private MRecylerBaseAdapter mCommandAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LRecyclerViewAdapter mCommandLRecyclerViewAdapter;
    private LRecyclerView rlLivelist;
    private LRecyclerView rlCommandList;
    private RelativeLayout rlClose;
    private TextView tvActivitise;
    /**
     * Set by setInfo. show, the share button and command taps all read it, so setInfo must be
     * called first.
     */
    private LiveVideoDetailBean mLiveVideoDetailBean;
    /**
     * Starts empty, then setlbListView replaces it with the bean's own list, so select flags are
     * written onto the bean's objects.
     */
    private List<LiveVideoBean> mLbList = new ArrayList<LiveVideoBean>();
    private List<CommandBean> mCommandList = new ArrayList<CommandBean>();
    /**
     * Index of the selected stream; tapping an item at this index does nothing.
     */
    private int mPosition;

    public LiveVideoView(Context context) {
        super(context);
        init();
    }

    public LiveVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // Redraws the command list every second so the cooldown progress stays current
    private Handler progressUpdateTimer = new Handler(new Handler.Callback() {
        // Re-posts itself with the same what while a command is still cooling down; a stream with
        // no commands stops it. Pending messages with the same what are dropped, so only one loop
        // runs.
        @Override
        public boolean handleMessage(Message msg) {
            // setCmdListView can store null, which stops the loop at the next tick.
            if (mCommandList == null) {
                return false;
            }
            mCommandAdapter.refreshList(mCommandList);
            mCommandAdapter.notifyDataSetChanged();
            progressUpdateTimer.removeMessages(msg.what);
            if (hasCooldown()) {
                progressUpdateTimer.sendEmptyMessageDelayed(msg.what, 1000);
            }
            return false;
        }
    });

    /**
     * Returns true if any command's stored send time is within its timeDlay seconds. Example:
     * timeDlay 10 with a send 9500ms ago gives 9500 <= 10000, which is true. Commands with no
     * stored time are skipped.
     */
    private boolean hasCooldown() {
        for (CommandBean item : mCommandList) {
            Long lastTime = Hawk.get("live_command_id_" + item.getId());
            if (lastTime != null && System.currentTimeMillis() - lastTime <= item.getTimeDlay() * 1000) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The detach handler drops every pending tick, so reattaching restarts the loop, but only
        // once the command adapter exists.
        if (mCommandList != null && mCommandAdapter != null && hasCooldown()) {
            progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping every pending message stops ticks from rebinding the grid after the view has
        // left the window.
        progressUpdateTimer.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void initLiveView() {
        // With zero or one entry, nothing is set up here.
        if (mLbList.size() > 1) {
            if (mLbList.size() > 0) {
                for (int i = 0; i < mLbList.size(); i++) {
                    // Marks the entry whose id matches the current stream. If none matches, no
                    // entry is marked and mPosition keeps its old value.
                    if (mLbList.get(i).getId() == mLiveVideoDetailBean.getId()) {
                        mLbList.get(i).setSelect(true);
                        mPosition = i;
                        break;
                    }
                }
            }
            // The span count equals the number of entries, so they all sit in a single row.
            rlLivelist.setLayoutManager(new GridLayoutManager(getContext(), mLbList.size()));
            mAdapter = new LiveHorizontalAdadapter(getContext(), mLbList, R.layout.adapter_view_live_detail_item);
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);

            mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int i) {
                    // For a new index, every other entry is unselected and the tapped one is
                    // selected. The listener gets the tapped stream's id before the row redraws.
                    if (mPosition != i) {
                        for (int j = 0; j < mLbList.size(); j++) {
                            if (i != j) {
                                mLbList.get(j).setSelect(false);
                            } else {
                                mPosition = j;
                                mLbList.get(j).setSelect(true);
                            }
                        }

                        if (mLiverVideoClick != null) {
                            mLiverVideoClick.itemClick(mLbList.get(i).getId());
                        }
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onItemLongClick(View view, int i) {

                }
            });
            rlLivelist.setPullRefreshEnabled(false);
            rlLivelist.setAdapter(mLRecyclerViewAdapter);
            RecyclerViewUtils.removeFooterView(rlLivelist);
            mAdapter.refreshList(mLbList);
        }
    }

    public void setmLiverVideoClick(LiveVideoClick mLiverVideoClick) {
        this.mLiverVideoClick = mLiverVideoClick;
    }

    private LiveVideoClick mLiverVideoClick;

    private void initCommandView() {
        // One column per command puts them all in one row. Math.max keeps the span count at least
        // 1, because GridLayoutManager throws on a span count below 1, which would happen with an
        // empty list.
        rlCommandList.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, mCommandList.size())));
        mCommandAdapter = new MRecylerBaseAdapter<CommandBean>(getContext(), mCommandList, R.layout.view_live_command_item) {
            @Override
            public void convert(MRecylerViewHolder viewHolder, final CommandBean item, final int position) {
                ImageView ivImage = (ImageView) viewHolder.getView(R.id.ivImage);
                TextView tvName = (TextView) viewHolder.getView(R.id.tvName);
                SquarenessProgressBar pbProgress = (SquarenessProgressBar) viewHolder.getView(R.id.pbProgress);
                final ImageView pbWait = (ImageView) viewHolder.getView(R.id.pbWait);
                // Reset first because the row's view may still be disabled from an earlier
                // command.
                ivImage.setEnabled(true);
                // Example: timeDlay 30 with a send 12400ms ago sets progress max 30 and progress
                // 12, and disables the button. Once more than 30000ms have passed, the stored time
                // is set to null and the button is enabled again.
                if (Hawk.get("live_command_id_" + item.getId()) != null) {
                    Long lastTime = Hawk.get("live_command_id_" + item.getId());
                    Long dateTime = System.currentTimeMillis() - lastTime;
                    item.setCurrentTime(dateTime);
                    if (dateTime <= item.getTimeDlay() * 1000) {
                        pbProgress.setMax(item.getTimeDlay());
                        pbProgress.setProgress(dateTime.intValue() / 1000);
                        pbProgress.setVisibility(VISIBLE);
                        ivImage.setEnabled(false);
                    } else {
                        Hawk.put("live_command_id_" + item.getId(), null);
                        pbProgress.setVisibility(GONE);
                        ivImage.setEnabled(true);
                    }
                } else {
                    pbProgress.setVisibility(GONE);
                    ivImage.setEnabled(true);
                }
                ivImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Looks up the command by its bound position at click time. pbWait lets
                        // ctlDevice show a waiting icon on this row.
                        CommandBean commandBean = mCommandList.get(position);
                        ctlDevice(mLiveVideoDetailBean.getId(), commandBean.getId(), pbWait);
                    }
                });
                ImageLoadUtils.loadImage(getContext(), ivImage, item.getIconurl());
                tvName.setText(item.getDescribe());
            }
        };
        mCommandLRecyclerViewAdapter = new LRecyclerViewAdapter(mCommandAdapter);
        rlCommandList.setPullRefreshEnabled(false);
        rlCommandList.setAdapter(mCommandLRecyclerViewAdapter);
        RecyclerViewUtils.removeFooterView(rlCommandList);
    }

    public void init() {
        // Inflating with this view as the parent adds the layout as children, and every
        // findViewById below depends on that.
        inflate(getContext(), R.layout.view_live_video_interaction, this);
        rlLivelist = (LRecyclerView) findViewById(R.id.rlLivelist);
        rlCommandList = (LRecyclerView) findViewById(R.id.rlCommandList);
        rlClose = (RelativeLayout) findViewById(R.id.rlClose);
        final RelativeLayout rlOPen = (RelativeLayout) findViewById(R.id.rlOPen);
        tvActivitise = (TextView) findViewById(R.id.tvActivitise);
        TextView tvCloseAct = (TextView) findViewById(R.id.tvCloseAct);
        ImageView ivShare = (ImageView) findViewById(R.id.ivShare);
        ivShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialog shareDialog = new ShareDialog(MyApplication.getInstance().currActivity, mLiveVideoDetailBean.getTitle(), mLiveVideoDetailBean.getShareurl());
                shareDialog.show();
            }
        });
        // The close text collapses the panel and the activities text expands it again; each shows
        // one of rlClose and rlOPen and hides the other.
        tvCloseAct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rlClose.setVisibility(VISIBLE);
                rlOPen.setVisibility(GONE);
            }
        });
        tvActivitise.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                rlClose.setVisibility(GONE);
                rlOPen.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Always shows the collapsed bar, and returns early when there are no commands.
     */
    public void show() {
        rlClose.setVisibility(VISIBLE);

        List<CommandBean> cmdListView = mLiveVideoDetailBean.getCmdList();
        if (cmdListView == null || cmdListView.size() == 0) {
            return;
        }

        // A tick may be queued for each command that has a stored time. The first tick removes the
        // rest, so only one loop runs.
        for (int i = 0; i < cmdListView.size(); i++) {
            if (Hawk.get("live_command_id_" + cmdListView.get(i).getId()) != null) {
                progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    /**
     * refresh equal to 1 rebuilds the stream switcher; any other value keeps the current switcher.
     * The command grid is rebuilt on every call.
     */
    public void setInfo(LiveVideoDetailBean mBean,int refresh) {
        this.mLiveVideoDetailBean = mBean;
        if(refresh==1) {
            setlbListView(this.mLiveVideoDetailBean.getLbList());
        }
        setCmdListView(this.mLiveVideoDetailBean.getCmdList());
    }

    public void setlbListView(List<LiveVideoBean> lbListView) {
        this.mLbList = lbListView;
        if(mLbList!=null){
            initLiveView();
        }
    }

    /**
     * A null list hides the activities toggle and leaves any earlier command adapter in place. An
     * empty list still shows the toggle and builds an empty grid with one column.
     */
    public void setCmdListView(List<CommandBean> cmdListView) {
        this.mCommandList = cmdListView;
        if (mCommandList == null) {
            tvActivitise.setVisibility(GONE);
        } else {
            tvActivitise.setVisibility(VISIBLE);
            initCommandView();
        }
    }

    /**
     * Shows the row's wait icon, then sends the command. On error it shows the message in a toast
     * and hides the icon; no time is stored, so the button stays enabled.
     */
    public void ctlDevice(int id, final int cmdId, final ImageView pbWait) {
        Observable<HttpResult> ob = ApiManager.getDefault().ctlDevice(id, cmdId);
        if(pbWait.getVisibility()!=VISIBLE){
            pbWait.setVisibility(VISIBLE);
        }
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                if(pbWait!=null&&pbWait.getVisibility()==VISIBLE){
                    pbWait.setVisibility(GONE);
                }
                // This timestamp is the start of the cooldown, which the row binder and
                // hasCooldown compare against timeDlay.
                Hawk.put("live_command_id_" + cmdId, System.currentTimeMillis());
                mCommandAdapter.refreshList(mCommandList);
                mCommandAdapter.notifyDataSetChanged();
                // Starts the one-second loop so the new cooldown's progress keeps advancing.
                progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            protected void _onError(String message, int errorCode) {
                ToastUtils.showShortToast(getContext(),message);
                if(pbWait!=null&&pbWait.getVisibility()==VISIBLE){
                    pbWait.setVisibility(GONE);
                }
            }
        }, "cacheKey", false, false);
    }

    /**
     * Receives the id of a newly selected stream in the switcher; it is not called when the
     * current stream is tapped again.
     */
    public interface LiveVideoClick {
        void itemClick(int id);
    }
}
