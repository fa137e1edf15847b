/*
 * Shows a form for creating or editing a sponsor profile (name, phone, memo and head image) and
 * submits it as JSON. onCreate picks the mode from the optional serialized "bean" extra. With a
 * bean it prefills the fields and targets the modify URL; without one it targets the add URL and
 * shows the agreement text. Tapping the image area opens a picture chooser, the chosen picture
 * goes to CutImageActivity for cropping, and uploadImage uploads the cropped file, storing the
 * remote path in headImgUrl on success. uploadInfo validates the fields, builds the form JSON and
 * hands it to postForm, which closes the screen with RESULT_OK on success.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.SponsorBean;
import com.obsalio.ysgd.common.aliyun.AliyunUtils;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.image.PictureUtil;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.picture.photoselector.model.PhotoModel;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.ChoosePicUtils;
import com.obsalio.ysgd.common.uitls.TextCheckUtils;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.H5Config;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.main.MWebViewActivity;
import com.obsalio.ysgd.module.userInfo.CutImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupBasicInfoActivity extends MActivity {

    @BindView(R.id.iv_HeadImg)
    CircleImageView iv_HeadImg;
    @BindView(R.id.ll_chooseImg)
    LinearLayout ll_chooseImg;
    @BindView(R.id.ed_contactName)
    EditText ed_contactName;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.ed_memo)
    EditText ed_memo;
    @BindView(R.id.tv_memoLength)
    TextView tv_memoLength;
    @BindView(R.id.btn_click)
    Button btn_click;
    @BindView(R.id.tv_content)
    TextView tv_content;
    /**
     * Created anew on each tap of the image area and null until the first tap, so activity results
     * arriving before then are not forwarded to it.
     */
    private ChoosePicUtils picChooser;

    private static final int cutImageRequestCode = 102;


    /**
     * Non-null only in edit mode; uploadInfo uses it to decide whether a head image is required
     * and which id and image path to send.
     */
    private SponsorBean sponsorBean;
    /**
     * Remote path from the latest successful upload; null until an upload finishes.
     */
    private String headImgUrl;
    /**
     * Chosen once in onCreate: the modify URL in edit mode, the add URL otherwise.
     */
    private String apiUrl;


    /**
     * Passes the selected picture's path under the "path" key; the crop result comes back to
     * onActivityResult with cutImageRequestCode.
     */
    private void startCutImage(String path) {
        Intent intent = new Intent(getActivity(), CutImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        intent.putExtras(bundle);
        startActivityForResult(intent, cutImageRequestCode);
    }

    /**
     * Only on success does it set RESULT_OK and close the screen, which lets the calling screen
     * reload; the error and failure callbacks leave the form open.
     */
    public void postForm(String url, Map<String, String> params) {
        HttpRequest.postWithDialog(url, params, new HttpRequest.ICallListener() {


            @Override
            public void onSuccess(JSONObject data) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onFailure(JSONObject data) {

            }
        });
    }


    /**
     * Looks for fileName in the picture directory and uploads it only if it exists. On success the
     * returned root path becomes headImgUrl and the local file is shown in the head image view, so
     * the preview changes only once the upload succeeds.
     */
    public void uploadImage(String fileName) {
        AliyunUtils aliyunUtils = new AliyunUtils(getActivity(), new AliyunUtils.AliyunResponse() {
            @Override
            public void onFailure() {

            }


            @Override
            public void onSuccess(String rootPath, File file) {
                headImgUrl = rootPath;
                ImageLoadBuilder.displayImage("file:///" + file.getAbsolutePath(), iv_HeadImg);
            }

            @Override
            public void onProgress(double percent) {

            }
        });
        File file = new File(PictureUtil.getPictureDir(), fileName);
        if (file.exists()) {
            aliyunUtils.uploadFile(file, 1);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop is handled here; every other result, including the chooser's own,
        // goes to picChooser when it exists.
        if (requestCode == cutImageRequestCode && resultCode == RESULT_OK) {
            final String fileName = data.getStringExtra("fileName");
            // The upload starts 500 ms after the crop result, posted through a Handler created on
            // the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadImage(fileName);
                }
            }, 500);

        } else {
            if (picChooser != null) {
                picChooser.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_basic_info);
        ButterKnife.bind(this);
        TextCheckUtils.checkInput(this, ed_contactName);
        TextCheckUtils.checkInput(this, ed_phone);
        TitleFragment titleFragment = (TitleFragment) this.getSupportFragmentManager().findFragmentById(R.id.fr_title);
        // The "bean" extra decides the mode; GroupInfoActivity passes it when opening this screen
        // for editing.
        sponsorBean = (SponsorBean) getIntent().getSerializableExtra("bean");
        if (sponsorBean != null) {
            ed_contactName.setText(sponsorBean.getSponsorname());
            ed_phone.setText(sponsorBean.getPhone());
            ed_memo.setText(sponsorBean.getMemo());
            titleFragment.setTitle2("修改信息");
            btn_click.setText("保存");
            apiUrl = MUrl.modifySponsorInfoUrl;
            // The memo text is set before the watcher below is attached, so the counter has to be
            // seeded here by hand.
            tv_memoLength.setText(ed_memo.length() + "");
            MImageLoaderConfig.displayImage2(sponsorBean.getHeadimg(), iv_HeadImg);
        } else {
            btn_click.setText("提交");
            titleFragment.setTitle2("成为主办方");
            apiUrl = MUrl.addSponsorInfoUrl;
            SpannableString ss = new SpannableString("点击“提交”即代表您同意示例应用《主办方协议》");
            // the agreement title at the end of the text opens the agreement page
            ClickableSpan clickableSpan = new NoLineCllikcSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getActivity(), MWebViewActivity.class);
                    intent.putExtra("url", H5Config.appendSessionId(H5Config.sponsorAgreementUrl));
                    startActivity(intent);
                }
            };
            // Worked span: the text is 23 characters long and startPosition is 7, so both the
            // clickable and the colour spans cover indexes 16 to 23, exactly the bracketed title
            // at the end.
            int startPosition = 7;
            ss.setSpan(clickableSpan, "点击“提交”即代表您同意示例应用《主办方协议》".length() - startPosition, "点击“提交”即代表您同意示例应用《主办方协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_7)), "点击“提交”即代表您同意示例应用《主办方协议》".length() - startPosition, "点击“提交”即代表您同意示例应用《主办方协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_content.setText(ss);
            // LinkMovementMethod is what routes taps on the text to the ClickableSpan's onClick.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        }


        ll_chooseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picChooser = new ChoosePicUtils(1, getActivity(), new ChoosePicUtils.ChoosePicture() {

                    @Override
                    public void onPicturesChosen(ArrayList<PhotoModel> list) {
                        // Only the first picture of the chosen list is cropped; a null list starts
                        // nothing.
                        if (list != null) {
                            startCutImage(list.get(0).getPath());
                        }
                    }
                });
                picChooser.showChooseDialog();
            }
        });
        ed_memo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the memo's current character count after every edit.
                tv_memoLength.setText(ed_memo.length() + "");
            }
        });


    }

    public void uploadInfo(View view) {
        // The View argument is not read.
        Map<String, String> params = new HashMap();
        JSONObject json = new JSONObject();
        String name = ed_contactName.getText().toString();
        String phone = ed_phone.getText().toString();
        String memo = ed_memo.getText().toString();


        // The checks run in the order name, phone, memo, head image; the first empty one shows its
        // toast and returns without posting.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(getActivity(), "请填写主办方信息");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(getActivity(), "请填写联系电话");
            return;
        }
        if (TextUtils.isEmpty(memo)) {
            ToastUtils.showShort(getActivity(), "请填写主办方简介");
            return;
        }

        // A head image is required only when creating; in edit mode the stored image can be kept.
        if (TextUtils.isEmpty(headImgUrl) && sponsorBean == null) {
            ToastUtils.showShort(getActivity(), "请上传你的主办方头像");
            return;
        }

        try {
            json.put("sponsorname", name);
            // When editing without a new upload, the stored image is resent as its last two path
            // segments, e.g. a/b/folder/name.jpg becomes folder/name.jpg. Otherwise headImgUrl is
            // sent, and if it is null JSONObject.put removes the key, so no headimg goes out.
            if (TextUtils.isEmpty(headImgUrl) && sponsorBean != null && !TextUtils.isEmpty(sponsorBean.getHeadimg())) {
                String[] images = sponsorBean.getHeadimg().split("/");
                json.put("headimg", images[images.length - 2] + "/" + images[images.length - 1]);
            } else {
                json.put("headimg", headImgUrl);
            }
            if (sponsorBean != null) {
                // The id is sent only in edit mode, converted to a string.
                json.put("id", sponsorBean.getId() + "");
            }
            json.put("phone", phone);
            json.put("memo", memo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole form is sent as one JSON string under the formData parameter.
        params.put("formData", json.toString());
        postForm(apiUrl, params);
    }

    /**
     * A clickable span drawn in the paint's link colour with no underline; its own onClick does
     * nothing, so the agreement span in onCreate overrides it.
     */
    public class NoLineCllikcSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            //设置文字颜色
            //去掉下划线
            ds.setUnderlineText(false);
        }
    }

}
