/*
 * Shows the logged-in user's profile and edits it: head image, nickname, sex and city. onCreate
 * binds the views and gives the image, code, location and sex rows their own LinearClickListener.
 * initData then builds the address wheel and requests both the user detail and the area list.
 * sendRequest tells the responses apart by URL. The detail response replaces the login user and
 * redraws the profile through bindUserInfo, which onResume also calls so the screen shows the
 * login user's current values on return. A new head image goes pick, crop in CutImageActivity,
 * upload, then server update.
 */
package com.obsalio.ysgd.module.userInfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.CityBean;
import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.common.aliyun.AliyunUtils;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.image.PictureUtil;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.picture.photoselector.model.PhotoModel;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.ChoosePicUtils;
import com.obsalio.ysgd.common.utils.SharedPreferences.CommentSpUtils;
import com.obsalio.ysgd.common.widget.customWheelView.ChooseAddressWheel;
import com.obsalio.ysgd.common.widget.customWheelView.OnAddressChangeListener;
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*************************************************
 * Description : 设置、修改用户信息
 *************************************************/

public class UserInfoActivity extends MActivity {
    /**
     * onActivityResult matches this code, together with RESULT_OK, to the result of
     * CutImageActivity.
     */
    private static final int REQUEST_CODE_CROP = 102;
    @BindView(R.id.iv_HeadImg)
    CircleImageView iv_HeadImg;
    @BindView(R.id.ll_imageView)
    LinearLayout ll_imageView;
    @BindView(R.id.tv_nickName)
    TextView tv_nickName;
    @BindView(R.id.ll_nickName)
    LinearLayout ll_nickName;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.ll_rdCode)
    LinearLayout ll_rdCode;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.ll_location)
    LinearLayout ll_location;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    /**
     * This is refreshed from getLoginUser2 after each successful edit, so the nickname click
     * handler passes the latest nickname.
     */
    private UserBean userBean;
    /**
     * It stays null until initData runs. Both the area response and the location row click use it.
     */
    private ChooseAddressWheel addressWheel = null;
    /**
     * It is kept in a field so onActivityResult can forward results to the picker. Each tap on the
     * image row replaces it.
     */
    private ChoosePicUtils choosePicUtils;


    /**
     * 去修剪图片
     */
    private void startCropImage(String path) {
        // CutImageActivity gets the picked image's path under the key "path". onActivityResult
        // later expects the cropped file's name under "fileName".
        Intent intent = new Intent(this, CutImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    private void initData() {
        // The wheel has to exist before the area list arrives, because the getAreaUrl branch of
        // sendRequest hands the city data straight to addressWheel.
        initAddressWheel();
        sendRequest(MUrl.userDetailUrl, null);
        sendRequest(MUrl.getAreaUrl, null);
    }

    private void bindUserInfo() {
        userBean = getLoginUser2();
        // Sex value 1 shows the first label, and any other value shows the second. The sex dialog
        // uses the same mapping in its list order.
        tvSex.setText(userBean.getSex() == 1 ? "男" : "女");
        tv_nickName.setText(userBean.getNickname());


        tv_city.setText(userBean.getCityName());

        // An empty head image key skips the load, so the view keeps whatever image it had before.
        if (!TextUtils.isEmpty(getLoginUser2().getHeadimg()))
            MImageLoaderConfig.displayImage2(userBean.getHeadimg(), iv_HeadImg);

        // The nickname row reads userBean when it is clicked, not when the listener is set, so it
        // passes whatever nickname the field holds at that moment.
        ll_nickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
                intent.putExtra("nickName", userBean.getNickname());
                startActivity(intent);
            }
        });
    }

    private void initAddressWheel() {
        addressWheel = new ChooseAddressWheel(this);
        addressWheel.setOnAddressChangeListener(new OnAddressChangeListener() {
            @Override
            public void onAddressChanged(final String province, final String city, String district, final String cityCode) {
                Map<String, String> map = new HashMap<>();
                map.put("city", cityCode);
                HttpRequest.postWithDialog(MUrl.modifyAccountUrl, map, new HttpRequest.ICallListener() {
                    @Override
                    public void onError(String response) {

                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        // The displayed city is the province and city joined by a middle dot, for
                        // example province "P" and city "C" give "P·C". It is set on the login
                        // user only after the server accepts the code.
                        getLoginUser2().setCityName(province + "·" + city);
                        userBean = getLoginUser2();
                        tv_city.setText(userBean.getCityName());
                    }

                    @Override
                    public void onFailure(JSONObject response) {

                    }
                });
            }
        });

    }

    private void openMyRDCode() {
        Intent intent = new Intent(getActivity(), MyRDCodeActivity.class);
        startActivity(intent);
    }


    /**
     * A single listener class handles four rows by switching on the clicked view's id. Ids it
     * doesn't list do nothing.
     */
    class LinearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_rdCode:
                    openMyRDCode();
                    break;
                case R.id.ll_imageView:
                    // The first argument is passed through as given. The callback only starts
                    // cropping and never uploads directly.
                    choosePicUtils = new ChoosePicUtils(1, getActivity(), new ChoosePicUtils.ChoosePicture() {
                        @Override
                        public void onPicturesChosen(ArrayList<PhotoModel> selectedPhotos) {
                            // A null list starts no crop. Otherwise only the first photo's path
                            // goes on to cropping.
                            if (selectedPhotos != null)
                                startCropImage(selectedPhotos.get(0).getPath());
                        }
                    });
                    choosePicUtils.showChooseDialog();
                    break;
                case R.id.ll_sex:
                    DialogUtils.createListDialog(getActivity(), "性别", new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final int sex;
                            // The list index maps to the stored value in reverse order: index 0
                            // (first label) sends sex 1 and index 1 sends sex 0, which matches how
                            // bindUserInfo displays the value.
                            if(which == 1){
                                sex = 0;
                            }else {
                                sex = 1;
                            }
                            Map map = new HashMap();
                            map.put("sex", sex + "");
                            sendRequest(MUrl.userModifyUrl, map);

                            HttpRequest.postWithDialog(MUrl.userModifyUrl, map, new HttpRequest.ICallListener() {
                                @Override
                                public void onError(String response) {

                                }

                                @Override
                                public void onSuccess(JSONObject response) {
                                    // The login user's sex is updated only after the server
                                    // reports success, so a failed request leaves both the user
                                    // and the label unchanged.
                                    getLoginUser2().setSex(sex);
                                    userBean = getLoginUser2();
                                    tvSex.setText(userBean.getSex() == 1 ? "男" : "女");
                                }

                                @Override
                                public void onFailure(JSONObject response) {

                                }
                            });

                        }
                    }).show();


                    break;
                case R.id.ll_location:
                    // This relies on initData having built addressWheel in onCreate. The wheel
                    // shows cities only after the area response has been set on it.
                    addressWheel.show(v);
                    break;
            }

        }
    }

    /**
     * Every request goes through postWithDialog, and success is routed by comparing the URL
     * string. Errors and failures are ignored here.
     */
    public void sendRequest(final String url, Map<String, String> param) {
        HttpRequest.postWithDialog(url, param, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (url.equals(MUrl.userDetailUrl)) {
                    // The new bean is built from the response's "data" object.
                    userBean = UserBean.createUserBean(response.optJSONObject("data"));

                    // sessionId and type are copied from the current login user onto the new bean,
                    // so the replacement keeps those two values.
                    userBean.setSessionId(getLoginUser2().getSessionId());
                    userBean.setType(getLoginUser2().getType());
                    CommentSpUtils.saveUserExtra(userBean);
                    // The bean is saved first and then set as the application's login user, so the
                    // bindUserInfo call below reads this same bean through getLoginUser2.
                    MyApplication.getInstance().setLoginUser(userBean);
                    tv_nickName.setText(userBean.getNickname());
                    tv_city.setText(userBean.getCityName());
                    if (!TextUtils.isEmpty(getLoginUser2().getHeadimg()))
                        MImageLoaderConfig.displayImage2(userBean.getHeadimg(), iv_HeadImg);

                    ll_nickName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
                            intent.putExtra("nickName", userBean.getNickname());
                            startActivity(intent);
                        }
                    });
                    bindUserInfo();
                } else if (url.equals(MUrl.getAreaUrl)) {
                    // The whole response is parsed as text. A null list leaves the wheel's data
                    // unchanged.
                    List<CityBean> mList = CityBean.getAddressDetail(response.toString());
                    if (mList != null)
                        addressWheel.setCityData(mList);
                } else if (url.equals(MUrl.modifyAccountUrl)) {
                    ToastUtils.showShort(getActivity(),response.optString("msg"));
                }

            }

            @Override
            public void onError(String response) {

            }

            @Override
            public void onFailure(JSONObject response) {

            }
        });
    }

    /**
     * fileName names a file inside PictureUtil.getPictureDir(). The upload and the server update
     * run in callbacks, and only a successful avatar update changes the view and the stored key.
     */
    public void uploadHeadImage(String fileName) {

        AliyunUtils aliyunUtils = new AliyunUtils(getActivity(), new AliyunUtils.AliyunResponse() {
            @Override
            public void onSuccess(String fileName, final File file) {
                HashMap<String, String> paramHash = new HashMap<>();
                paramHash.put("headImgKey", fileName);
                // The fileName given by the upload callback is sent as headImgKey, without a
                // progress dialog.
                HttpRequest.postSilently(MUrl.avatarModifyUrl, paramHash, new HttpRequest.ICallListener() {
                    @Override
                    public void onError(String response) {

                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        // The view shows the local cropped file through a file URI. The login user
                        // and shared preferences store the headImgKey returned by the server.
                        MImageLoaderConfig.displayImage2("file:///" + file.getAbsolutePath(), iv_HeadImg);
                        getLoginUser2().setHeadimg(response.optString("headImgKey"));
                        CommentSpUtils.saveLoginUserImg(response.optString("headImgKey"));
                    }

                    @Override
                    public void onFailure(JSONObject response) {

                    }
                });
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onProgress(double percentage) {

            }
        });

        // If no file with that name exists in the picture directory, nothing is uploaded and
        // nothing happens.
        File filePostUpload = new File(PictureUtil.getPictureDir(), fileName);
        if (filePostUpload.exists())
            aliyunUtils.uploadFile(filePostUpload, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the picker first, so it can finish its own camera or
        // gallery flow before the crop check below.
        if (choosePicUtils != null)
            choosePicUtils.onActivityResult(requestCode, resultCode, data);

        // Only an accepted crop triggers the upload. A cancelled crop leaves the head image
        // unchanged.
        if (requestCode == REQUEST_CODE_CROP && resultCode == RESULT_OK) {
            uploadHeadImage(data.getStringExtra("fileName"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        ButterKnife.bind(this);

        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("个人信息");
        // Each row gets its own LinearClickListener instance, but all of them dispatch through the
        // same id switch.
        ll_rdCode.setOnClickListener(new LinearClickListener());

        tv_account.setText(getLoginUser2().getUserAccount());
        ll_imageView.setOnClickListener(new LinearClickListener());
        ll_location.setOnClickListener(new LinearClickListener());
        llSex.setOnClickListener(new LinearClickListener());
        // This runs after all click listeners are attached, and the profile is first drawn by the
        // onResume call that follows onCreate.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This redraws the profile from getLoginUser2 each time the screen returns to the front,
        // for example after EditUserInfoActivity closes.
        bindUserInfo();

    }
}
