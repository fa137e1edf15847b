/*
 * Shows a two-card horizontal preview of an honor certificate, with the image card first and the
 * story text card second. Depending on the launch mode it lets the user share, publish, save edits
 * to or delete the certificate. onCreate reads the DraftBean and mode from the intent, builds both
 * cards into views and then calls setupCardList, so every later views.get(0) or views.get(1) cast
 * relies on that order. The title submit button dispatches by mode to the chooser screen,
 * publishHonor or saveHonorEdit, while story and image results arrive in onActivityResult and
 * update the shared draft and cards.
 */
package com.obsalio.ysgd.module.award;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.DraftBean;
import com.obsalio.ysgd.bean.HonorTemplateBean;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.recyclerView.hrecylerview.CardScaleHelper;
import com.obsalio.ysgd.common.recyclerView.hrecylerview.SpeedRecyclerView;
import com.obsalio.ysgd.common.titlebar.TitleFragment;
import com.obsalio.ysgd.common.utils.DateUtils;
import com.obsalio.ysgd.common.widget.dialog.DialogUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.database.Dbmanger;
import com.obsalio.ysgd.module.addresslist.ChooseCommunicationActivity;
import com.obsalio.ysgd.module.award.adapter.CardAdapter;
import com.obsalio.ysgd.module.award.view.OverViewHonorLinearLayout;
import com.obsalio.ysgd.module.award.view.OverViewHonorStoreLinearLayout;
import com.obsalio.ysgd.module.honormanager.HonorManagerActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class OverViewHonorActivity extends MActivity {

    //添加
    public static final int MODE_ADD = 0;

    //编辑证书
    public static final int MODE_EDIT = 1;
    //完成
    public static final int MODE_PUBLISH = 2;
    //草稿
    public static final int MODE_MANAGE = 3;


    @BindView(R.id.ivEdit)
    TextView ivEdit;
    /**
     * Set only in onCreate from the "type" extra and never changed, so after the edit button is
     * tapped in edit mode the submit button still calls saveHonorEdit.
     */
    private int mode = MODE_ADD;
    @BindView(R.id.rvList)
    SpeedRecyclerView rvList;

    @BindView(R.id.ivTempImageView)
    ImageView ivTempImageView;
    @BindView(R.id.tvDel)
    TextView tvDel;
    @BindView(R.id.llDel)
    LinearLayout llDel;
    @BindView(R.id.llOverView)
    LinearLayout llOverView;
    /**
     * 编辑/预览
     */
    public static final int MODE_PREVIEW = 1;


    /**
     * Request code for picking the certificate image; its result carries the chosen path in the
     * "path" extra.
     */
    public static final int REQUEST_PICK_IMAGE = 0x03e9;
    private TitleFragment titleFragment;

    @BindView(R.id.shPutOnHonor)
    TextView shPutOnHonor;

    @BindView(R.id.tvTip)
    TextView tvTip;


    /**
     * The two preview cards in fixed order, the image card at index 0 and the story card at index
     * 1; the card adapter is built over this list.
     */
    private ArrayList<View> views = new ArrayList<>();

    /**
     * @param context
     * @param type          启动的方式
     * @param mHonorDetails 保存实体类包含  证书图像/证书模版id/证书内容/id（hsid）
     */
    public static void start(Activity context, int type, DraftBean mHonorDetails) {
        // Only the mode and the draft are passed; the template extra that onCreate also reads is
        // not set by either start helper.
        Intent intent = new Intent(context, OverViewHonorActivity.class);
        //启动的方式
        intent.putExtra("type", type);
        intent.putExtra("draftBean", mHonorDetails);
        context.startActivity(intent);
    }

    /**
     * 启动的方式&/&更改素材事件
     *
     * @param context
     * @param type          启动的方式
     * @param mHonorDetails 保存实体类包含  证书图像/证书模版id/证书内容/id
     * @param requestCode   请求码
     */
    public static void startForResult(Activity context, int type, DraftBean mHonorDetails, int requestCode) {
        Intent intent = new Intent(context, OverViewHonorActivity.class);
        //启动的方式
        intent.putExtra("type", type);
        intent.putExtra("draftBean", mHonorDetails);

        // The close button and the back key return RESULT_OK with the draft under "data", while a
        // saved edit or a delete returns RESULT_OK with no data.
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 实例化ui
     */
    private void setupCardList() {

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvList.setLayoutManager(layoutManager);

        cardAdapter = new CardAdapter(views);
        rvList.setAdapter(cardAdapter);
        /**
         * 卡片缩放滑动
         */
        final CardScaleHelper scaleHelper = new CardScaleHelper();
        // MODE_PREVIEW has the same value as MODE_EDIT, so edit mode starts the helper on the
        // image card at position 0; every other mode starts it at position 2.
        if (mode == MODE_PREVIEW) {
            scaleHelper.setCurrentItemPos(0);
        } else {
            scaleHelper.setCurrentItemPos(2);
        }
        scaleHelper.setOnScrollChangeListener(new CardScaleHelper.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int position) {
                // Position 1 is the story card: reaching it turns the arrow and clears the hint,
                // and any other position turns the arrow back and shows the hint.
                setArrowRotation(position == 1);
            }
        });
        scaleHelper.attachToRecyclerView(rvList);
        //arrow down
        ivTempImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The arrow toggles between the two cards, going back to 0 from the story card and
                // to 1 otherwise. It also updates the helper's position itself so that the next
                // tap picks the right direction.
                if (scaleHelper.getCurrentItemPos() == 1) {

                    rvList.smoothScrollToPosition(0);
                    scaleHelper.setCurrentItemPos(0);
                    setArrowRotation(false);
                } else {
                    rvList.smoothScrollToPosition(1);
                    scaleHelper.setCurrentItemPos(1);
                    setArrowRotation(true);
                }
            }
        });
    }


    /**
     * 广播接收者 ，注册过滤器
     *
     * @param context
     * @param intent
     */
    @Override
    public void onOtherBroadcast(Context context, Intent intent) {
        super.onOtherBroadcast(context, intent);
        // The only action createIntentFilter registers; receiving it closes the preview.
        if ("ACTION_ADD_SUCCESS".equals(intent.getAction())) {
            //证书添加成功 页面关闭
            finish();
        }
    }

    private CardAdapter cardAdapter;

    /**
     * 向下箭头动画
     *
     * @param toStory
     */
    public void setArrowRotation(boolean toStory) {
        RotateAnimation animation;
        if (toStory) {
            // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the 0.5 values rotate around the
            // arrow's centre, and turning 0 to 180 degrees points it the opposite way.
            animation = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F);
            tvTip.setText("");
        } else {
            // Turning 180 to 360 degrees brings the arrow back to its original direction, and the
            // hint asks the user to swipe right into the honor story.
            animation = new RotateAnimation(180.0F, 360.0F, 1, 0.5F, 1, 0.5F);
            tvTip.setText("右滑进入荣誉故事");

        }
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        //动画时间
        animation.setDuration(200L);
        animation.setRepeatCount(0);
        // Fill-after keeps the final angle once the 200 ms animation ends; without it the arrow
        // would snap back to its layout orientation.
        animation.setFillAfter(true);
        animation.setStartOffset(10L);
        ivTempImageView.startAnimation(animation);
    }


    @Override
    public IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        //注册过滤器
        filter.addAction("ACTION_ADD_SUCCESS");
        return filter;
    }



    /**
     * 加载故事
     */
    public void loadStoryText() {
        HashMap<String, String> params = new HashMap<String, String>();
        // With an hsId of 0 no request is made and the story card keeps whatever text onCreate
        // gave it.
        if (draft.getHsId() != 0) {
            params.put("id", draft.getHsId() + "");
            HttpRequest.postSilently(MUrl.getHonorStoryUrl,
                    params, new HttpRequest.ICallListener() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // optString yields an empty string when txtcontent is absent, which
                            // still overwrites the draft text but leaves the card unchanged
                            // because of the emptiness check; failures and errors are ignored.
                            draft.setTxtContent(jsonObject.optString("txtcontent"));
                            if (!TextUtils.isEmpty(draft.getTxtContent())) {

                                storyText = draft.getTxtContent();
                                ((OverViewHonorStoreLinearLayout) views.get
                                        (1)).setSHowText(storyText);
                            }
                        }

                        @Override
                        public void onFailure(JSONObject jsonObject) {

                        }

                        @Override
                        public void onError(String errorString) {

                        }
                    });

        }

    }

    /**
     * 上传证书
     */
    public void publishHonor() {
        HashMap<String, String> params = new HashMap<>();
        // Unlike saveHonorEdit, the image key is sent without stripping a query string, and the
        // story is taken from the story card rather than the draft, so the text shown on that card
        // is what gets published.
        params.put("imagekey", draft.getShowImg());
        params.put("txtcontent", ((OverViewHonorStoreLinearLayout) views.get
                (1)).getSHowText());
        // -2 is the same type value that onViewClicked checks before enabling image editing.
        params.put("zsType", "-2");
        // 1 when the share toggle is selected and 0 otherwise, kept in step by the toggle's click
        // handler and the submit handler.
        params.put("isshare", draft.getIsSendHonorStreet() + "");
        HttpRequest.postSilently(MUrl.sendHonorUrl, params, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // On success the local draft is deleted from the database, the honor manager opens
                // with argument 1 and this screen closes; on failure or error nothing changes.
                if (draft != null) {
                    Dbmanger.getInstance().removeDraft(draft);
                }
                HonorManagerActivity.start(getActivity(), 1);
                finish();
            }

            @Override
            public void onFailure(JSONObject jsonObject) {
            }

            @Override
            public void onError(String errorString) {

            }
        });
    }

    /**
     * 保存编辑的基本信息  图像   故事情节
     */
    public void saveHonorEdit() {
        HashMap params = new HashMap();
        params.put("zid", draft.getId() + "");
        //拆分地址，去掉?之后的参数  此处简单处理
        params.put("imagekey", draft.getShowImg().contains("?") ? draft.getShowImg().split("\\?")[0] : draft.getShowImg());
        if (TextUtils.isEmpty(((OverViewHonorStoreLinearLayout) views.get
                (1)).getSHowText())) {
            // An empty story is sent as a single space rather than as an empty value.
            params.put("storytxt", " ");
        } else {

            params.put("storytxt", ((OverViewHonorStoreLinearLayout) views.get
                    (1)).getSHowText());
        }
        //提交证书的修改
        HttpRequest.postWithDialog(MUrl.modifyZhengshuUrl,
                params, new HttpRequest.ICallListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(JSONObject jsonObject) {

                    }

                    @Override
                    public void onError(String errorString) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 returns the edited story text in the "data" extra.
        if (1 == requestCode && resultCode == RESULT_OK) {
            //请求码是1，结果码是OK。
            String dataS = data.getStringExtra("data");
            // A draft is created when none was passed so that the returned text has somewhere to
            // be stored.
            if (draft == null) {
                draft = new DraftBean();
            }
            // In publish mode the draft is marked type 1, which manage mode later publishes
            // directly instead of sending through the chooser.
            if (mode == MODE_PUBLISH) {
                draft.setType(1);
            }

            draft.setEditTime(DateUtils.currentDateTime());
            draft.setTxtContent(dataS);
            // Edit mode sends its changes through saveHonorEdit instead, so no local draft is
            // written there.
            if (mode != MODE_EDIT) {
                Dbmanger.getInstance().saveDraft(draft);
            }

            OverViewHonorStoreLinearLayout homeGalleryLinearLayout = (OverViewHonorStoreLinearLayout) views.get
                    (1);
            if (TextUtils.isEmpty(dataS)) {
                homeGalleryLinearLayout.setSHowText("");
            } else {
                homeGalleryLinearLayout.setSHowText(dataS);
            }
        } else if (REQUEST_PICK_IMAGE == requestCode && resultCode == RESULT_OK) {
            //证书模版选择的图像
            imagePath = data.getStringExtra("path");
            // The picked path replaces the draft image, is saved locally in every mode and is
            // shown on the image card.
            draft.setShowImg(imagePath);
            Dbmanger.getInstance().saveDraft(draft);
            OverViewHonorLinearLayout templateBLinearLayout = (OverViewHonorLinearLayout) views.get(0);
            templateBLinearLayout.setImageView(imagePath);
        }
    }

    private String storyText;
    private HonorTemplateBean template;
    private DraftBean draft;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overview_honor);
        // Binding has to follow setContentView, because each required view must already exist in
        // the inflated layout.
        ButterKnife.bind(this);
        titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        titleFragment.setTitle2("预览");
        //取出intent中带过来的DraftBean
        draft = (DraftBean) getIntent().getSerializableExtra("draftBean");
        //取出intent中带过来的HonorTemplateBean
        template = (HonorTemplateBean) getIntent().getSerializableExtra("mHonorTemplateBean");
        //取出intent中带过来的mode
        mode = getIntent().getIntExtra("type", MODE_ADD);
        //导航按钮
        titleFragment.setNavigationIcon(R.mipmap.ic_close_white_24dp);
        //发布
        titleFragment.setSubmitButton("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == MODE_ADD) {
                    //进入发布状态
                    Intent intent = new Intent(getActivity(), ChooseCommunicationActivity.class);
                    // The current toggle state is copied into the draft right before the draft is
                    // handed to the chooser screen.
                    draft.setIsSendHonorStreet(!shPutOnHonor.isSelected() ? 0 : 1);
                    intent.putExtra("mDraftBean", draft);
                    startActivity(intent);
                } else if (mode == MODE_EDIT) {
                    saveHonorEdit();
                } else if (mode == MODE_PUBLISH) {
                    //完成状态
                    publishHonor();
                } else if (mode == MODE_MANAGE) {
                    // A managed draft already marked type 1 is published directly; any other draft
                    // goes through the chooser the way a new certificate does.
                    if (draft.getType() == 1) {
                        publishHonor();
                    } else {
                        Intent intent = new Intent(getActivity(), ChooseCommunicationActivity.class);
                        draft.setIsSendHonorStreet(!shPutOnHonor.isSelected() ? 0 : 1);
                        intent.putExtra("mDraftBean", draft);
                        startActivity(intent);
                    }
                } else if (mode == MODE_EDIT) {
                    llOverView.setVisibility(View.GONE);
                    llDel.setVisibility(View.GONE);
                }
            }
        });
        //关闭
        titleFragment.setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据返回
                Intent intent = new Intent();
                // Close and back both return the possibly updated draft to the caller.
                intent.putExtra("data", draft);
                OverViewHonorActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
        shPutOnHonor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means share, and the draft flag follows at once as 1 or 0.
                shPutOnHonor.setSelected(!shPutOnHonor.isSelected());
                draft.setIsSendHonorStreet(!shPutOnHonor.isSelected() ? 0 : 1);
            }
        });


        // Default image path for when no draft was passed; a draft's own image replaces it below.
        imagePath = "temp.url";
        if (mode == MODE_ADD) {
            shPutOnHonor.setSelected(true);

        } else if (mode == MODE_EDIT) {
            //证书编辑状态就隐藏发布按钮
            llOverView.setVisibility(View.GONE);
            // Edit mode shows the delete and edit panel instead of the overview panel, fetches the
            // stored story and hides submit until the edit button is tapped.
            llDel.setVisibility(View.VISIBLE);
            loadStoryText();
            titleFragment.hideSubmit();
        } else if (mode == MODE_PUBLISH) {
            titleFragment.setSubmitText("发布");
        } else if (mode == MODE_MANAGE) {
            // Drafts not marked type 1 get their template reloaded from the local database by
            // template id and continue with a next step instead of publishing.
            if (draft.getType() == 1) {
                titleFragment.setSubmitText("发布");
            } else {
                //证书是在草稿箱
                template = Dbmanger.getInstance().getTemplate(draft.getTemplateId());
                titleFragment.setSubmitText("下一步");
            }
        }

        if (draft != null) {
            // Draft values replace the defaults; an empty storyText leaves the story card's
            // default text in place.
            storyText = draft.getTxtContent();
            imagePath = draft.getShowImg();
        }
        //创建预览对象
        if (template != null) {
            // The image card receives the template when one is known and otherwise only the path
            // and the draft.
            OverViewHonorLinearLayout templateBLinearLayout = new OverViewHonorLinearLayout(getActivity(), imagePath, draft, template);
            views.add(templateBLinearLayout);
        } else {
            OverViewHonorLinearLayout templateBLinearLayout = new OverViewHonorLinearLayout(getActivity(), imagePath, draft);
            views.add(templateBLinearLayout);
        }
        //故事
        views.add(new OverViewHonorStoreLinearLayout(getActivity()));

        // Edit mode locks both cards and makes the story card scrollable only when there is no
        // story yet; with a story present the cards keep their default state.
        if (!TextUtils.isEmpty(storyText)) {
            ((OverViewHonorStoreLinearLayout) views.get
                    (1)).setSHowText(storyText);

        } else if (mode == MODE_EDIT) {

            ((OverViewHonorLinearLayout) views.get(0)).setEditable(false);
            ((OverViewHonorStoreLinearLayout) views.get
                    (1)).setClickEnabled(false);
            ((OverViewHonorStoreLinearLayout) views.get
                    (1)).setScroll(true);
        }
        // Must run after both cards are added, because the adapter and the arrow logic index into
        // views.
        setupCardList();
    }


    /**
     * 返回键：带回数据并关闭页面
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press returns the draft, and held-key repeats fall
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            //数据返回
            Intent intent = new Intent();
            intent.putExtra("data", draft);
            OverViewHonorActivity.this.setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 删除/编辑证书点击响应
     *
     * @param view
     */
    @OnClick({R.id.tvDel, R.id.ivEdit})
    public void onViewClicked(View view) {
        // Delete asks for confirmation and then removes the certificate on the server by draft id;
        // on success the caller gets RESULT_OK and the screen closes, and failures are ignored.
        if (view.getId() == R.id.tvDel) {
            DialogUtils.createConfirmDialog(getActivity(), "提示", "是否删除此条信息", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HashMap params = new HashMap();
                    params.put("id", draft.getId() + "");
                    HttpRequest.postSilently(MUrl.delZhengShuUrl,
                            params, new HttpRequest.ICallListener() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onFailure(JSONObject jsonObject) {

                                }

                                @Override
                                public void onError(String errorString) {

                                }
                            });
                }
            }).show();
        } else {
            // The edit button turns the screen into editing mode: it shows submit as a finish
            // button, which in edit mode calls saveHonorEdit, hides the share toggle and swaps the
            // delete panel for the overview panel.
            titleFragment.setSubmitText("完成");
            titleFragment.showSubmit();
            shPutOnHonor.setVisibility(View.GONE);
            llOverView.setVisibility(View.VISIBLE);
            llDel.setVisibility(View.GONE);
            // Only drafts of type -2, the type publishHonor sends, get an editable image and a
            // selfie option, while the story card becomes clickable for every draft.
            if (draft.getType() == -2) {
                ((OverViewHonorLinearLayout) views.get(0)).setEditable(true);
                ((OverViewHonorLinearLayout) views.get(0)).showSelfie(true);
            }
            ((OverViewHonorStoreLinearLayout) views.get
                    (1)).setClickEnabled(true);


        }

    }
}
