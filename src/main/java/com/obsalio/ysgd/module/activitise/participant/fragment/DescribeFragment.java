/*
 * Shows the introduction tab of an activity detail screen. It fetches the activity by id, then
 * fills the header views, price text, sign-up progress bar and sponsor block, and renders the HTML
 * description in a WebView. onCreateView binds views, reads the id from the arguments, measures
 * the screen width and starts loadActivityDetail. Its success callback stores title, details and
 * titleimg, then bindDetail calls bindHeaderInfo and pushes follow, join-button and share state to
 * a host ActivitiesDetailActivity. Coordinates and address kept in fields are used later by the
 * address click, which opens Amap navigation or the Baidu map app.
 */
package com.obsalio.ysgd.module.activitise.participant.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.TicketBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;
import com.obsalio.ysgd.common.widget.previewImage.PreviewImageActivity;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.activitise.participant.ActivitiesDetailActivity;
import com.obsalio.ysgd.module.activitise.participant.GroupInfoDetailActivity;
import com.obsalio.ysgd.module.settting.AgreementActivity;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动详情页面的介绍界面
 */

public class DescribeFragment extends MFragment {
    @BindView(R.id.iv_headImage)
    ImageView iv_headImage;
    @BindView(R.id.tv_activitise_title)
    TextView tv_activitise_title;
    @BindView(R.id.tv_showTimes)
    TextView tv_showTimes;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;
    @BindView(R.id.tv_minSignUp)
    TextView tv_minSignUp;
    @BindView(R.id.tv_min_count)
    TextView tv_min_count;
    @BindView(R.id.tv_max_count)
    TextView tv_max_count;
    @BindView(R.id.iv_imageViewLoading)
    ImageView iv_imageViewLoading;
    @BindView(R.id.rl_progess)
    RelativeLayout rl_progess;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_concat)
    TextView tv_concat;
    @BindView(R.id.iv_grade_HeadImg)
    CircleImageView iv_grade_HeadImg;
    @BindView(R.id.tv_sponsorname)
    TextView tv_sponsorname;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.iv_gradeImg)
    ImageView iv_gradeImg;
    @BindView(R.id.tv_gradeName)
    TextView tv_gradeName;
    @BindView(R.id.tv_memo)
    TextView tv_memo;
    @BindView(R.id.ll_grade)
    LinearLayout ll_grade;
    @BindView(R.id.wv_describe)
    WebView wv_describe;
    @BindView(R.id.tv_complaint)
    TextView tv_complaint;
    /**
     * Display width in pixels, set in onCreateView before the request starts; it drives the header
     * image height and the progress bar width.
     */
    private int screenWidth;
    /**
     * Rebuilt from activePrice on every header bind; getTickets returns this same list object, so
     * callers see later refreshes.
     */
    private ArrayList<TicketBean> tickets = new ArrayList<>();
    /**
     * Kept as raw strings from the response; yPosition is used as latitude and xPosition as
     * longitude by both map paths.
     */
    private String xPosition;
    private String yPosition;
    private String address;
    private String titleImg;
    private String title;
    private String details;
    /**
     * Used as srcid in the follow request and as gradeId when opening the sponsor's group detail.
     */
    private String sponsorId;
    private int isFollow;

    Unbinder unbinder;
    /**
     * Read from the "id" argument in onCreateView and left null when there are no arguments; it is
     * sent with the detail request and the complaint screen.
     */
    private String itemId;
    /**
     * Holds the keys isidcard, ismobile and isname with their optInt values, which are 0 when the
     * response omits them.
     */
    private HashMap<String, Integer> verifyFlags = new HashMap<>();

    /**
     * Runs a javascript: URL that gives every img element an onclick calling
     * window.jsCallJavaObj.showBigImg with the image src. That name must match the one registered
     * in loadDescribeHtml. It loads into the field wv_describe, not the parameter, and does
     * nothing once views are unbound.
     */
    private void injectImageClickScript(WebView view) {

        String jsstr = "javascript:(function(){var imgs=document.getElementsByTagName(\"img\");for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.jsCallJavaObj.showBigImg(this.src);}}})()";
        if (wv_describe != null) {
            wv_describe.loadUrl(jsstr);
        }
    }

    /**
     * Collects the names of all installed packages and checks for an exact match; a null list
     * yields false.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packInfos = pm.getInstalledPackages(0);
        List<String> packs = new ArrayList<>();
        if (packInfos != null) {
            for (int i = 0; i < packInfos.size(); i++) {
                packs.add(packInfos.get(i).packageName);
            }
        }
        return packs.contains(packageName);
    }

    /**
     * 转换为高德地图使用的坐标
     *
     * @param lat 纬度
     * @param lon 经度
     * @return {经度, 纬度}
     */
    private double[] transformLatLng(double lat, double lon) {
        // Shifts the point by fixed offsets, converts it to a radius and angle with small sine and
        // cosine corrections, and converts back. For example, lat 0.006 and lon 0.0065 give x = y
        // = 0, so z = 0, and the result is {0, 0}.
        double x = lon - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * (3000 * Math.PI / 180));
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * (3000 * Math.PI / 180));
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        double arg[] = new double[2];
        arg[0] = gg_lon;
        arg[1] = gg_lat;
        return arg;
    }

    /**
     * The anonymous implementation registered in loadDescribeHtml is exposed to page scripts under
     * the name jsCallJavaObj.
     */
    private interface JsCallJavaObj {
        void showBigImg(String src);
    }


    /**
     * The id is stored under "id", the same key onCreateView reads back.
     */
    public static DescribeFragment newInstance(String itemId) {
        DescribeFragment fragment = new DescribeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", itemId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static int sCount = 0;

    /**
     * 判断该应用的数据目录是否存在（用于判断应用是否已安装）
     */
    private boolean hasAppDataDir(String str) {
        // Treats the package as present when a directory named after it exists under /data/data.
        File file = new File("/data/data/" + str);
        return file.exists();
    }

    public void loadDescribeHtml(String html) {
        // Replaces any earlier clients and settings each time a detail is bound, so repeated loads
        // do not stack state.
        wv_describe.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = wv_describe.getSettings();
        //设置排版模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        //设置webview推荐使用的窗口，使html界面自适应屏幕
        webSettings.setUseWideViewPort(true);


        // The HTML is loaded with a null base URL, and the page client is attached right after
        // this call.
        wv_describe.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        wv_describe.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps link taps from navigating the WebView away from the
                // description.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The script is injected after the page finishes loading, because the img elements
                // exist only then; it is injected again on every later load.
                injectImageClickScript(view);// 注入JS函数
            }

        });
        wv_describe.addJavascriptInterface(new JsCallJavaObj() {
            @Override
            @JavascriptInterface
            public void showBigImg(String src) {
                ArrayList<String> src2 = new ArrayList<>();
                src2.add(src);
                // Opens the preview with a one-element list at index 0, so the host activity must
                // be an MActivity.
                PreviewImageActivity.start((MActivity) getActivity(), src2, 0);
            }
        }, "jsCallJavaObj");

    }

    public void bindDetail(JSONObject jsonObject) {
        // Fills the header first, which also stores the coordinates and address that the map click
        // handlers read.
        bindHeaderInfo(jsonObject.optJSONObject("data"));
        JSONObject data = jsonObject.optJSONObject("data");
        sponsorId = data.optString("sponsorId");
        isFollow = data.optInt("isFollow");
        int status = data.optInt("applyStatus");

        // Stored before the view null check, so getVerifyFlags still has the values after the
        // views are unbound.
        verifyFlags.put("isidcard", data.optInt("isidcard"));
        verifyFlags.put("ismobile", data.optInt("ismobile"));
        verifyFlags.put("isname", data.optInt("isname"));
        if (tv_follow == null) {
            return;
        }
        // When the user already follows, only the text is set and no click listener is attached.
        if (data.optInt("isFollowUser") == 1) {
            tv_follow.setText("已关注");
        } else {
            tv_follow.setOnClickListener(new ComplaintClickListener());
            tv_follow.setText("加关注");
        }
        tv_complaint.setOnClickListener(new ComplaintClickListener());

        // The sponsor block appears only when sponsorname is non-empty, and only then does it get
        // a click handler and images.
        if (TextUtils.isEmpty(data.optString("sponsorname"))) {
            ll_grade.setVisibility(View.GONE);
        } else {
            ll_grade.setVisibility(View.VISIBLE);
            ll_grade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GroupInfoDetailActivity.class);
                    intent.putExtra("gradeId", sponsorId);
                    startActivity(intent);
                }
            });
            ImageLoadBuilder.displayMediumImage(data.optString("headimg"), iv_grade_HeadImg);
            ImageLoadBuilder.displayGrayPlaceholderImage(data.optString("gradeImg"), iv_gradeImg);
            tv_memo.setText(data.optString("memo"));
            tv_gradeName.setText(data.optString("gradeName"));
        }

        String text;
        // Maps applyStatus to the button text: 1 and 5 view sign-up info, 2 is full, 3 is ended, 4
        // is pay, and anything else is join.
        if (getLoginUser3() != null) {
            if (status == 1) {
                text = "查看报名信息";
            } else if (status == 2) {
                text = "已报满";
            } else if (status == 3) {
                text = "已结束";
            } else if (status == 4) {
                text = "去支付";
            } else if (status == 5) {
                text = "查看报名信息";
            } else {
                // 立即报名
                text = "我要参加";
            }

        } else {
            text = "请先登录";
            // -1 marks a logged-out user, which keeps the button enabled with the login text.
            status = -1;
        }
        // Enables the button for statuses 0, 1, 4, 5 and -1 and disables it otherwise.
        // setShareInfo uses the title, details and image stored before bindDetail ran.
        if (getActivity() instanceof ActivitiesDetailActivity) {
            ((ActivitiesDetailActivity) getActivity()).updateFollowState(isFollow);
            ((ActivitiesDetailActivity) getActivity()).setJoinButton(status == 0 || status == 4 ||
                    status == 1 || status == 5 || status == -1, text);
            ((ActivitiesDetailActivity) getActivity()).setShareInfo(title, details, titleImg);
        }
    }


    /**
     * Shared by the follow and complaint views, and chooses its action by the clicked view's id.
     */
    class ComplaintClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_follow) {
                // 关注按钮点击
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("type", "1");
                param.put("srcid", sponsorId);
                // Posts a follow toggle with type 1. On success, status 1 shows the unfollow text
                // and any other status shows the follow text; errors and failures change nothing.
                HttpRequest.postWithDialog(MUrl.attentionLstUrl, param, new HttpRequest.ICallListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        int status = jsonObject.optInt("status");
                        if (status == 1) {
                            tv_follow.setText("取消关注");
                        } else {
                            tv_follow.setText("加关注");

                        }
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }

                    @Override
                    public void onFailure(JSONObject failJsonObj) {

                    }
                });

            } else {
                //投诉点击
                Intent i = new Intent(getActivity(), AgreementActivity.class);
                // The complaint screen receives the activity id under "id".
                i.putExtra("id", itemId);
                startActivity(i);
            }
        }
    }

    //高德地图导航
    void openAmapNavigation(double[] gg2) {
        try {
            // Builds an Amap route URI: destination latitude from gg2[1], longitude from gg2[0],
            // and the title URL-encoded as the destination name.
            Intent intent = Intent.getIntent("androidamap://route?sourceApplication=softname" +
                    "&sname=" + "我的位置" +
                    "&dlat=" + gg2[1] + "&dlon=" + gg2[0] +
                    "&dname=" + Uri.encode(title) +
                    "&dev=0&m=0&t=1");

            // The Amap data directory is checked again before starting the activity, so a missing
            // app shows a toast instead.
            if (hasAppDataDir("com.autonavi.minimap")) {
                startActivity(intent);
            } else {
                ToastUtils.showShort(getActivity(), "没有安装高德地图客户端");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public void loadActivityDetail() {
        HashMap<String, String> param = new HashMap<>();
        param.put("id", itemId);
        HttpRequest.postWithDialog(MUrl.activeDetailUrl, param, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject data = jsonObject.optJSONObject("data");
                // These fields are stored before bindDetail, which passes them to setShareInfo.
                title = data.optString("title");
                details = data.optString("details");
                titleImg = data.optString("titleimg");
                bindDetail(jsonObject);
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onFailure(JSONObject failJsonObj) {

            }
        });
    }

    public String buildBaiduMapUri() {
        // yPosition comes first, so yPosition "30.5" with xPosition "114.3" gives
        // location=30.5,114.3; title and address are URL-encoded.
        return String.format("baidumap://map/marker?location=%s,%s&title=%s&content=%s&traffic=on", yPosition, xPosition, Uri.encode(title), Uri.encode(address));
    }

    public void bindHeaderInfo(JSONObject activeDetails) {
        // Position and address are stored even when the views are already unbound.
        xPosition = activeDetails.optString("xposition");
        yPosition = activeDetails.optString("yposition");
        address = activeDetails.optString("address");
        // All view work is skipped when the response arrives after onDestroyView has nulled the
        // bound fields.
        if (null != iv_headImage) {
            //根据图片的显示比例设置ImageView的显示大小与之适应
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth * (7.0 / 12)));
            iv_headImage.setLayoutParams(params);

            // 设置其他view的位置
            ImageLoadBuilder.displayMediumImage(activeDetails.optString("titleimg"), iv_headImage);
            tv_activitise_title.setText(activeDetails.optString("title"));
            tv_sponsorname.setText(activeDetails.optString("sponsorname"));
            tv_showTimes.setText(String.format("浏览 %s次  关注 %s人  分享 %s次", activeDetails.optString("viewtimes"),
                    activeDetails.optString("attentiontimes"),
                    activeDetails.optString("sharetimes")));
            tv_endTime.setText(String.format("报名截至时间%s", activeDetails.optString("regendtime")));

            tv_minSignUp.setText(String.format("最低报名人数:%s人", activeDetails.optString("mininumbers")));

            if (activeDetails.optInt("applyuserCount") > 0) {
                rl_progess.setVisibility(View.VISIBLE);
                // Scales the width inside 24 dp side margins by applyuserCount/numbers. At 3x
                // density on a 1080 px screen, 5 of 20 gives (1080 − 144) × 0.25 = 234 px.
                int ivWidth = (int) ((screenWidth - DensityUtil.dpToPx(getActivity(), 24) * 2) *
                        (activeDetails.optDouble("applyuserCount") / activeDetails.optDouble("numbers")));
                // Very small ratios are clamped to 10 dp so the bar stays visible.
                if (ivWidth < DensityUtil.dpToPx(getActivity(), 10)) {
                    ivWidth = DensityUtil.dpToPx(getActivity(), 10);
                }
                ViewGroup.LayoutParams layoutParams = iv_imageViewLoading.getLayoutParams();
                layoutParams.width = ivWidth;
                iv_imageViewLoading.setLayoutParams(layoutParams);
            } else if (activeDetails.optInt("applyuserCount") == 0) {
                rl_progess.setVisibility(View.GONE);
            }

            tv_min_count.setText(activeDetails.optString("applyuserCount"));
            tv_max_count.setText(activeDetails.optString("numbers"));
            tv_address.setText(activeDetails.optString("address"));

            //webview加载详情
            loadDescribeHtml(activeDetails.optString("details"));

            JSONArray activePrice = activeDetails.optJSONArray("activePrice");
            tickets.clear();
            for (int i = 0; i < activePrice.length(); i++) {
                JSONObject jsonObject = activePrice.optJSONObject(i);
                tickets.add(TicketBean.getBean(jsonObject));
            }

            // A single price that parses to 0, or fails to parse, shows the free text. Two or more
            // show the first and last price strings joined by "~". An empty list shows free.
            if (tickets.size() == 1) {
                double price;
                try {
                    price = Double.parseDouble(tickets.get(0).getPrice());
                } catch (Exception e) {
                    e.printStackTrace();
                    price = 0.0;
                }

                if (price == 0.0) {
                    tv_price.setText("免费");
                } else {
                    tv_price.setText(price + "");
                }
            } else if (tickets.size() > 1) {
                tv_price.setText(tickets.get(0).getPrice() + "~" + tickets.get(tickets.size() - 1).getPrice());
            } else {
                tv_price.setText("免费");
            }

            final String phone = activeDetails.optString("phone");
            tv_concat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only pre-fills the dialer with the number captured at bind time.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            });

            String begintime = activeDetails.optString("begintime");
            String endtime = activeDetails.optString("endtime");
            tv_date.setText(begintime + "至" + endtime);

            //地址点击导航事件
            tv_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasAppDataDir("com.autonavi.minimap")) {
                        // Uses Amap when its data directory exists and otherwise falls back to
                        // Baidu. yPosition is parsed as latitude and xPosition as longitude.
                        double[] gg2 = transformLatLng(Double.parseDouble(yPosition), Double.parseDouble(xPosition));
                        openAmapNavigation(gg2);
                    } else {
                        openBaiduMap();
                    }
                }
            });
        }
    }

    public void openBaiduMap() {
        Intent i = new Intent();
        // Starts the activity only after the Baidu map package is found among the installed
        // packages; otherwise it shows a toast.
        boolean installed = isPackageInstalled(getActivity(), "com.baidu.BaiduMap");
        if (installed) {
            i.setData(Uri.parse(buildBaiduMapUri()));
            startActivity(i);
        } else {
            ToastUtils.showShort(getActivity(), "请安装百度地图客户端");
        }
    }

    public ArrayList<TicketBean> getTickets() {
        return tickets;
    }

    /**
     * Returns the live map filled by bindDetail; it is empty until the detail request succeeds.
     */
    public HashMap<String, Integer> getVerifyFlags() {
        return verifyFlags;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflateView(R.layout.fragment_activitise_describe);
        // The unbinder is kept so onDestroyView can release the views bound here.
        unbinder = ButterKnife.bind(this, view);
        if (null != getArguments()) {
            itemId = getArguments().getString("id");
        }
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Measured before loadActivityDetail is called, because bindHeaderInfo needs screenWidth
        // for its sizes.
        screenWidth = wm.getDefaultDisplay().getWidth();

        loadActivityDetail();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is why the network callbacks check views for null.
        unbinder.unbind();
    }
}
