/*
 * Shows a personal video and up to two organization videos fetched from the server, and lets the
 * user upload, preview or delete them. onCreate binds the views, finds the title fragment and
 * calls loadVideos. loadVideos posts to the video list URL and, on success, rebuilds both
 * containers from the sbList and entList arrays through buildItemView. Whether a personal video
 * came back is kept in hasPersonalVideo. Through updateTitleAction, that flag decides whether the
 * title button starts an upload or toggles the personal item's delete icon. A successful upload or
 * delete schedules loadVideos again after 200 ms.
 */
package com.obsalio.ysgd.module.videos;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.VideoBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoManagerActivity extends MActivity {

    /**
     * The request code is shared by both upload entry points, the tvUpload view and the title
     * button, so onActivityResult reloads after either one.
     */
    private final static int REQUEST_UPLOAD_VIDEO = 100;

    @BindView(R.id.tvUpload)

    TextView tvUpload;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.llPerson)
    LinearLayout llPerson;
    @BindView(R.id.llOrg)
    LinearLayout llOrg;
    private TitleFragment titleFragment;
    /**
     * Holds the delete icon of the current personal item, which the edit button toggles; it is
     * assigned only when a load returns a personal video.
     */
    private ImageView personalDeleteView;
    /**
     * True after a load that returned at least one personal video; it chooses between upload and
     * edit in updateTitleAction.
     */
    private boolean hasPersonalVideo = false;

    /**
     * Inflates one item view for videoBean. personal marks items from the personal list, and only
     * those open the audit status screen when their image is tapped. The delete icon and the
     * status overlay start hidden.
     */
    public View buildItemView(final VideoBean videoBean, final boolean personal) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_video_manager_item, null);

        ImageView ivPicPerson = (ImageView) view.findViewById(R.id.ivPicPerson);
        CardView cvImage = (CardView) view.findViewById(R.id.cvImage);
        TextView tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        ImageView ivPlay = (ImageView) view.findViewById(R.id.ivPlay);

        ImageView ivDelete = (ImageView) view.findViewById(R.id.ivDelPersonal);
        View viewStatus = view.findViewById(R.id.viewStatus);

        viewStatus.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview opens only for videos whose check state equals STATUS_APPLY; taps on
                // other items do nothing. The URL travels in the path extra, which
                // VideoPreviewActivity reads.
                if (videoBean.getChkstate() == VideoBean.STATUS_APPLY) {
                    Intent intent = new Intent(getActivity(), VideoPreviewActivity.class);
                    intent.putExtra("path", videoBean.getVideoUrl());
                    startActivity(intent);
                }
            }
        });

        ImageLoadBuilder.displayMediumImage(videoBean.getBackgroundUrl(), ivPicPerson);
        cvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (personal) {
                    Intent intent = new Intent(getActivity(), VideoAuditingStatusActivity.class);
                    intent.putExtra("mBean", videoBean);
                    startActivity(intent);
                }
            }
        });

        // The STATUS_REVIEW and STATUS_UNREVIEW states each get their own background and text,
        // plus 7 dp of horizontal padding converted to pixels, and show the overlay. Every other
        // state hides the tag and leaves the overlay gone.
        if (videoBean.getChkstate() == VideoBean.STATUS_REVIEW) {
            tvStatus.setBackgroundResource(R.drawable.tag_inreview);
            tvStatus.setText("审核中");
            tvStatus.setPadding(DensityUtil.dip2px(getActivity(), 7.0F), 0, DensityUtil.dip2px(getActivity(), 7.0F), 0);

            viewStatus.setVisibility(View.VISIBLE);
        } else if (videoBean.getChkstate() == VideoBean.STATUS_UNREVIEW) {
            tvStatus.setBackgroundResource(R.drawable.tag_rejected);
            tvStatus.setText("审核拒绝");
            tvStatus.setPadding(DensityUtil.dip2px(getActivity(), 7.0F), 0, DensityUtil.dip2px(getActivity(), 7.0F), 0);

            viewStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.GONE);
        }

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion asks for confirmation first; only the dialog's click listener sends the
                // request, with the video id as a string.
                DialogUtils.createConfirmDialog(getActivity(), "提示", "是否删除该视频", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        HashMap<String, String> mHashMap = new HashMap<String, String>();
                        mHashMap.put("id", "" + videoBean.getId());
                        // The failure and error callbacks are empty, so a failed delete leaves the
                        // list unchanged and shows no message.
                        HttpRequest.postWithDialog(MUrl.delVideoUrl, mHashMap, new HttpRequest.ICallListener() {
                            @Override
                            public void onFailure(JSONObject errJson) {

                            }

                            @Override
                            public void onSuccess(JSONObject successJson) {

                                ToastUtils.showShort(getActivity(), successJson.optString("msg"));


                                // The reload runs 200 ms later on a Handler tied to the current
                                // thread's looper and rebuilds both lists from the server.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        loadVideos();
                                    }
                                }, 200);


                            }

                            @Override
                            public void onError(String msg) {

                            }
                        });

                    }
                }).show();
            }
        });

        return view;
    }

    /**
     * Sets the title bar's submit button according to hasPersonalVideo: without a personal video
     * it opens the upload screen, and with one it acts as edit. The click handler reads the flag
     * again at click time, so a later load changes what a tap does.
     */
    public void updateTitleAction() {
        String title = !hasPersonalVideo ? "个人上传" : "编辑";
        titleFragment.setSubmitButton(title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasPersonalVideo) {
                    Intent intent = new Intent(getActivity(), UploadVideoActivity.class);
                    startActivityForResult(intent, REQUEST_UPLOAD_VIDEO);
                } else {
                    // Edit mode toggles the delete button of the personal video
                    if (personalDeleteView != null) {
                        // Each tap flips the icon between VISIBLE and GONE, so repeated taps on
                        // edit show and then hide the delete icon.
                        personalDeleteView.setVisibility(personalDeleteView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Requests the lists with no parameters; on failure or error the current views stay as they
     * are.
     */
    public void loadVideos() {

        HashMap<String, String> mHashMap = new HashMap<String, String>();
        HttpRequest.postWithDialog(MUrl.myVideoLstUrl, mHashMap, new HttpRequest.ICallListener() {
            @Override
            public void onFailure(JSONObject errJson) {

            }

            @Override
            public void onSuccess(JSONObject successJson) {

                JSONArray sbArray = successJson.optJSONArray("sbList");
                JSONArray entArray = successJson.optJSONArray("entList");

                // Both containers are emptied and their parent sections hidden first, so a reload
                // never stacks items on top of the previous load.
                llPerson.removeAllViews();
                llOrg.removeAllViews();
                ((LinearLayout) llPerson.getParent()).setVisibility(View.GONE);
                ((LinearLayout) llOrg.getParent()).setVisibility(View.GONE);

                if (sbArray != null && sbArray.length() > 0) {
                    llEmpty.setVisibility(View.GONE);
                    ((LinearLayout) llPerson.getParent()).setVisibility(View.VISIBLE);
                    // Only the first personal entry is shown, even if sbList holds more.
                    VideoBean bean = VideoBean.getBean(sbArray.optJSONObject(0));
                    View view = buildItemView(bean, true);
                    // Taken from the newly built item, so the edit button controls this item's
                    // delete icon and not one from an earlier load.
                    personalDeleteView = (ImageView) view.findViewById(R.id.ivDelPersonal);
                    llPerson.addView(view);
                    hasPersonalVideo = true;
                } else {
                    hasPersonalVideo = false;
                }

                if (entArray != null && entArray.length() > 0) {
                    llEmpty.setVisibility(View.GONE);
                    ((LinearLayout) llOrg.getParent()).setVisibility(View.VISIBLE);
                    // At most two organization videos are shown
                    for (int i = 0; i < entArray.length(); i++) {
                        VideoBean bean = VideoBean.getBean(entArray.optJSONObject(i));
                        View view = buildItemView(bean, false);

                        llOrg.addView(view);
                        // The loop stops after index 1; with five entries, only indices 0 and 1
                        // are added.
                        if (i == 1) {
                            break;
                        }
                    }
                }

                // The empty view appears only when both arrays are null or empty, and then the
                // title button is hidden instead of being configured.
                if ((sbArray == null || sbArray.length() == 0) && (entArray == null || entArray.length() == 0)) {
                    llEmpty.setVisibility(View.VISIBLE);
                    titleFragment.hideSubmit();
                } else {
                    updateTitleAction();
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_UPLOAD_VIDEO:
                // A cancelled upload does not trigger a reload.
                if (resultCode == RESULT_OK) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            loadVideos();
                        }
                    }, 200);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_manager);
        // Binding must come before loadVideos, because its callback writes into the bound
        // containers.
        ButterKnife.bind(this);

        // The title fragment must be fetched before loadVideos, because the load callback calls
        // hideSubmit or setSubmitButton on it.
        titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("视频管理");

        loadVideos();
    }

    @OnClick({R.id.tvUpload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvUpload:
                Intent intent = new Intent(getActivity(), UploadVideoActivity.class);
                startActivityForResult(intent, REQUEST_UPLOAD_VIDEO);
                break;
        }
    }
}
