/*
 * Shows the page from the url extra in a WebView and exposes Java objects to its scripts. When the
 * page calls initHonorTheme, the handler adds a title-bar button that opens an operation dialog
 * filled with the page's menu and share settings; other script calls open an add page or an
 * external map app. Links on the starting host stay in the WebView, others go to outside apps, and
 * an OK result for requestCode reloads the starting url.
 */
package com.obsalio.ysgd.module.discard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.dialog.HonorThemeOperationDialog;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.module.award.webviewjs.toLogin;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HonorThemeDetailActivity extends MActivity {


	@BindView(R.id.webView)
	WebView webView;


	HonorThemeOperationDialog operationDialog;

	private String url;
	private String themeId;

	public static int requestCode = 100;

	/**
	 * JavascriptInterface methods run off the main thread, so initHonorTheme only sends a message
	 * and this callback makes the title-bar change on the handler's looper. Returning false lets
	 * Handler's own handleMessage run afterwards.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			titleFragment.showHelp(R.drawable.btn_honor_more_selector, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					operationDialog.show();
				}
			});

			return false;
		}
	});
	
	private TitleFragment titleFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_honor_theme_detail);
		ButterKnife.bind(this);
		titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
		
		titleFragment.setTitle2("荣誉主题详情");

		themeId = getIntent().getStringExtra("id");
		
		
		// Built before initWebView loads the page, so script calls that reach operationDialog find
		// it already set.
		operationDialog = new HonorThemeOperationDialog(getActivity(), themeId);
		
		url = getIntent().getStringExtra("url");
		
		initWebView();
	}

	/**
	 * Scans every installed package name for an exact match; a null package list counts as not
	 * installed.
	 */
	private boolean isAppInstalled(Context context, String packagename) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
		List<String> packageNames = new ArrayList<>();
		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				String packName = packageInfos.get(i).packageName;
				packageNames.add(packName);
			}
		}
		return packageNames.contains(packagename);
	}

	private void initWebView() {

		WebSettings webSettings = webView.getSettings();
		HonorJs js = new HonorJs();


		//设置WebView支持JavaScript
		webSettings.setJavaScriptEnabled(true);
		//设置默认WebChromeClient
		webView.setWebChromeClient(new WebChromeClient());
		//载入地址

		webView.loadUrl(url);
		// 将对象提供给JavaScript调用
		webView.addJavascriptInterface(js, "honorTitle");
		webView.addJavascriptInterface(js, "messageHandlers");
		webView.addJavascriptInterface(new toLogin(getActivity()), "login");

		//设置WebViewClient，不使用WebViewClient ，重定向将调用系统的浏览器打开网页
		webView.setWebViewClient(new WebViewClient() {
			// Compares the link's host with the host of the starting url. A match loads inside
			// this view; anything else, including links with no host, goes to an outside app
			// through ACTION_VIEW, and an exception there (e.g. no app handles the link) is only
			// logged. Returning true stops the WebView from loading the link itself.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String host = Uri.parse(url).getHost();
				if (host != null && host.equals(Uri.parse(HonorThemeDetailActivity.this.url).getHost())) {
					//在本webwiew里面跳转界面
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return true;
			}
		});
	}

	
	public String buildMapUri(String lat, String lng, String name) {
		// Puts lat before lng and URI-encodes the name, e.g. lat 30.5, lng 114.3, name "A B" gives
		// location=30.5,114.3&title=A%20B.
		return String.format("intent://map/marker?location=%s,%s&title=%s" + "&src=yourCompanyName|yourAppName" + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", lat, lng, Uri.encode(name));
	}
	
	class HonorJs {

		@JavascriptInterface
		public void initHonorTheme(int supportMenu, int favoriteMenu, String shareTitle, String shareContent, String shareImageUrl) {
			handler.sendEmptyMessage(0);
			operationDialog.addMenuOptions(supportMenu, favoriteMenu);
			operationDialog.setShareInfo(shareImageUrl, shareTitle, shareContent);

		}

		//h5上页面跳转到添加荣誉专属页面
		@JavascriptInterface
		public void addAward(final int keyid) {
			AddAwardHonorActivity.launch(getActivity(), AddAwardHonorActivity.MODE_DEFAULT, "" + keyid);

		}

		@JavascriptInterface
		public void openMap(String str) {
			try {
				// Expects JSON with a body object holding title, longitude and latitude; malformed
				// JSON is logged and nothing opens.
				JSONObject json = new JSONObject(str);

				JSONObject body = json.optJSONObject("body");
				String title = body.optString("title");
				double longitude = body.optDouble("longitude");
				double latitude = body.optDouble("latitude");

				try {
					Intent intent = Intent.getIntent(buildMapUri(latitude+"",longitude+"",title));
					

					// The map intent starts only when its target package is installed; otherwise a
					// short toast is shown.
					if (isAppInstalled(getActivity(), "com.baidu.BaiduMap")) {
						startActivity(intent); // 启动调用
					}else {
						ToastUtils.showShort(getActivity(),"请安装百度地图客户端");
					}
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}


			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK under requestCode (100) reloads, and reload returns to the starting url
		// rather than the page last shown.
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {
			reload();
		}
	}




	public void reload() {

		webView.loadUrl(url);

	}





}
