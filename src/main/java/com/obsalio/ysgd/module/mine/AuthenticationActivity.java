/*
 * Handles real-name verification: the user enters a name and an ID number and uploads one ID
 * photo. The title bar's submit button stays greyed and disabled until checkIsEmpty sees all three
 * present. Picking a photo launches a gallery with request code 188. onActivityResult passes the
 * chosen path to uploadImage, whose upload callback stores the returned id in userImage and swaps
 * the add and delete icons. Submit validates the fields, asks for confirmation, posts them as
 * JSON, and opens the status screen on success.
 */
package com.obsalio.ysgd.module.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.common.utils.VerifyUtils;
import com.obsalio.ysgd.frame.aliyun.AliyunUtils;
import com.obsalio.ysgd.frame.image.pictureselector.PictureSelector;
import com.obsalio.ysgd.frame.image.pictureselector.config.PictureMimeType;
import com.obsalio.ysgd.frame.image.pictureselector.entity.LocalMedia;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class AuthenticationActivity extends MActivity {
    @BindView(R.id.ivChoose)
    ImageView ivChoose;
    @BindView(R.id.edName)
    EditText edName;
    @BindView(R.id.edCode)
    EditText edCode;
    @BindView(R.id.ivDel)
    ImageView ivDel;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    private TitleFragment fr_title;
    /**
     * Holds the id returned by the upload callback. Null or empty means no photo, which keeps
     * submit disabled and fails the photo check on submit.
     */
    private String userImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        ButterKnife.bind(this);

        fr_title = (TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title);
        fr_title.setTitleText("实名认证");
        fr_title.setSubmitText("提交");
        // The leading 7f is the alpha byte, so this is the same grey as the enabled colour at
        // about half opacity. It signals the disabled state.
        fr_title.setSubmitColor(Color.parseColor("#7f333333"));
        fr_title.setSubmitEnable(false);

        // Each edit re-runs checkIsEmpty, so the submit state always follows the current field
        // contents.
        edName.addTextChangedListener(new CheckTextWatcher());
        edCode.addTextChangedListener(new CheckTextWatcher());

        fr_title.setSubmitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String identityname = edName.getText().toString();
                String identitycode = edCode.getText().toString();
                // The name must have 1 to 10 characters. For example, an 11-character name is
                // rejected here before any ID or photo check.
                if (TextUtils.isEmpty(identityname) || identityname.length() > 10) {
                    ToastUtils.showShortToast(getActivity(), "请输入正确的姓名");
                } else if (!VerifyUtils.isValidIdCard(identitycode)) {
                    ToastUtils.showShortToast(getActivity(), "请输入正确的身份证号");
                } else if (TextUtils.isEmpty(userImage)) {
                    ToastUtils.showShortToast(getActivity(), "请上传身份证图片");
                } else {
                    // The checks pass, so the request is only sent after the user confirms in this
                    // dialog.
                    DialogUtils.setAlertDialog(getActivity(), "提示", "确认填写无误", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            JSONObject formData = new JSONObject();
                            // A failed put is only printed, and the request below still goes out
                            // with whatever the object holds.
                            try {
                                formData.put("identityname", edName.getText().toString());
                                formData.put("identitycode", edCode.getText().toString());
                                formData.put("userImage", userImage);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // The whole form is sent as a single JSON string argument.
                            Observable<HttpResult> ob = ApiManager.getDefault().getAddIdentify(formData.toString());
                            HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<HttpResult>(getActivity()) {
                                @Override
                                protected void _onNext(HttpResult httpResult) {
                                    // On success the status screen opens and this activity closes,
                                    // so Back does not return to the filled form.
                                    StatusDetailActivity.getInstance(getActivity());
                                    finish();
                                }

                                @Override
                                protected void _onError(String message, int errorCode) {
                                    // Errors keep the activity open with its inputs, so the user
                                    // can retry.
                                    ToastUtils.showShortToast(getActivity(), message);
                                }
                            }, "cacheKey", false, false);
                        }
                    }).show();

                }
            }
        });

    }

    /**
     * Only onTextChanged reacts. The other two callbacks are required by TextWatcher and do
     * nothing.
     */
    class CheckTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            checkIsEmpty();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Enables submit only when the name, the ID number and the photo id are all non-empty. This
     * checks presence only; format checks happen on submit.
     */
    public void checkIsEmpty() {
        if (!TextUtils.isEmpty(edName.getText().toString())
                && !TextUtils.isEmpty(edCode.getText().toString())
                && !TextUtils.isEmpty(userImage)) {
            fr_title.setSubmitEnable(true);
            fr_title.setSubmitColor(Color.parseColor("#333333"));
        } else {
            fr_title.setSubmitEnable(false);
            fr_title.setSubmitColor(Color.parseColor("#7f333333"));
        }
    }

    public void uploadImage(String path) {
        // final so the upload callback can decode the same file for the preview.
        final File mFile = new File(path);
        AliyunUtils utils = new AliyunUtils(getActivity(), new AliyunUtils.AliyunResponse() {
            @Override
            public void getSuccessCode(String requsetId, File bean) {
                // The upload's request id becomes the value sent as userImage. The preview and
                // icon swap happen only after the upload reports success.
                userImage = requsetId;
                ivChoose.setImageBitmap(BitmapFactory.decodeFile(mFile.getPath()));
                ivDel.setVisibility(View.VISIBLE);
                ivAdd.setVisibility(View.GONE);
                checkIsEmpty();
            }
        });
        // If the path does not exist, nothing uploads and userImage keeps its previous value.
        if (mFile.exists()) {
            utils.uploadFile(mFile, 4);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall to default and change nothing.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // 图片选择结果回调
                    case 188:
                        if (data != null) {
                            List<LocalMedia> item = (List<LocalMedia>)data.getSerializableExtra("extra_result_media");
                            // Only the first selected item is used. The gallery is configured for
                            // exactly one.
                            if (item.size() > 0) {
                                uploadImage(item.get(0).getPath());
                            }
                        }
                        break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Clicks arrive through the binder's debounced listeners.
     */
    @OnClick({R.id.ivChoose,R.id.ivDel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivChoose:
                int chooseMode = PictureMimeType.ofImage();// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                PictureSelector mPictureSelector = PictureSelector.create(getActivity());
                mPictureSelector.openGallery(chooseMode)
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(1)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .synOrAsy(true)//同步true或异步false 压缩
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .minimumCompressSize(100)// 小于100kb的图片不会被压缩
                        .forResult(188);//结果回调onActivityResult code
                break;
            case R.id.ivDel:
                ivChoose.setImageBitmap(null);
                // Setting the id to empty undoes the upload state, so checkIsEmpty below disables
                // submit again.
                userImage = "";
                ivDel.setVisibility(View.GONE);
                ivAdd.setVisibility(View.VISIBLE);
                checkIsEmpty();
                break;
        }
    }


}
