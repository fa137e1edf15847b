/*
 * Collects a certificate entry and submits it. On start it reads a category bean from the
 * launching intent and pre-fills the holder name from an identity request. A grid of up to three
 * pictures lets the user pick images; each pick is uploaded and shown with a progress overlay.
 * Three line items open pickers for category, date and certificate type, whose results come back
 * through onActivityResult. After every edit, result or upload, checkEmpty enables or dims the
 * title bar's submit button. Submit joins the uploaded request ids and sends them with the form
 * fields after a confirmation dialog.
 */
package com.obsalio.ysgd.module.honor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.bean.TradeBean;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;
import com.obsalio.ysgd.common.uitls.ImageLoadUtils;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.frame.aliyun.AliyunMutiUtils;
import com.obsalio.ysgd.frame.image.pictureselector.PictureSelector;
import com.obsalio.ysgd.frame.image.pictureselector.config.PictureMimeType;
import com.obsalio.ysgd.frame.image.pictureselector.entity.LocalMedia;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.retrofit.ApiManager;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpUtil;
import com.obsalio.ysgd.frame.retrofit.ProgressSubscriber;
import com.obsalio.ysgd.frame.titlebar.TitleFragment;
import com.obsalio.ysgd.view.LineItemView;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 *   添加证书
 */
public class AddHonorActivity extends MActivity {

    @BindView(R.id.lvType)
    LineItemView lvType;
    @BindView(R.id.edContent)
    EditText edContent;
    @BindView(R.id.rlList)
    LRecyclerView rlList;
    @BindView(R.id.lvTime)
    LineItemView lvTime;
    @BindView(R.id.lvhonor)
    LineItemView lvhonor;
    @BindView(R.id.edTitle)
    EditText edTitle;
    @BindView(R.id.etname)
    EditText etname;
    @BindView(R.id.edOrganization)
    EditText edOrganization;
    @BindView(R.id.elEmpty)
    EmptyLayout elEmpty;
    @BindView(R.id.rbtnLeft)
    RadioButton rbtnLeft;
    @BindView(R.id.rbtnRight)
    RadioButton rbtnRight;

    /**
     * Backing data for the picture grid and for the adapter. It holds the picked pictures plus at
     * most one placeholder item flagged as default, which renders as the add tile.
     */
    private List<LocalMedia> mList = new ArrayList<LocalMedia>();
    private MRecylerBaseAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * getInstance starts this screen with REQUEST_CHOOSE_SUCCESS. The other two codes are matched
     * in onActivityResult to route the picker results.
     */
    public static int REQUEST_CHOOSE_SUCCESS=10;
    public static int REQUEST_CHOOSE_HONOR_TYPE=12;
    public static int REQUEST_CHOOSE_JUMP=13;

    private TitleFragment fr_title;

    /**
     * Set only from a REQUEST_CHOOSE_HONOR_TYPE result. checkEmpty keeps submit disabled while it
     * is null.
     */
    private TradeBean mChooseHonorTypeBean;

