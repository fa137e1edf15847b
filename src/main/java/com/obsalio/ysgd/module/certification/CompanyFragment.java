/*
 * Shows the user's identity verification status and, when the form is open, submits a verification
 * form whose photos upload in the background. On view creation the chooseType argument selects the
 * form variant. setRequestInfo then fetches the current state and shows either a status panel
 * (llEmpty) or the form (llContent), while initRecyclerView builds a photo grid whose empty
 * PhotoModel cell acts as the add button. Chosen photos are appended to the shared photos list,
 * and each starts an AliyunUtils upload tracked in uploadTasks. uploadInfo checks that every
 * tracked task finished, joins the upload URLs, posts the form, and then refetches the status.
 */
package com.obsalio.ysgd.module.certification;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.aliyun.AliyunUtils;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.common.picture.photoselector.model.PhotoModel;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.common.utils.ChoosePicUtils;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.widget.previewImage.PreviewImageActivity;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 企业认证
 */
public class CompanyFragment extends MFragment {
    /**
     * Set in onCreateView and released in onDestroyView; unbinding twice throws, so it must pair
     * with exactly one bind.
     */
    Unbinder unbinder;
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.tvResult)
    TextView tvResult;
    @BindView(R.id.llResult)
    LinearLayout llResult;
    @BindView(R.id.tvButton)
    TextView tvButton;
    @BindView(R.id.rl_list)
    LRecyclerView rl_list;
    @BindView(R.id.tvTxtName)
    TextView tvTxtName;
    @BindView(R.id.edName)
    EditText edName;
    @BindView(R.id.tvTextIdentity)
    TextView tvTextIdentity;
    @BindView(R.id.edCode)
    EditText edCode;
    @BindView(R.id.tvTextPic)
    TextView tvTextPic;
    @BindView(R.id.tvTxtAddress)
    TextView tvTxtAddress;
    @BindView(R.id.edAddress)
    EditText edAddress;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.viewAddressLine)
    View viewAddressLine;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    /**
     * Backing list of the photo grid, shared by the adapter and by every click and upload
     * callback. An entry with an empty original path is the add placeholder, and each placeholder
     * add is guarded so that at most one exists.
     */
    private ArrayList<PhotoModel> photos = new ArrayList<>();
    private MRecylerBaseAdapter<PhotoModel> photoAdapter = null;
    /**
     * Wraps photoAdapter; data changes go through photoAdapter.setData and are redrawn by
     * notifying this wrapper.
     */
    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * Recreated on each add click and kept so that onActivityResult can forward picker results to
     * the chooser that started them.
     */
    private ChoosePicUtils picChooser;
    /**
     * A value of 1 selects the form with the address row and its own labels; any other value,
     * default 0, hides the address row.
     */
    private int chooseType = 0;
    /**
     * Holds one entry per upload started. uploadInfo refuses to submit until each entry reports
     * state 1, and tasks in state -1 are removed by the failure callback.
     */
    private ArrayList<AliyunUtils> uploadTasks = new ArrayList<>();

    /**
     * This is the only code shown that sets the chooseType argument; onCreateView reads
     * getArguments() without a null check, so a fragment built any other way fails there.
     */
    public static CompanyFragment newInstance(int type) {
        CompanyFragment fragment = new CompanyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("chooseType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Seeds the placeholder when the list is empty, then builds a 4-column grid with
     * pull-to-refresh off and the footer removed; it does nothing if rl_list was not bound.
     */
    private void initRecyclerView() {
        if (rl_list != null) {
            if (photos.size() == 0) {
                photos.add(new PhotoModel());
            }
            rl_list.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            rl_list.setPullRefreshEnabled(false);
            photoAdapter = new MRecylerBaseAdapter<PhotoModel>(getActivity(), photos, R.layout.adpater_pic_item) {
                @Override
                public void convert(MRecylerViewHolder holder, final PhotoModel model, int position) {
                    ImageView ivPic = (ImageView) holder.getView(R.id.ivPic);
                    ImageView ivDel = (ImageView) holder.getView(R.id.ivDel);
                    ImageView ivPrecent = (ImageView) holder.getView(R.id.ivPrecent);
                    // An empty original path marks the placeholder cell, which hides the progress
                    // and delete views and opens the picture chooser.
                    if(TextUtils.isEmpty(model.getOriginalPath())){
                        ivPrecent.setVisibility(View.GONE);
                        ivDel.setVisibility(View.GONE);
                        ivPic.setImageResource(R.drawable.btn_icon_picture_add_selector);
                        ivPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int maxSelectNum = 0 ;
                                // photos.size() counts the placeholder, so photos already chosen
                                // equals size minus one, and the rest of the quota of 8 follows.
                                // For example, 3 entries (2 photos plus the placeholder) give 8 -
                                // 2 = 6, and a list holding only the placeholder gives 8.
                                if(photos.size() > 8){
                                    maxSelectNum = 0 ;
                                }else{
                                    maxSelectNum = 8 - (photos.size() - 1) ;
                                }
                                picChooser = new ChoosePicUtils(maxSelectNum, getActivity(), new choosePicReust());
                                picChooser.showChooseDialog();
                            }
                        });
                    }else{
                        ivPrecent.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPrecent.getLayoutParams();
                        // The overlay height is the 80dp cell height in pixels, scaled by the
                        // progress percent; at 40 it covers 40 percent of the cell, and at 100 it
                        // is hidden. Multiplying before dividing matters in integer math, because
                        // progress / 100 alone would be 0 for any value below 100.
                        int height = DensityUtil.dip2px(getActivity(), 80f) * model.getProgress() / 100;
                        layoutParams.height = height;
                        ivPrecent.setLayoutParams(layoutParams);
                        if (model.getProgress() == 100) {
                            ivPrecent.setVisibility(View.GONE);
                        }

                        ivDel.setVisibility(View.VISIBLE);
                        ivDel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // hasEmpty is read before the removal: if no placeholder existed,
                                // one is appended after removing the photo so the add cell comes
                                // back.
                                boolean hasEmpty = false;
                                for (PhotoModel path : photos) {
                                    if (TextUtils.isEmpty(path.getOriginalPath())) {
                                        hasEmpty = true;
                                        break;
                                    }
                                }
                                photos.remove(model);
                                if (!hasEmpty) {
                                    photos.add(new PhotoModel());
                                }
                                photoAdapter.setData(photos);
                                lRecyclerAdapter.notifyDataSetChanged();
                            }
                        });

                        ImageLoadBuilder.displayMediumImage("file://" + model.getOriginalPath(), ivPic);
                        ivPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> paths = new ArrayList<String>();
                                paths.add("file://" + model.getOriginalPath());
                                PreviewImageActivity.start((MActivity) getActivity(), paths, 0);
                            }
                        });
                    }

                }

            };

            lRecyclerAdapter = new LRecyclerViewAdapter(photoAdapter);
            rl_list.setAdapter(lRecyclerAdapter);
            RecyclerViewUtils.removeFooterView(rl_list);

        }

    }

    /**
     * Fills the status panel from the server's certstate. A value of 0 hides the result and the
     * retry button and uses the orange background. A value of 1 hides the name, code and result
     * and shows a completion message chosen by chooseType. A value of 2 uses the red background,
     * shows the memo if there is one, and shows a button that switches back to the form. Other
     * values change only the name and code text.
     */
    public void showStatus(String name, String code, String memo, int status) {
        if (status == 0) {
            tvStatus.setText("审核中");
            llResult.setVisibility(View.GONE);
            tvButton.setVisibility(View.GONE);
            tvStatus.setBackgroundResource(R.drawable.shape_corner_shadow_block_orange);
            ivEmpty.setPadding(0, DensityUtil.dip2px(getActivity(), 0f), 0, 0);
        } else if (status == 1) {
            // The empty image's top padding is 0dp in the pending case and 100dp once complete,
            // where the name and code lines are hidden.
            ivEmpty.setPadding(0, DensityUtil.dip2px(getActivity(), 100f), 0, 0);
            tvCode.setVisibility(View.GONE);
            tvCompanyName.setVisibility(View.GONE);
            if (chooseType == 1) {
                tvStatus.setText("你已完成企业认证");
            } else {
                tvStatus.setText("你已完成个人认证");
            }
            tvStatus.setTextSize(16f);
            tvStatus.setTextColor(Color.parseColor("#FF333333"));
            llResult.setVisibility(View.GONE);
        } else if (status == 2) {
            llResult.setVisibility(View.VISIBLE);
            tvStatus.setText("审核被拒");
            tvStatus.setBackgroundResource(R.drawable.shape_corner_shadow_block_red);
            tvButton.setVisibility(View.VISIBLE);
            // After a rejection, the form is reached through this button, which swaps the status
            // panel for the form.
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llEmpty.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);
                }
            });
            if (!TextUtils.isEmpty(memo)) {
                tvResult.setText(memo);
                tvResult.setVisibility(View.VISIBLE);
            } else {
                tvResult.setText("");
                tvResult.setVisibility(View.GONE);
            }
        }
        // An empty or null name or code clears the text rather than keeping a value from an
        // earlier call.
        if (!TextUtils.isEmpty(name)) {
            tvCompanyName.setText(name);
        } else {
            tvCompanyName.setText("");
        }

        if (!TextUtils.isEmpty(code)) {
            tvCode.setText(code);
        } else {
            tvCode.setText("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results reach a chooser only after an add click has created one; results that
        // arrive before then are dropped.
        if (picChooser != null) {
            picChooser.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflateView(R.layout.fragment_company_identity);
        unbinder = ButterKnife.bind(this, contentView);

        // A chooseType of 1 relabels the form fields and shows the address row and its divider;
        // other values hide both and keep the layout's labels.
        chooseType = getArguments().getInt("chooseType", 0);
        if (chooseType == 1) {
            tvTextPic.setText("社会团体法人登记证书/营业执照新版");
            tvTextIdentity.setText("注册号");
            tvTxtName.setText("组织名称");
            tvTxtAddress.setText("住所");
            llAddress.setVisibility(View.VISIBLE);
            viewAddressLine.setVisibility(View.VISIBLE);
        } else {
            llAddress.setVisibility(View.GONE);
            viewAddressLine.setVisibility(View.GONE);
        }
        // Both the status request and the grid setup run on every view creation, while the submit
        // listener is attached only when the request succeeds.
        setRequestInfo(chooseType);
        initRecyclerView();

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Posts the type and routes on certstate, which defaults to 3 when absent. A value of 3 shows
     * the form, and any other value shows the status panel through showStatus. Failures and errors
     * leave the views as they are, including a submit button with no listener.
     */
    public void setRequestInfo(int chooseType) {
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        objectObjectHashMap.put("type", chooseType + "");
        HttpRequest.postWithDialog(MUrl.getIdentityInfoUrl, objectObjectHashMap, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject response) {
                int certstate = response.optInt("certstate", 3);
                String name = response.optString("identityname");
                String code = response.optString("identitycode");
                String memo = response.optString("memo");
                if (certstate != 3) {
                    llEmpty.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                    showStatus(name, code, memo, certstate);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);
                }

                // The listener is reattached on each successful fetch, replacing the previous one,
                // so submission becomes possible only after the status has loaded.
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadInfo();
                    }
                });

            }

            @Override
            public void onFailure(JSONObject errorResponse) {

            }

            @Override
            public void onError(String errorHtml) {

            }
        });
    }

    /**
     * Validates in this order: every upload done, at least one uploaded URL, name and code filled,
     * and address filled when chooseType is 1. It shows a toast and returns at the first failed
     * check, otherwise it sends the form as a JSON string in the formData field.
     */
    public void uploadInfo() {
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        StringBuilder imgBuilder = new StringBuilder();
        if (uploadTasks != null && uploadTasks.size() > 0) {
            for (AliyunUtils uploadTask : uploadTasks) {

                // every upload task must have reached state 1 before submitting
                if (uploadTask.getUploadState() != 1) {
                    ToastUtils.showShort(getActivity(), "图片尚未上传成功,请稍后再试");
                    return;
                }


            }
        }


        // Only uploaded photos count: the placeholder, and a photo whose file was missing, have
        // no upload URL. Their URLs are joined with "|".
        if (photos != null && photos.size() > 0) {
            for (PhotoModel photo : photos) {
                if (!TextUtils.isEmpty(photo.getUploadUrl())) {
                    imgBuilder.append(photo.getUploadUrl() + "|");
                }
            }
        }
        if (imgBuilder.length() == 0) {
            ToastUtils.showShort(getActivity(), "上传证件信息");
            return;
        } else {
            // Drops the trailing separator; for example, URLs a and b build "a|b|", which becomes
            // "a|b".
            imgBuilder.delete(imgBuilder.length() - 1, imgBuilder.length());
        }
        try {
            String name = edName.getText().toString();
            String code = edCode.getText().toString();
            String address = edAddress.getText().toString();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(code)) {
                ToastUtils.showShort(getActivity(), "请先填写完所有资料");
                return;
            }
            if (TextUtils.isEmpty(address) && chooseType == 1) {
                ToastUtils.showShort(getActivity(), "请先填写完所有资料");
                return;
            }

            jsonObject.put("identityname", name);
            jsonObject.put("identitycode", code);
            // The joined URLs go under identityimg together with the address when chooseType is 1,
            // and otherwise under userImage with no address.
            if (chooseType == 1) {
                jsonObject.put("address", address);
                jsonObject.put("identityimg", imgBuilder.toString());
            } else {
                jsonObject.put("userImage", imgBuilder.toString());
            }
            // type is sent as a string, matching setRequestInfo.
            jsonObject.put("type", chooseType + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        objectObjectHashMap.put("formData", jsonObject.toString() + "");

        HttpRequest.postWithDialog(MUrl.addIdentifyUrl, objectObjectHashMap, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject response) {


                // After a successful post, the status is refetched 500 ms later so the panel
                // reflects the new submission.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setRequestInfo(chooseType);
                    }
                }, 500);

            }

            @Override
            public void onFailure(JSONObject errorResponse) {

            }

            @Override
            public void onError(String errorHtml) {

            }
        });
    }

    /**
     * Receives the picker's selection, merges it into the grid, and starts one upload for each
     * photo whose file exists.
     */
    class choosePicReust implements ChoosePicUtils.ChoosePicture {

        @Override
        public void onPicturesChosen(final ArrayList<PhotoModel> photoses) {
            if (photoses != null && photoses.size() > 0) {
                // A list of at most one entry is cleared; otherwise its last entry is dropped
                // before the new photos are appended. For example, [p1, placeholder] plus two
                // picks gives [p1, c1, c2], and a placeholder is then added because 3 < 8.
                if (photos.size() <= 1) {
                    photos.clear();
                } else {
                    photos.remove(photos.size() - 1);
                }
                for (int m = 0; m < photoses.size(); m++) {
                    final PhotoModel photo = photoses.get(m);
                    photos.add(photo);
                    // The grid is refreshed after each append, so it fills in as the photos are
                    // added.
                    photoAdapter.setData(photos);
                    lRecyclerAdapter.notifyDataSetChanged();

                    if (m == photoses.size() - 1) {

                        boolean hasEmpty = false;
                        for (PhotoModel path1 : photos) {
                            if (TextUtils.isEmpty(path1.getOriginalPath())) {
                                hasEmpty = true;
                                break;
                            }
                        }
                        // A placeholder is appended only once, after the last pick, and only while
                        // there are fewer than 8 entries.
                        if (!hasEmpty && photos.size() < 8) {
                            photos.add(new PhotoModel());

                            photoAdapter.setData(photos);
                            lRecyclerAdapter.notifyDataSetChanged();
                        }
                    }


                    // Each upload's callbacks capture their own photo, so the progress, the URL
                    // and any failure apply to the matching entry.
                    AliyunUtils utils = new AliyunUtils((MActivity) getActivity(), false, new AliyunUtils.AliyunResponse() {
                        @Override
                        public void onFailure() {
                            // Drops every failed task so a failed upload no longer blocks
                            // submission; the photo is then removed and a placeholder is re-added
                            // if none existed.
                            uploadTasks.removeIf(task -> task.getUploadState() == -1);
                            boolean hasEmpty = false;
                            for (PhotoModel path2 : photos) {
                                if (TextUtils.isEmpty(path2.getOriginalPath())) {
                                    hasEmpty = true;
                                    break;
                                }
                            }
                            if (photos.remove(photo) && !hasEmpty) {
                                photos.add(new PhotoModel());
                            }
                            photoAdapter.setData(photos);
                            lRecyclerAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onProgress(double progress) {

                            photo.setProgress(progress);
                            photoAdapter.setData(photos);
                            // Redraws only the cell at the photo's current index in the list,
                            // passing a payload.
                            photoAdapter.notifyItemChanged(photos.indexOf(photo), "xxx");
                        }

                        @Override
                        public void onSuccess(String urlOSS, File file) {
                            // Setting the upload URL is what makes uploadInfo include this photo
                            // in the submission.
                            photo.setUploadUrl(urlOSS);
                        }
                    });

                    File imgFile = new File(photo.getOriginalPath());
                    // The upload starts, and is tracked, only when the file exists on disk.
                    if (imgFile.exists()) {
                        uploadTasks.add(utils);
                        utils.uploadFile(imgFile, 4);
                    }
                }
            }

        }
    }
}
