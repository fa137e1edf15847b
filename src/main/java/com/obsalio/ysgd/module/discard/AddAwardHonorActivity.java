/*
 * Screen where a user fills in an honor award (certificate type, titles, award and end times,
 * template, recipients, bonus, picture) and adds it to a pending order. onCreate binds the views
 * and reads "id" and "type" from the launch Intent. Only when an id is present does it call
 * loadDetail, whose reply fills in the title, recipient names and payCount, and initViews, which
 * wires every click. Choices made in child screens return through onActivityResult into shared
 * fields (certType, tag, template, awardUserList, bonus, imageKey), after which updateTotalMoney
 * recomputes the total. submitAward checks validateInput, packs these fields into a formData JSON
 * and posts it to addAwardUrl; on success payCount goes up and the order list may open.
 */
package com.obsalio.ysgd.module.discard;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ContactBean;
import com.obsalio.ysgd.common.aliyun.AliyunUtils;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.image.PictureUtil;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.picture.photoselector.model.PhotoModel;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.ChoosePicUtils;
import com.obsalio.ysgd.common.utils.DateUtils;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;
import com.obsalio.ysgd.common.widget.dialog.SysDateDialog;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.H5Config;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.main.MWebViewActivity;
import com.obsalio.ysgd.module.activitise.sponsor.ChooseAwardUserActivity;
import com.obsalio.ysgd.module.award.ChooseHonorTemplateActivity;
import com.obsalio.ysgd.module.userInfo.CutImageActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddAwardHonorActivity extends MActivity {

    /**
     * Values for chooseType, which arrives as the "type" extra and is forwarded to the server and
     * to child screens.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_PRIMARY = 1;

    /**
     * One code per child screen. Each branch of onActivityResult matches one of them, and any
     * result that matches none falls through to picChooser, so these must not clash with codes
     * ChoosePicUtils uses.
     */
    private static final int REQUEST_CHOOSE_USERS = 1000;
    private static final int REQUEST_RED_PACKET = 1001;
    private static final int REQUEST_HONOR_TEMPLATE = 1002;
    private static final int REQUEST_HONOR_TYPE = 2003;
    private static final int REQUEST_HONOR_TAG = 2000;
    private static final int REQUEST_CROP_IMAGE = 1004;
    @BindView(R.id.iv_headImg)
    CircleImageView iv_headImg;
    @BindView(R.id.ll_honorImage)
    LinearLayout ll_honorImage;
    @BindView(R.id.ed_honorTitle)
    EditText ed_honorTitle;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.ed_awardTitle)
    EditText ed_awardTitle;
    @BindView(R.id.tv_tagName)
    TextView tv_tagName;
    @BindView(R.id.ll_honorTag)
    LinearLayout ll_honorTag;
    @BindView(R.id.tv_awardUsers)
    TextView tv_awardUsers;
    @BindView(R.id.ll_awardUsers)
    LinearLayout ll_awardUsers;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_awardTime)
    TextView tv_awardTime;
    @BindView(R.id.ll_chooseAwardTime)
    LinearLayout ll_chooseAwardTime;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;
    @BindView(R.id.ll_endTime)
    LinearLayout ll_endTime;
    @BindView(R.id.tv_HonorTemp)
    TextView tv_HonorTemp;
    @BindView(R.id.tv_honorTempCost)
    TextView tv_honorTempCost;
    @BindView(R.id.ll_honorThemeDemo)
    LinearLayout ll_honorThemeDemo;

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.ll_giveRedPacket)
    LinearLayout ll_giveRedPacket;
    @BindView(R.id.ed_cost)
    EditText ed_cost;
    @BindView(R.id.rbtn_tip)
    TextView rbtn_tip;
    @BindView(R.id.tv_overView)
    TextView tv_overView;

    @BindView(R.id.tv_totalMoney)
    TextView tv_totalMoney;
    @BindView(R.id.tv_settleAccount)
    TextView tv_settleAccount;
    @BindView(R.id.ll_settleAccount)
    LinearLayout ll_settleAccount;
    @BindView(R.id.tv_add)
    TextView tv_add;

    /**
     * Read from the "id" extra. It is sent as "id" in loadDetail and handed to the recipient
     * chooser and the order list. When it is empty the screen never initializes.
     */
    private String honorId;
    /**
     * Taken from the getAddAwardUrl reply and sent back inside formData when the award is
     * submitted.
     */
    private String awardId;
    private SysDateDialog dateDialog;
    private ChoosePicUtils picChooser;
    private int chooseType = MODE_DEFAULT;
    /**
     * Count shown in the settle button. It is set from the detail reply and then raised by one
     * locally after each successful add.
     */
    private int payCount;
    /**
     * Full date-time string from the end-time dialog. While it is null or empty, endtime is left
     * out of both the submit and the preview.
     */
    private String endDate;
    /**
     * Filled by HonorLevelActivity with "id" and "name". The id is sent as zhengshuType and the
     * name is shown in tv_type. The current map is passed back to that screen when it is reopened.
     */
    HashMap<String, String> certType = new HashMap<>();

    /**
     * Filled by HonorLevelActivity. Its "id" is sent as signId and its "name" as sign.
     */
    HashMap<String, String> tag = new HashMap<>();
    /**
     * Amount string returned by SendRedPacketActivity. It stays null until one is chosen, and
     * updateTotalMoney counts it as 0 until then.
     */
    private String bonus;

    /**
     * Template map with "id", "name" and "price". validateInput requires a non-empty id, and the
     * price feeds the total.
     */
    private HashMap<String, String> template = new HashMap<>();

    /**
     * Replaced as a whole by the recipient chooser's result. Its ids become userIds, and its size
     * multiplies the per-person cost.
     */
    private ArrayList<ContactBean> awardUserList = new ArrayList<>();
    /**
     * Empty until an upload succeeds. It is sent as is, so a form submitted without a picture
     * carries an empty key.
     */
    private String imageKey = "";

    /**
     * type becomes chooseType. If id is null or empty, onCreate skips loading and click wiring,
     * leaving the screen inert.
     */
    public static void launch(MActivity activity, int type, String id) {
        Intent intent = new Intent(activity, AddAwardHonorActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * The crop screen reports its result under REQUEST_CROP_IMAGE with a "fileName" extra, which
     * onActivityResult passes to uploadImage.
     */
    private void cropImage(String filePath) {
        Intent intent = new Intent(getActivity(), CutImageActivity.class);
        Bundle bun = new Bundle();
        bun.putString("path", filePath);
        intent.putExtras(bun);
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }


    /**
     * One callback serves both endpoints and picks its branch by comparing url. Failure and error
     * replies do nothing, so the form stays as it was. jumpToList matters only for addAwardUrl.
     */
    public void sendRequest(final String url, Map<String, String> map, final boolean jumpToList) {
        HttpRequest.postWithDialog(url, map, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (MUrl.getAddAwardUrl.equals(url)) {
                    JSONArray array = jsonObject.optJSONArray("dataList");
                    payCount = jsonObject.optInt("payCount", 0);
                    awardId = jsonObject.optString("awardId");
                    tv_settleAccount.setText(String.format("去结算(%s)", payCount));

                    //信息显示
                    ed_honorTitle.setText(jsonObject.optString("title"));

                    // Cleared first, so reloading the detail replaces the name rows instead of
                    // appending duplicates.
                    ll_content.removeAllViews();
                    for (int i = 0; i < array.length(); i++) {
                        final String name = array.optJSONObject(i).optString("userName");
                        TextView tv_name = new TextView(getActivity());
                        tv_name.setSingleLine();
                        // Each row is 43dp high, converted with DensityUtil.dip2px. A 1px divider
                        // goes between rows but not after the last: three names give name, line,
                        // name, line, name, five views in all.
                        tv_name.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 43)));
                        tv_name.setGravity(Gravity.CENTER_VERTICAL);
                        tv_name.setText(name);
                        ll_content.addView(tv_name);
                        if (i < array.length() - 1) {
                            View line = new View(getActivity());
                            line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            line.setBackgroundColor(getResources().getColor(R.color.lineColor));
                            ll_content.addView(line);
                        }
                    }
                } else if (MUrl.addAwardUrl.equals(url)) {
                    ToastUtils.showShort(getActivity(), jsonObject.optString("msg"));
                    // The count is bumped locally rather than re-fetched, so the button reflects
                    // this add without another request.
                    payCount++;
                    tv_settleAccount.setText(String.format("去结算(%s)", payCount));
                    // Only the settle dialog's confirm button passes true; the tv_add button
                    // passes false and stays on this screen.
                    if (jumpToList) {
                        Intent intent = new Intent(getActivity(), StatementsHonorListActivity.class);
                        intent.putExtra("chooseType", chooseType);
                        intent.putExtra("id", honorId);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject) {

            }

            @Override
            public void onError(String result) {

            }
        });
    }

    /**
     * validateInput returns true when something is missing, so the negation means the form is
     * complete. Here it also shows the toast for the first missing field.
     */
    public void submitAward(boolean jumpToList) {
        if (!validateInput(true)) {
            String type = tv_type.getText().toString();
            String honorTitle = ed_honorTitle.getText().toString();
            String awardTitle = ed_awardTitle.getText().toString();
            String awardTime = tv_awardTime.getText().toString();
            String cost = ed_cost.getText().toString();

            Map<String, String> params = new HashMap<>();
            JSONObject formData = null;
            try {
                formData = new JSONObject();
                formData.put("productName", type);
                formData.put("zhengshuType", certType.get("id"));
                formData.put("awardname", awardTitle);
                // The award time is shown to the minute, so a seconds field is appended before
                // sending.
                formData.put("awarddate", awardTime + ":00");
                // endtime is sent only when an end time was picked.
                if (!TextUtils.isEmpty(endDate)) {
                    formData.put("endtime", endDate);
                }
                formData.put("awardTitle", honorTitle);
                formData.put("imageKey", imageKey);
                formData.put("awardId", awardId);
                formData.put("modelId", template.get("id"));
                formData.put("bonus", bonus);
                formData.put("signId", tag.get("id"));
                formData.put("sign", tag.get("name"));
                formData.put("cost", cost);
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("formData", formData.toString());


            // Recipient ids are joined with commas and no trailing separator; ids 7, 9 and 12 give
            // "7,9,12". With no recipients userIds is not added at all.
            if (awardUserList != null && awardUserList.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < awardUserList.size(); i++) {
                    buffer.append(awardUserList.get(i).getUserId());
                    if (i < awardUserList.size() - 1) {
                        buffer.append(",");
                    }
                }
                params.put("userIds", buffer.toString());
            }

            sendRequest(MUrl.addAwardUrl, params, jumpToList);
        }
    }

    /**
     * filePath is a name resolved under PictureUtil.getPictureDir(). If it is empty, or the file
     * does not exist, nothing is uploaded and imageKey keeps its previous value. On success the
     * key is stored and the local file is shown in the header image.
     */
    public void uploadImage(String filePath){
        if (!TextUtils.isEmpty(filePath)){
            AliyunUtils aliyunUtils = new AliyunUtils(getActivity(), new AliyunUtils.AliyunResponse() {
                @Override
                public void onSuccess(String imageKey_, File imagePath) {
                    imageKey = imageKey_;
                    MImageLoaderConfig.displayImage2("file:///" + imagePath.getAbsolutePath(), iv_headImg);
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onProgress(double aDouble) {

                }
            });

            File imgFile = new File(PictureUtil.getPictureDir(), filePath);
            if (imgFile.exists()) {
                aliyunUtils.uploadFile(imgFile, 6);
            }
        }
    }

    // returns true when a required field is missing
    public boolean validateInput(boolean showToast) {
        String type = tv_type.getText().toString();
        String honorTitle = ed_honorTitle.getText().toString();
        String awardTitle = ed_awardTitle.getText().toString();
        String awardTime = tv_awardTime.getText().toString();
        String cost = ed_cost.getText().toString();

        // Checks run in a fixed order and only the first missing field's message is kept. An empty
        // text means every check passed.
        String text = "";
        if (TextUtils.isEmpty(type)) {
            text = "请输入证书类型";
        } else if (TextUtils.isEmpty(honorTitle)) {
            text = "请输入荣誉主题";
        } else if (TextUtils.isEmpty(awardTitle)) {
            text = "请输入荣誉称号";
        } else if (TextUtils.isEmpty(awardTime)) {
            text = "请输入颁发时间";
        } else if (template == null || TextUtils.isEmpty(template.get("id"))) {
            text = "请选择荣誉模版";
        } else if (awardUserList == null || awardUserList.size() == 0) {
            text = "请选择颁发对象";
        } else if (TextUtils.isEmpty(tv_awardTime.getText().toString())) {
            text = "请选择颁发时间";
        }

        // showToast lets the settle button test completeness without a message, while submitAward
        // shows it.
        if (!TextUtils.isEmpty(text)) {
            if (showToast) {
                ToastUtils.showShort(getActivity(), text);
            }
            return true;
        }
        return false;
    }


    /**
     * chooseType is sent as a string. The reply is handled by the getAddAwardUrl branch of
     * sendRequest.
     */
    public void loadDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", honorId);
        params.put("type", chooseType + "");
        sendRequest(MUrl.getAddAwardUrl, params, false);
    }

    public void initViews() {
        // A single local class dispatches by view id. Each view gets its own instance, but
        // instances hold no state and read the activity's fields directly.
        class TextClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_add) {
                    // Adding requires the agreement to be selected; the settle path only uses it
                    // to decide whether to offer an add first.
                    if (!rbtn_tip.isSelected()) {
                        ToastUtils.showShort(getActivity(), "请先同意《云上观德颁奖规则和服务协议》");
                        return;
                    }
                    submitAward(false);
                } else if (v.getId() == R.id.ll_settleAccount) {
                    // If the form is complete and the agreement is selected, a dialog asks whether
                    // to add the current data first. Confirm calls submitAward(true), which opens
                    // the list after a successful add; cancel opens the list directly. In every
                    // other case the list opens without submitting.
                    if (!validateInput(false)) {
                        if (rbtn_tip.isSelected()) {
                            DialogUtils.createConfirmDialog(getActivity(), "提示", "是否将当前页面数据添加到荣誉订单?", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submitAward(true);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(getActivity(), StatementsHonorListActivity.class);
                                    intent.putExtra("chooseType", chooseType);
                                    intent.putExtra("id", honorId);
                                    startActivity(intent);
                                }
                            }).show();
                        } else {
                            Intent intent = new Intent(getActivity(), StatementsHonorListActivity.class);
                            intent.putExtra("chooseType", chooseType);
                            intent.putExtra("id", honorId);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), StatementsHonorListActivity.class);
                        intent.putExtra("chooseType", chooseType);
                        intent.putExtra("id", honorId);
                        startActivity(intent);
                    }
                } else if (v.getId() == R.id.tv_overView) {
                    // Preview needs a chosen template. Each form value is Uri.encode'd into a
                    // "&name=value" query string that is appended to the session-tagged
                    // honorShowUrl.
                    if (template != null && !TextUtils.isEmpty(template.get("id"))) {
                        Intent intent = new Intent(getActivity(), HonorThemeDetailActivity.class);
                        intent.putExtra("id", honorId);
                        String type = tv_type.getText().toString();
                        String honorTitle = ed_honorTitle.getText().toString();
                        String awardTitle = ed_awardTitle.getText().toString();
                        String awardTime = tv_awardTime.getText().toString();
                        String cost = ed_cost.getText().toString();
                        StringBuffer buffer = new StringBuffer();

                        buffer.append("&productName=" + Uri.encode(type));
                        buffer.append("&awardname=" + Uri.encode(awardTitle));
                        buffer.append("&awarddate=" + Uri.encode(awardTime + ":00"));
                        buffer.append("&awardTitle=" + Uri.encode(honorTitle));
                        buffer.append("&imageKey=" + Uri.encode(imageKey));
                        buffer.append("&awardId=" + Uri.encode(honorId));
                        buffer.append("&modelId=" + Uri.encode(template.get("id")));
                        buffer.append("&zhengshuType=" + Uri.encode(certType.get("id")));
                        if (!TextUtils.isEmpty(endDate)) {
                            buffer.append("&endtime=" + Uri.encode(endDate));
                        }

                        try {
                            String append = String.format("%s%s", H5Config.appendSessionId(H5Config.honorShowUrl), buffer.toString());
                            intent.putExtra("url", append);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showShort(getActivity(), "选择荣誉模版后，才可以预览");
                    }
                } else if (v.getId() == R.id.ll_endTime) {
                    // The picker starts from the current award-time text. endDate keeps the full
                    // formatDateTime value, while the label shows only minutes.
                    dateDialog = new SysDateDialog(getActivity(), tv_awardTime.getText().toString(), SysDateDialog.MODE_DATE_TIME_MINUTES);
                    dateDialog.setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            endDate = DateUtils.formatDateTime(dateDialog.getDate());
                            tv_endTime.setText(DateUtils.formatDateMinutes(dateDialog.getDate()));
                            dateDialog.dismiss();
                        }
                    });
                    dateDialog.show();
                } else if (v.getId() == R.id.ll_awardUsers) {
                    // The current selection goes out as "data", and the result replaces
                    // awardUserList in onActivityResult.
                    Intent intent = new Intent(getActivity(), ChooseAwardUserActivity.class);
                    intent.putExtra("type", chooseType);
                    intent.putExtra("id", honorId);
                    intent.putExtra("data", awardUserList);
                    startActivityForResult(intent, REQUEST_CHOOSE_USERS);
                } else if (v.getId() == R.id.ll_honorThemeDemo) {
                    Intent intent = new Intent(getActivity(), ChooseHonorTemplateActivity.class);
                    startActivityForResult(intent, REQUEST_HONOR_TEMPLATE);
                } else if (v.getId() == R.id.ll_giveRedPacket) {
                    Intent intent = new Intent(getActivity(), SendRedPacketActivity.class);
                    intent.putExtra("data", awardUserList);
                    startActivityForResult(intent, REQUEST_RED_PACKET);
                } else if (v.getId() == R.id.ll_type) {
                    // The same HonorLevelActivity serves both certificate type and tag, told apart
                    // by the CHOOSE_TYPE constant and the request code.
                    HonorLevelActivity.start(getActivity(), HonorLevelActivity.CHOOSE_TYPE_5, REQUEST_HONOR_TYPE, certType);
                } else if (v.getId() == R.id.ll_honorTag) {
                    HonorLevelActivity.start(getActivity(), HonorLevelActivity.CHOOSE_TYPE_3, REQUEST_HONOR_TAG, tag);
                } else if (v.getId() == R.id.ll_chooseAwardTime) {
                    dateDialog = new SysDateDialog(getActivity(), tv_awardTime.getText().toString(), SysDateDialog.MODE_DATE_TIME_MINUTES);
                    dateDialog.setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv_awardTime.setText(DateUtils.formatDateMinutes(dateDialog.getDate()));
                            dateDialog.dismiss();
                        }
                    });
                    dateDialog.show();
                } else if (v.getId() == R.id.ll_honorImage) {
                    // At most one picture is requested. The first chosen photo goes to the crop
                    // screen, and picker results reach picChooser through the fallback branch of
                    // onActivityResult.
                    picChooser = new ChoosePicUtils(1, getActivity(), new ChoosePicUtils.ChoosePicture() {
                        @Override
                        public void onPicturesChosen(ArrayList<PhotoModel> photos) {
                            if (photos != null) {
                                cropImage(photos.get(0).getOriginalPath());
                            }
                        }
                    });
                    picChooser.showChooseDialog();
                }
            }
        }

        tv_add.setOnClickListener(new TextClickListener());
        ll_settleAccount.setOnClickListener(new TextClickListener());
        tv_overView.setOnClickListener(new TextClickListener());
        ll_honorThemeDemo.setOnClickListener(new TextClickListener());
        ll_giveRedPacket.setOnClickListener(new TextClickListener());
        ll_awardUsers.setOnClickListener(new TextClickListener());
        ll_chooseAwardTime.setOnClickListener(new TextClickListener());
        ll_honorImage.setOnClickListener(new TextClickListener());
        ll_honorTag.setOnClickListener(new TextClickListener());
        ll_endTime.setOnClickListener(new TextClickListener());
        ll_type.setOnClickListener(new TextClickListener());

        // The agreement starts selected, and each click on the text toggles it.
        rbtn_tip.setSelected(true);
        SpannableString sp = new SpannableString("同意《云上观德颁奖规则和服务协议》");
        // The text has 17 chars, so the span covers index 2 to 17: everything but the first two
        // chars opens the agreement page. LinkMovementMethod, set below, is what lets the
        // ClickableSpan receive clicks.
        sp.setSpan(new NoLineCllikcSpan(), "同意《云上观德颁奖规则和服务协议》".length() - 15, "同意《云上观德颁奖规则和服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_7)), "同意《云上观德颁奖规则和服务协议》".length() - 15, "同意《云上观德颁奖规则和服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rbtn_tip.setText(sp);
        rbtn_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbtn_tip.setSelected(!rbtn_tip.isSelected());
            }
        });
        rbtn_tip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the agreement page with the session id appended. updateDrawState keeps the link color
     * but drops the underline.
     */
    public class NoLineCllikcSpan extends ClickableSpan {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), MWebViewActivity.class);
            intent.putExtra("url", H5Config.appendSessionId(H5Config.honorAgreementUrl));
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Total is (bonus plus template price) times the number of recipients: bonus "5", price "10"
     * and 3 recipients give 45, shown as "45.0" by the "0.0#" pattern, while 12.5 stays "12.5". A
     * total of 0 hides the label.
     */
    public void updateTotalMoney() {
        double bonus1 = 0.0;
        if (!TextUtils.isEmpty(bonus)) {
            bonus1 = Double.parseDouble(bonus);
        }

        double cost = 0.0;
        if (template != null && !TextUtils.isEmpty(template.get("price"))) {
            cost = Double.parseDouble(template.get("price"));
        }

        double total = (bonus1 + cost) * awardUserList.size();

        if (total > 0) {
            tv_totalMoney.setText("合计:￥" + new DecimalFormat("0.0#").format(total));
            tv_totalMoney.setVisibility(View.VISIBLE);
        } else {
            tv_totalMoney.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch below requires RESULT_OK, so a cancelled child screen leaves its field
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);

        if (REQUEST_RED_PACKET == requestCode && RESULT_OK == resultCode) {
            bonus = data.getStringExtra("result");
            tv_money.setText("￥" + bonus);
        } else if (REQUEST_CHOOSE_USERS == requestCode && RESULT_OK == resultCode) {
            awardUserList = (ArrayList<ContactBean>) data.getSerializableExtra("result");
            if (awardUserList != null && awardUserList.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                // The label is the first recipient's nickname followed by the count; three
                // recipients show the first nickname and 3.
                buffer.append(awardUserList.get(0).getNickName()).append(String.format("等%s人", awardUserList.size()));
                tv_awardUsers.setText(buffer.toString());
            } else {
                tv_awardUsers.setText("");
            }
        } else if (REQUEST_HONOR_TEMPLATE == requestCode && RESULT_OK == resultCode) {
            template = (HashMap<String, String>) data.getSerializableExtra("result");
            if (template != null) {
                tv_HonorTemp.setText(template.get("name"));
                // An empty price, or one that parses to 0, gets the free label; any other price is
                // shown as the raw string.
                if (TextUtils.isEmpty(template.get("price")) || Double.parseDouble(template.get("price")) == 0) {
                    tv_honorTempCost.setText("(免费)");
                } else {
                    tv_honorTempCost.setText("(￥" + template.get("price") + ")");
                }
            }
        } else if (requestCode == REQUEST_HONOR_TYPE && resultCode == RESULT_OK) {
            certType = (HashMap<String, String>) data.getSerializableExtra("result");
            tv_type.setText(certType.get("name"));
        } else if (requestCode == REQUEST_HONOR_TAG && resultCode == RESULT_OK) {
            tag = (HashMap<String, String>) data.getSerializableExtra("result");
            tv_tagName.setText(tag.get("name"));
        } else if (requestCode == REQUEST_CROP_IMAGE && resultCode == RESULT_OK) {
            uploadImage(data.getStringExtra("fileName"));
        }  else if (picChooser != null) {
            picChooser.onActivityResult(requestCode, resultCode, data);
        }

        // Runs after every result, including cancelled ones, so the total always reflects the
        // current bonus, template and recipients.
        updateTotalMoney();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_award_honor);
        // Must follow setContentView so that every bound id exists in the view tree.
        ButterKnife.bind(this);
        TitleFragment frTitle = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        honorId = getIntent().getStringExtra("id");
        chooseType = getIntent().getIntExtra("type", MODE_DEFAULT);
        // Without an id the title stays unset, nothing is loaded and no click listeners are
        // attached.
        if (!TextUtils.isEmpty(honorId)) {
            frTitle.setTitle2("颁发荣誉");
            loadDetail();
            initViews();
        }
    }
}
