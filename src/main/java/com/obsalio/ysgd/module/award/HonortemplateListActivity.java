/*
 * Shows templates in a paged viewer with a cube-style page effect, a page counter and a
 * description, and lets the user filter by tag, open drafts or take a photo. onCreate binds views,
 * wires listeners and calls loadTemplates, which posts the stored sync time, saves the returned
 * templates and tags, and refreshes the pager through showTemplates. The templates list and tagMap
 * are shared by the page listener, the tag dialog and the result handler. Each filter path
 * replaces templates, rebuilds the tag chips in selectorLayout and resets to page 0. onResume
 * shows or animates a draft marker, and an add-success broadcast closes the screen.
 */
package com.obsalio.ysgd.module.award;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.DraftBean;
import com.obsalio.ysgd.bean.HonorTagBean;
import com.obsalio.ysgd.bean.HonorTemplateBean;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.utils.SharedPreferences.LoginUserUtils;
import com.obsalio.ysgd.common.widget.dialog.ShowTemplaterTagDialog;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.database.Dbmanger;
import com.obsalio.ysgd.module.award.adapter.TemplaterImagePagerAdapter;
import com.obsalio.ysgd.module.award.selfhonoraward.CameraActvitivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模板列表
 */
public class HonortemplateListActivity extends MActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_currentPage)
    TextView tvCurrentPage;
    @BindView(R.id.tv_totalPage)
    TextView tvTotalPage;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.sv_container)
    ScrollView svContainer;
    @BindView(R.id.tv_notice)
    ImageView tvNotice;
    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(R.id.tv_templateDescription)
    TextView tvTemplateDescription;
    @BindView(R.id.ivTakePic)
    ImageView ivTakePic;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.selectorLayout)
    LinearLayout selectorLayout;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvClear)
    TextView tvClear;
    @BindView(R.id.rlShowSearch)
    RelativeLayout rlShowSearch;
    /**
     * Rebuilt on every showTemplates call that has templates to show; stays null until then.
     */
    private TemplaterImagePagerAdapter adapter;
    /**
     * Maps tag id to tag, filled by loadTemplates and read by showTagDialog; each successful load
     * replaces it with a new map.
     */
    private HashMap<Integer, HonorTagBean> tagMap = new HashMap<>();

    /**
     * Set when a resume finds no drafts, so that the first later resume with drafts plays the
     * notice animation once instead of just showing the dot.
     */
    private boolean pendingNoticeAnimation = false;
    /**
     * Replaced as a whole in several places; the page listener reads this field when a page is
     * selected, not the list it saw when it was added.
     */
    private ArrayList<HonorTemplateBean> templates = new ArrayList<>();//返回的模板

    /**
     * 更新当前页和总页码
     */
    public void updatePageIndicator(int position) {
        // The int sum is done before the string join, so position 0 shows "1" and position 4 shows
        // "5".
        tvCurrentPage.setText(position + 1 + "");
        tvTotalPage.setText(templates.size() + "");
    }

    public long lastResumeTimeMillis;

    @Override
    public void onOtherBroadcast(Context context, Intent intent) {
        super.onOtherBroadcast(context, intent);
        // Any other action is left to the superclass handler.
        if ("ACTION_ADD_SUCCESS".equals(intent.getAction())) {
            //说明添加成功了
            finish();
        }
    }

    @Override
    public IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        // This is the only action onOtherBroadcast acts on.
        filter.addAction("ACTION_ADD_SUCCESS");
        return filter;
    }

    public static int TEMPLATE_REQUEST_CODE = 1000;

    public static final int CAMERA_REQUEST_CODE = 1001;

    @OnClick(R.id.ivTakePic)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), CameraActvitivity.class);
        // Camera results come back with CAMERA_REQUEST_CODE, which onActivityResult passes only to
        // super.
        HonortemplateListActivity.this.startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    //显示模板
    public void showTemplates(ArrayList<HonorTemplateBean> templaters) {
        // A null or empty argument falls back to every template in the database (query with null),
        // so callers pass null to mean "show all".
        if (templaters != null && templaters.size() > 0) {
            templates = templaters;
        } else {
            //取默认全部模板
            templates = Dbmanger.getInstance().getTemplates(null);
        }
        // The first description is set up front because onPageSelected does not fire for the
        // initial page.
        if (templates.size() > 0) {
            HonorTemplateBean bean = templates.get(0);

            tvTemplateDescription.setText(templates.get(0).getModelDetail());
        }
        // With no templates at all, the pager, adapter and counter are left as they were.
        if (templates != null && templates.size() != 0) {
            adapter = new TemplaterImagePagerAdapter(templates, getActivity());
            adapter.notifyDataSetChanged();
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Guards against a position past the end when templates has been replaced by a
                    // shorter list.
                    if (position < templates.size()) {
                        HonorTemplateBean bean = templates.get(position);
                        // A blank description keeps the previous page's text instead of clearing
                        // it.
                        if (bean != null && !TextUtils.isEmpty(bean.getModelDetail()))
                            tvTemplateDescription.setText(bean.getModelDetail());
                        updatePageIndicator(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The true flag makes the pager draw pages from last to first, which the overlapping
            // scaled pages need.
            viewpager.setPageTransformer(true, new CubeTransformer());
            viewpager.setAdapter(adapter);
            viewpager.setCurrentItem(0, true);
            // Integer math on the screen height, e.g. 1920 px gives 1280 px for the pager.
            viewpager.getLayoutParams().height = getScreenHeight() * 2 / 3;
            // The negative margin makes neighbouring pages overlap by 20 dp so their edges show
            // beside the current page.
            viewpager.setPageMargin(-DensityUtil.dpToPx(getActivity(), 20));
            // Keeps two pages on each side attached so the transformer can style them before they
            // scroll into view.
            viewpager.setOffscreenPageLimit(2);
            updatePageIndicator(0);
        }
    }

    public View createTagView(String str) {
        // Inflated without a parent, so the item's root layout params come from addView rather
        // than the XML.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.textview_search_item, null);
        TextView tv = (TextView) layout.findViewById(R.id.tvItem);
        tv.setBackgroundResource(R.drawable.shape_corner_search_orange_block_gray);
        tv.setText(str);
        return layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only template-selection results are handled; a missing "data" extra leaves templates
        // null, and showTemplates then loads all templates from the database.
        if (requestCode == TEMPLATE_REQUEST_CODE && resultCode == RESULT_OK) {
            //根据返回的值显示模板
            templates = (ArrayList<HonorTemplateBean>) data.getSerializableExtra("data");

            // This is a local map, so the tagMap field used by the tag dialog keeps its own
            // contents.
            HashMap<Integer, HonorTagBean> tagMap = (HashMap<Integer, HonorTagBean>) data.getSerializableExtra("tagData");
            showTemplates(templates);
            updatePageIndicator(0);
            viewpager.setCurrentItem(0, true);

            // Old chips are cleared before the new ones are added, so chips never pile up across
            // results.
            selectorLayout.removeAllViews();

            // Only the first tag is shown, followed by "..." when there are more
            Iterator iter = tagMap.entrySet().iterator();
            // HashMap order is not defined, so the single chip shows whichever tag the iterator
            // yields first.
            if (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                HonorTagBean val = (HonorTagBean) entry.getValue();
                View view = createTagView(val.getTagName());
                selectorLayout.addView(view);
            }
            if (tagMap.size() > 1) {
                View view = createTagView("...");
                selectorLayout.addView(view);
            }
            // Swaps the search icon for the clear button now that chips are present.
            updateClearState();
        }
    }

    /**
     * Scales and fades pages as they move away from the centre and shifts them inward so the
     * neighbours stay partly visible.
     */
    public class CubeTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.85f;
        private static final float ALPHA_SCALE = 0.5f;


        @SuppressLint("NewApi")
        @Override
        public void transformPage(View page, float position) {
            int pageW = page.getWidth();
            int pageH = page.getHeight();
            // Pages more than one width to the left are hidden completely.
            if (position < -1) {
                page.setAlpha(0);
            } else if (position <= 1) {//核心方法
                // Scale shrinks with distance but never below MIN_SCALE. Example: at position 0.1
                // the scale is 0.9 and the alpha is 0.5 + (0.05 / 0.15) * 0.5 ≈ 0.67. At 0.5 or
                // beyond the scale is 0.85 and the alpha is 0.5.
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageH * (1 - scaleFactor) / 2;
                float horzMargin = pageW * (1 - scaleFactor) / 2;
                if (position < 0) {
                    // For a 1000×1500 page at scale 0.9, horzMargin is 50 and vertMargin is 75, so
                    // a left page moves +12.5 px and a right page moves −12.5 px toward the
                    // centre.
                    page.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    page.setTranslationX(-horzMargin + vertMargin / 2);
                }
                // Scale the page down (between MIN_SCALE and 1)
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                // Fade the page relative to its size.
                page.setAlpha(ALPHA_SCALE + (((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE)) * (1 - ALPHA_SCALE)));
            } else {
                // Pages more than one width to the right are hidden as well.
                page.setAlpha(0);
            }
        }
    }

    public void loadTemplates() {
        HashMap<String, String> map = new HashMap<>();

        // Sends the previously stored sync time; the new one from the reply is saved on success.
        map.put("lastSyncTime", LoginUserUtils.getTemplateLastSyncTime());

        HttpRequest.postWithDialog(MUrl.getZHModelListUrl, map, new HttpRequest.ICallListener() {

            @Override
            public void onSuccess(JSONObject jsonObj) {
                JSONArray jsonArray = jsonObj.optJSONArray("rows");
                LoginUserUtils.saveTemplateLastSyncTime(jsonObj.optString("lastSyncTime"));
                // The shared list is emptied before the reply's templates are added to it.
                templates.clear();
                //标签
                JSONArray temArray = jsonObj.optJSONArray("taglist");
                // Tags are keyed by id, so a repeated id keeps only the last one in the reply.
                tagMap = new HashMap<Integer, HonorTagBean>();
                if (temArray != null && temArray.length() > 0) {
                    // INVISIBLE rather than GONE keeps the search row's space in the layout when
                    // there are no tags.
                    rlShowSearch.setVisibility(View.VISIBLE);
                    for (int i = 0; i < temArray.length(); i++) {
                        JSONObject jsonObject = temArray.optJSONObject(i);
                        HonorTagBean tagbean = HonorTagBean.getinstance(jsonObject);
                        tagMap.put(tagbean.getId(), tagbean);
                    }
                } else {
                    rlShowSearch.setVisibility(View.INVISIBLE);
                }

                ArrayList<HonorTemplateBean> templateBeens = new ArrayList<>();
                if (jsonArray != null && jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        HonorTemplateBean templateBean = HonorTemplateBean.getInstance(object);
                        templateBeens.add(templateBean);
                        // Rows with isDel equal to 1 are left out of the in-memory list but are
                        // still passed to saveTemplates with the rest.
                        if (templateBeens.get(i).getIsDel() != 1) {
                            templates.add(templateBean);
                        }
                    }
                    Dbmanger.getInstance().saveTemplates(templateBeens);
                }
                // Passing null replaces templates with the database query result, after the reply
                // has been saved.
                showTemplates(null);
                // adapter is still null if nothing has ever been shown.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }

            // On failure or error nothing on screen changes.
            @Override
            public void onFailure(JSONObject jsonObj) {

            }

            @Override
            public void onError(String tag) {
            }
        });
    }

    public void updateClearState() {
        // Chips present means a filter is active: the clear button shows and the search icon
        // hides, and the reverse when there are no chips.
        if (selectorLayout.getChildCount() == 0) {
            tvClear.setVisibility(View.GONE);
            ivSearch.setVisibility(View.VISIBLE);
        } else {
            tvClear.setVisibility(View.VISIBLE);
            ivSearch.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and the listeners below need the bound fields, so
        // this order is required.
        setContentView(R.layout.activity_honor_template_list);
        setupTransitions();
        ButterKnife.bind(this);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Touches on the container and scroll view are handed to the pager so swipes outside it
        // still change pages; the pager's return value decides whether the touch is consumed.
        llContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewpager.dispatchTouchEvent(event);
            }
        });

        svContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewpager.dispatchTouchEvent(event);
            }
        });

        // The notice icon opens the draft list.
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DraftListActivity.class);
                startActivity(intent);
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTagDialog();
            }
        });

        // Clears the tag chips and goes back to showing every template from the database.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectorLayout.removeAllViews();
                updateClearState();
                showTemplates(null);
            }
        });

        loadTemplates();
    }

    public void showTagDialog() {
        // With no tags loaded, the search icon does nothing.
        if (tagMap == null || tagMap.size() <= 0) {
            return;
        }
        ShowTemplaterTagDialog dialog = new ShowTemplaterTagDialog(getActivity(), tagMap, new ShowTemplaterTagDialog.OnChooseTemplaterResult() {
            @Override
            public void onTemplatesChosen(ArrayList<HonorTemplateBean> templateBeans, HashMap<Integer, HonorTagBean> tagMap) {
                // An empty choice shows all templates but leaves any existing chips in place.
                if (templateBeans.size() == 0) {
                    showTemplates(null);
                } else {
                    templates = templateBeans;
                    showTemplates(templates);
                    selectorLayout.removeAllViews();
                    Iterator iter = tagMap.entrySet().iterator();
                    // Unlike the result handler, a chip is added for every chosen tag.
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        HonorTagBean val = (HonorTagBean) entry.getValue();

                        View view = createTagView(val.getTagName());
                        int vw = view.getWidth();

                        selectorLayout.addView(view);
                    }

                }
                // The counter and position reset to the first page in both branches.
                updatePageIndicator(0);
                viewpager.setCurrentItem(0, true);
                updateClearState();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        lastResumeTimeMillis = System.currentTimeMillis();
        // The draft count is read fresh from the database on each resume.
        final ArrayList<DraftBean> allDrafts = Dbmanger.getInstance().getDrafts();

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_big);//通过加载xml确定了Animation对象

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivPoint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Example: a resume with no drafts hides the dot and sets the flag. The next resume with
        // one draft plays the animation, shows the dot when it ends and clears the flag. Later
        // resumes with drafts just show the dot.
        if (pendingNoticeAnimation && allDrafts.size() > 0) {
            tvNotice.startAnimation(animation);
            pendingNoticeAnimation = false;
        } else if (allDrafts.size() > 0) {
            ivPoint.setVisibility(View.VISIBLE);
        } else {
            ivPoint.setVisibility(View.GONE);
            pendingNoticeAnimation = true;
        }
    }

}
