/*
 * Shows one activity's detail screen: three fragment pages for the same activity id, held in a
 * ViewPager kept in step with a TabLayout. A bottom bar switches between a join button and a
 * comment input, and there are follow and share actions. Public methods let other code set the
 * follow label, the share data and the join button's label, and open the comment input. The join
 * button's label then decides what chooseTicket opens. Follow and comment posts go through
 * postRequest, whose success handler updates the follow label or reloads the page at index 1.
 */
package com.obsalio.ysgd.module.activitise.participant;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.TicketBean;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MFragment;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.widget.dialog.ShareDialog;
import com.obsalio.ysgd.common.widget.linearLayout.KeyboardLinearLayout;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.activitise.participant.fragment.CommentFragment;
import com.obsalio.ysgd.module.activitise.participant.fragment.DescribeFragment;
import com.obsalio.ysgd.module.activitise.participant.fragment.SignUpNumberFragment;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 活动详情
 */
public class ActivitiesDetailActivity extends MActivity {


	@BindView(R.id.toolbar_tab)//标签栏
	TabLayout toolbar_tab;
	@BindView(R.id.view_page)//页面
	ViewPager mViewPager;
	@BindView(R.id.ed_comment)//输入评论
			EditText ed_comment;
	@BindView(R.id.tv_comment)//评论按钮
			TextView tv_comment;
	@BindView(R.id.ll_writeComment)//写评论控件
			LinearLayout ll_writeComment;
	@BindView(R.id.tv_follow)//关注按钮
			TextView tv_follow;

	@BindView(R.id.btn_jion)//参与活动
			Button btn_jion;
	@BindView(R.id.ll_join)//参与
			LinearLayout ll_join;
	@BindView(R.id.key_broad)//键盘操作
			KeyboardLinearLayout key_broad;

	/**
	 * Activity id from the launching intent's "id" extra. It is sent with follow and comment
	 * posts, handed to each page, and passed to the screens chooseTicket opens.
	 */
	private String activityId;
	/**
	 * The share fields stay null until setShareInfo runs; the share button reads whatever they
	 * hold at click time.
	 */
	private String shareImageUrl;//分享图片地址
	private String shareDescription;//简介
	private String shareTitle;//标题

	// tab界面
	private MFragment[] fragments = null;
	private FragmentPagerAdapter pagerAdapter;
	/**
	 * Set by showCommentInput and sent as the comment's userid; it is still null if a comment is
	 * posted before that call.
	 */
	private String userId;

	/**
	 * Type 1 shows the followed label and selected state; any other value shows the unfollowed
	 * one, the same mapping postRequest applies to the follow response.
	 */
	public void updateFollowState(int type){
		if(type==1){
			tv_follow.setText("已关注");
			tv_follow.setSelected(true);
		}else{
			tv_follow.setText("关注");
			tv_follow.setSelected(false);
		}

	}
	public void setShareInfo(String shareImageUrl,String shareTitle,String shareDescription){
		this.shareTitle = shareTitle;
		this.shareDescription = shareDescription;
		this.shareImageUrl = shareImageUrl;

	}