    /**
     * Comes first from the launching intent's "data" extra and is replaced by a
     * REQUEST_CHOOSE_JUMP result. Its id is sent on submit.
     */
    private TradeBean mBean;
    /**
     * Raw date string from the date picker, parsed as yyyy-MM-dd for display and sent to the
     * server unchanged.
     */
    private String date;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_honor);
        ButterKnife.bind(this);
        // The title fragment must be fetched before the title, submit handler and submit state are
        // set on it. checkEmpty also uses it.
        fr_title=(TitleFragment) getFragmentManager().findFragmentById(R.id.fr_title);
        fr_title.setTitleText("添加证书");



        HttpUtil mHttpUtil = HttpUtil.getInstance();
        // This identity lookup is sent before the intent extra is checked, so it is issued even if
        // the screen finishes just below.
        Observable<HttpResult> ob = ApiManager.getDefault().getIdentityinfo(0);

        mHttpUtil.toSubscribe(ob, new ProgressSubscriber<HttpResult>(getActivity()) {
            @Override
            protected void _onNext(HttpResult o) {
                try {
                    JSONObject mjson=new JSONObject(o.getData().toString());
                    if(mjson.optInt("state", 0)==1){//已经申请过实名认证
                        etname.setText(mjson.optString("name"));
                        etname.setEnabled(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected  void  _onError(String message, int errorCode){
                ToastUtils.showShortToast(getActivity(), message);
            }
        }, "cacheKey", false, false);
        fr_title.setSubmitClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the image parameter from the request ids of real pictures, skipping the
                // placeholder.
                final StringBuilder mBuilder=new StringBuilder();
                for (int i = 0; i <mList.size(); i++) {
                    LocalMedia temp=mList.get(i);
                    if (!temp.isDefalut()) {
                        if (TextUtils.isEmpty(temp.getRequestId())) {
                            // If any picked picture has no request id, the click does nothing at
                            // all: no dialog and no request.
                            return;
                        }
                        mBuilder.append(temp.getRequestId()+"|");
                    }
                }
                // With only the placeholder in the list the builder stays empty and nothing is
                // sent.
                if (!TextUtils.isEmpty(mBuilder.toString())) {


                    final String name=etname.getText().toString();
                    final String content=edContent.getText().toString();
                    final String sendname=edOrganization.getText().toString();

                    // Drops the trailing separator; ids "a" and "b" give "a|b|", which becomes
                    // "a|b". This cannot underflow, because the empty case was excluded above.
                    final String img=mBuilder.delete(mBuilder.length()-1, mBuilder.length()).toString();
                    final String title=edTitle.getText().toString();
                    // Sent as 1 when the left radio button is checked and 0 otherwise.
                    int fmt=0;
                    if (rbtnLeft.isChecked()) {
                        fmt=1;
                    }
                    final int  fmtValue=fmt;
                    DialogUtils.setAlertDialog(getActivity(), "提示", "确认填写无误", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HttpUtil mHttpUtil = HttpUtil.getInstance();
                            // Both beans are dereferenced here. The button is only enabled by
                            // checkEmpty when both are non-null.
                            Observable<HttpResult> ob = ApiManager.getDefault().addZhengshu(mChooseHonorTypeBean.getId(),mBean.getId(), img, title,name, content, sendname, date, fmtValue);

                            mHttpUtil.toSubscribe(ob, new ProgressSubscriber<HttpResult>(getActivity()) {
                                @Override
                                protected void _onNext(HttpResult o) {
                                    ToastUtils.showShortToast(getActivity(), o.getMsg());
                                    // RESULT_OK lets the activity that launched this screen for
                                    // result know that a certificate was added. Hiding the submit
                                    // button prevents a second submission from the success view.
                                    setResult(RESULT_OK);
                                    elEmpty.showSuccess();
                                    fr_title.setSubmitHidden(View.GONE);
                                }

                                @Override
                                protected  void  _onError(String message, int errorCode){
                                    ToastUtils.showShortToast(getActivity(), message);
                                }
                            }, "cacheKey", false, false);


                        }
                    }).show();



                }

            }
        });
        fr_title.setSubmitText("提交");
        // Without this extra there is nothing to show, so the activity finishes. The return skips
        // the view setup and list initialisation below.
        mBean=(TradeBean) getIntent().getSerializableExtra("data");
        if (mBean==null) {
            finish();
            return;
        }
        lvType.setLeftText(mBean.getName());
        lvType.setLineVisisble(View.VISIBLE);
        lvTime.setLineVisisble(View.VISIBLE);

        // Each watcher re-runs checkEmpty on every change. Changes to etname and edOrganization
        // trigger a re-check even though checkEmpty does not test them.
        edContent.addTextChangedListener(new CheckTextWatcher());
        etname.addTextChangedListener(new CheckTextWatcher());
        edOrganization.addTextChangedListener(new CheckTextWatcher());
        edTitle.addTextChangedListener(new CheckTextWatcher());

        // Runs before initListView adds the placeholder, so mList is still empty and the button
        // starts disabled.
        checkEmpty();
        initListView();
    }

    /**
     * Enables submit only when the category, date, certificate type, content and title are all set
     * and at least one real picture has a non-empty request id. Otherwise it disables the button
     * and dims its color.
     */
    public void checkEmpty(){
        boolean isEmpty=false;
        if (mBean==null) {
            isEmpty=true;
        }
        if (TextUtils.isEmpty(date)) {
            isEmpty=true;
        }

        if (mChooseHonorTypeBean==null) {
            isEmpty=true;
        }

        if (TextUtils.isEmpty(edContent.getText().toString())) {
            isEmpty=true;
        }

        if (mList.size()==0) {
            isEmpty=true;
        }
        String title= edTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            isEmpty=true;
        }

        // These ids are collected only to test for emptiness; they are never sent from here.
        StringBuilder mBuilder=new StringBuilder();
        for (int i = 0; i <mList.size(); i++) {
            LocalMedia temp=mList.get(i);
            if (!temp.isDefalut()) {
                if (TextUtils.isEmpty(temp.getRequestId())) {
                    isEmpty=true;
                }
                mBuilder.append(temp.getRequestId()+",");
            }
        }
        if (TextUtils.isEmpty(mBuilder.toString())) {
            isEmpty=true;
        }


        if (isEmpty) {
            fr_title.setSubmitEnable(false);
            // The dimmed color is the enabled color with a 7f alpha prefix.
            fr_title.setSubmitColor(Color.parseColor("#7f333333"));
        }else {
            fr_title.setSubmitEnable(true);
            fr_title.setSubmitColor(Color.parseColor("#333333"));
        }


    }



    /**
     * Only onTextChanged acts; the other two callbacks are empty.
     */
    class CheckTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            checkEmpty();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Despite its name it returns nothing: it starts this activity for a result with the bean as
     * the "data" extra.
     */
    public static  void getInstance(Activity activity,TradeBean mTradeBean){
        Intent intent=new Intent(activity, AddHonorActivity.class);
        intent.putExtra("data", mTradeBean);
        activity.startActivityForResult(intent, REQUEST_CHOOSE_SUCCESS);
    }


    /**
     * Seeds the grid with one placeholder and wires the adapter chain: MRecylerBaseAdapter renders
     * items, and LRecyclerViewAdapter wraps it to supply item clicks.
     */
    private void initListView() {
        LocalMedia defalutItem = new LocalMedia();
        defalutItem.setDefalut(true);
        mList.add(defalutItem);


        // Three columns, matching the limit of three pictures.
        rlList.setLayoutManager(new GridLayoutManager(getActivity(), 3));


        mAdapter = new MRecylerBaseAdapter<LocalMedia>(getActivity(), mList, R.layout.adapter_add_honor_choose_pic_item) {

            @Override
            public void convert(MRecylerViewHolder viewHolder,
                                final LocalMedia item, int position) {
                ImageView ivImage = (ImageView) viewHolder.getView(R.id.ivImage);
                ImageView ivAdd = (ImageView) viewHolder.getView(R.id.ivAdd);
                ImageView ivDel = (ImageView) viewHolder.getView(R.id.ivDel);
                ImageView ivPrecent = (ImageView) viewHolder.getView(R.id.ivPrecent);

                if (item.isDefalut()) {
                    ivAdd.setVisibility(View.VISIBLE);
                    ivDel.setVisibility(View.GONE);
                    ivImage.setImageBitmap(null);
                    ivPrecent.setVisibility(View.GONE);
                } else {
                    ivAdd.setVisibility(View.GONE);
                    ivDel.setVisibility(View.VISIBLE);


                    RelativeLayout.LayoutParams mLayout = (RelativeLayout.LayoutParams) ivPrecent.getLayoutParams();
                    // The overlay height scales with upload progress over an 80dp box; at progress
                    // 25 it is a quarter of 80dp in pixels.
                    mLayout.height=(int) ((DensityUtil.dip2px(getActivity(),80))*item.getProgress()/100.0);
                    ivPrecent.setLayoutParams(mLayout);


                    // The overlay is hidden only when progress equals exactly 100.0.
                    if (item.getProgress()==100.0) {
                        ivPrecent.setVisibility(View.GONE);
                    }else {
                        ivPrecent.setVisibility(View.VISIBLE);
                    }

                    ivDel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Removing a picture can leave the list without a placeholder only
                            // when it held three pictures, so the add tile is appended again here.
                            mList.remove(item);

                            boolean hasDefault=false;
                            for (int i = 0; i < mList.size(); i++) {
                                LocalMedia temp=mList.get(i);
                                if (temp.isDefalut()) {
                                    hasDefault=true;
                                }
                            }
                            if (!hasDefault) {
                                LocalMedia temp=new LocalMedia();
                                temp.setDefalut(true);
                                mList.add(temp);
                            }

                            // The inner adapter gets the list first, then the wrapper is told to
                            // redraw, and submit is re-checked because a picture id may be gone.
                            mAdapter.refreshList(mList);
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                            checkEmpty();

                        }
                    });
                    // Loads the picked image from its local file path, not from the uploaded copy.
                    ImageLoadUtils.loadImage(getActivity(), ivImage, new File(item.getPath()));

                }
            }
        };

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                if (mList!=null&&mList.size()!=0) {
                    // The position is used as a direct index into mList, so it relies on the
                    // wrapper adding no header before the items.
                    LocalMedia item= mList.get(position);
                    if (item.isDefalut()) {
                        int size=mList.size();
                        // The size includes the placeholder, so size-1 is the number of pictures
                        // already picked. With two pictures, size is 3 and maxSize is 1.
                        int maxSize=3-(size-1);
                        //开启相册选择图片,如果要跳转相机,以下设置无效
                        int chooseMode =  PictureMimeType.ofImage();
                        PictureSelector mPictureSelector=PictureSelector.create(getActivity());
                        // Opens the gallery for images only, in multi-select mode. The chosen
                        // media come back to onActivityResult under request code 188.
                        mPictureSelector.openGallery(chooseMode)
                                .maxSelectNum(maxSize)// 最大图片选择数量 int
                                .minSelectNum(1)// 最小选择数量 int
                                .imageSpanCount(4)// 每行显示个数 int
                                .selectionMode(2)// 多选
                                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                                .glideOverride(160,160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                .forResult(188);//结果回调onActivityResult code
                    }
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Pull-to-refresh and the footer are turned off because the grid is a fixed picker, not a
        // paged list.
        rlList.setPullRefreshEnabled(false);
        rlList.setAdapter(mLRecyclerViewAdapter);
        RecyclerViewUtils.removeFooterView(rlList);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the gallery result. A cancelled or empty result falls through to the final
        // checkEmpty only.
        if (requestCode==188&&resultCode==RESULT_OK&&data!=null) {


            // The placeholder is removed first so that new pictures are appended before it and it
            // can be re-added at the end.
            for (int i =0; i <mList.size(); i++) {
                LocalMedia item=mList.get(i);
                if (item.isDefalut()) {
                    mList.remove(item);
                    break;
                }
            }
            @SuppressWarnings("unchecked")
            final List<LocalMedia> item= (List<LocalMedia>) data.getSerializableExtra("extra_result_media");

            // Adds the same objects that are passed to uploadImage, so upload state set on them
            // shows in the grid. The grid is redrawn only when the upload callbacks run.
            mList.addAll(item);
            if (item.size()>0) {
                uploadImage(item);
            }

            // The add tile comes back only while fewer than three pictures are held.
            if (mList.size()<3) {
                LocalMedia defalutItem=new LocalMedia();
                defalutItem.setDefalut(true);
                mList.add(defalutItem);
            }
        }else if (requestCode==ChooseDateActivity.REQUEST_CHOOSE_DATE&&resultCode==RESULT_OK&&data!=null) {
            date=data.getStringExtra("data");

            // Parses the picker's yyyy-MM-dd string and shows it as yyyy/MM/dd. The stored date
            // keeps the dashed form.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            ParsePosition pos = new ParsePosition(0);
            Date strtodate = formatter.parse(date, pos);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");


            lvTime.setLeftText(simpleDateFormat.format(strtodate));
        }else if (requestCode==REQUEST_CHOOSE_HONOR_TYPE&&resultCode==RESULT_OK&&data!=null) {
            mChooseHonorTypeBean=(TradeBean) data.getSerializableExtra("data");
            // The chosen type's name is shown on the line item. Its id is used on submit.
            lvhonor.setLeftText(mChooseHonorTypeBean.getName());
        } else if (requestCode==REQUEST_CHOOSE_JUMP&&resultCode==RESULT_OK&&data!=null) {
            // Replaces the category bean from the launching intent and updates its label.
            mBean=(TradeBean) data.getSerializableExtra("data");
            lvType.setLeftText(mBean.getName());
        }
        // Runs after every result, including unmatched or cancelled ones, to refresh the submit
        // state.
        checkEmpty();
    }


    /**
     * Uploads only the newly picked items. Neither callback receives data: both re-render mList.
     */
    public void uploadImage(List<LocalMedia> item){


        AliyunMutiUtils mAliyunMutiUtils=new AliyunMutiUtils(getActivity(), new AliyunMutiUtils.AliyunResponse() {
            @Override
            public void uploadSuccess() {

                mAdapter.refreshList(mList);
                mLRecyclerViewAdapter.notifyDataSetChanged();

                // Only success re-checks submit, since that is when request ids can make the form
                // complete.
                checkEmpty();
            }

            @Override
            public void uploadProgress() {
                mAdapter.refreshList(mList);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        });

        mAliyunMutiUtils.uploadMutiFile(item, 2);
    }

    @OnClick({R.id.lvType, R.id.lvTime, R.id.lvhonor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lvType:
                ChooseHonorClassifyActivity.getInstanceJump(getActivity(), 0, null);
                break;
            case R.id.lvTime:
			/*
			 * 日期选择跳转
			 */
                ChooseDateActivity.getIntance(getActivity(), date);
                break;
            case R.id.lvhonor:

			/*
			 *选择证书类型-跳转
			 */
                ChooseHonorClassifyActivity.getInstanceForResult(getActivity(),2,null);
                break;
        }
    }
}