	/**
	 * Posts with a progress dialog and handles success by which URL constant was passed. The
	 * follow URL reads "status" from the response, where 1 means followed. The comment URL reloads
	 * the comments page and clears the input. Error and failure responses are ignored, so the UI
	 * stays as it was.
	 */
	public void postRequest(final String url, Map<String, String> requestMap) {
		HttpRequest.postWithDialog(url, requestMap, new HttpRequest.ICallListener() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				if(url== MUrl.attentionLstUrl){//关注
					int states = jsonObject.optInt("status");
					if(states==1){
						tv_follow.setText("已关注");
						tv_follow.setSelected(true);
					}else{
						tv_follow.setText("关注");
						tv_follow.setSelected(false);
					}


				}else if(url==MUrl.addActiveRatedUrl){//评论

					((CommentFragment)fragments[1]).loadData(true);
					ed_comment.setText("");

				}
			}

			@Override
			public void onError(String s) {

			}

			@Override
			public void onFailure(JSONObject errorObject) {

			}
		});
	}
	//设置参与活动按钮的可用性和名字
	public void setJoinButton(boolean isEnable,String name) {
		// The label set here is also the state chooseTicket reads back when the button is tapped.
		btn_jion.setEnabled(isEnable);
		btn_jion.setText(name);
	}
	//显示评论输入框
	public void showCommentInput(String userid) {
		// Stored for the comment post that tv_comment sends.
		userId = userid;
		ll_writeComment.setVisibility(View.VISIBLE);
		ll_join.setVisibility(View.GONE);
		setKeyboardVisible(ed_comment, true);

	}
	//选择票种
	public void chooseTicket(View view) {
		// The button's label picks the action: login, pay, view sign-up info, or sign up. Only
		// exact label matches count, so any other label set through setJoinButton falls into the
		// sign-up branch.
		if("请先登录".equals(((Button) view).getText().toString())){//登录
			startLoginOrRegisterActivity();
		}else if("去支付".equals(((Button) view).getText().toString())) {//去支付
			Intent intent = new Intent(getActivity(),ConfirmOrderActivity.class);
			intent.putExtra("id",activityId);
			startActivity(intent);
		}else if("查看报名信息".equals(((Button) view).getText().toString())){//查看报名信息

            Intent intent_vouchers = new Intent(getActivity(),SignUpVoucherActivity.class);
			intent_vouchers.putExtra("id",activityId);
			intent_vouchers.putExtra("isFromActivity",true);
			startActivity(intent_vouchers);


		}else{
			// If the page at index 0 has tickets, the user picks one first. If it has none, a
			// TicketBean carrying only the activity id goes straight to sign-up confirmation. Both
			// paths pass that page's verify flags as "chooseMap".
			if (!((DescribeFragment) fragments[0]).getTickets().isEmpty()){//票种

				Intent intent = new Intent(getActivity(),ChooseTicketActivity.class);
				intent.putExtra("chooseMap", ((DescribeFragment) fragments[0]).getVerifyFlags());
				intent.putExtra("id",activityId);
				startActivity(intent);
			}else{//确认报名

				Intent intent = new Intent(getActivity(),ConfirmSignUpActivity.class);
				TicketBean noTicket = new TicketBean();
				// activityId must parse as an int here, otherwise parseInt throws
				// NumberFormatException.
				noTicket.setActivitieId(Integer.parseInt(activityId));
				intent.putExtra("selectBean", noTicket);
				intent.putExtra("chooseMap", ((DescribeFragment) fragments[0]).getVerifyFlags());
				startActivity(intent);
			}

		}
    }

	public void hideCommentInput() {
		setKeyboardVisible(ed_comment, false);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the share SDK so it receives the outcome of screens it launched.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activities_detail);
		// Binding must follow setContentView so the view ids exist; before it, every @BindView
		// field is null.
		ButterKnife.bind(this);
		activityId=getIntent().getStringExtra("id");

		// Order matters: indexes 0 and 1 are cast to DescribeFragment and CommentFragment
		// elsewhere. The array must also exist before initViewPager, because the adapter reads it.
		fragments = new MFragment[3];
		fragments[0] = DescribeFragment.newInstance(activityId);
		fragments[1] = CommentFragment.newInstance(activityId);
		fragments[2] = SignUpNumberFragment.newInstance(activityId);

		TitleFragment titleView = ((TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title));
		titleView.setTitle2("活动详情");
		// The share click builds its params from the current share fields, so it uses whatever
		// setShareInfo stored last.
		titleView.showHelp(R.drawable.ic_share_white_24dp, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ShareDialog(getActivity(),ShareDialog.buildTitledShareParams(activityId,shareTitle,shareImageUrl,shareDescription,ShareDialog.TYPE_ACTIVITY+"")).showShareDialog();

			}
		});

		initViewPager();
		initTabs();

		tv_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> requestMap = new HashMap<>();
				requestMap.put("type","0");
				requestMap.put("srcid",activityId);
				postRequest(MUrl.attentionLstUrl, requestMap);
			}
		});
		tv_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Blank input shows a toast and sends nothing; otherwise the text is posted with
                // the userId stored by showCommentInput.
                if(TextUtils.isEmpty(ed_comment.getText().toString())){
                	ToastUtils.showShort(getActivity(),"请输入评论");
                }else {
					HashMap<String, String> requestMap = new HashMap<>();
					requestMap.put("content",ed_comment.getText().toString());
					requestMap.put("activeid",activityId);
					requestMap.put("userid",userId);
					requestMap.put("type","0");
					postRequest(MUrl.addActiveRatedUrl, requestMap);
				}

			}
		});
		key_broad.setOnkbdStateListener(new KeyBoardListener());
	}

	//键盘操作监听
	class KeyBoardListener implements KeyboardLinearLayout.onKybdsChangeListener{

		@Override
		public void onKeyBoardStateChange(int state) {
			// Only state -2 changes the UI, hiding the comment bar and bringing back the join bar;
			// -3 and any other value are ignored.
			switch (state) {
				case -3:
					break;
				case -2:
					//隐藏发送栏
					ll_writeComment.setVisibility(View.GONE);
					ll_join.setVisibility(View.VISIBLE);
					break;
			}

		}
	}
	/**
	 * 初始化 ViewPager
	 */
	public void initViewPager() {
		pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {
			@Override
			public int getCount() {
				return fragments.length;
			}

			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// FragmentPagerAdapter may return a fragment already added to the manager instead
				// of calling getItem. The array entry is therefore replaced with the instance
				// actually shown, so later casts on fragments reach the live page.
				fragments[position] = (MFragment) super.instantiateItem(container, position);
				return fragments[position];
			}
		};
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setCurrentItem(0);//设置默认页
		// With three pages, a limit of 3 keeps every page alive while switching tabs.
		mViewPager.setOffscreenPageLimit(3);
		// This listener moves the tab indicator as pages change; initTabs adds the reverse link
		// from tab to page.
		mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbar_tab) {
			@Override
			public void onPageScrollStateChanged(int state) {
				super.onPageScrollStateChanged(state);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				super.onPageScrolled(position, positionOffset, positionOffsetPixels);
				//收起评论框
				hideCommentInput();
				ll_writeComment.setVisibility(View.GONE);
				ll_join.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
			}
		});
	}

	/**
	 * 初始化tab
	 */
	public void initTabs() {
		toolbar_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Selecting a tab moves the pager, whose page listener then keeps the indicator in
				// step.
				mViewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}
		});
	}
}
