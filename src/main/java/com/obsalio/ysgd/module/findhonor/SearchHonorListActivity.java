/*
 * Runs a honor search screen: a tag panel, a strip of template thumbnails and a three-column grid
 * of matching records. onCreate binds the views and requests the tag list, and only once that
 * request answers does initViews attach the search listeners and build the grid. A typed search, a
 * tag tap or a scroll to the bottom all go through search, which posts key, page and rows, fills
 * templateList and recordList, and switches which of the tag, list and empty panels is visible.
 * Tapping a template opens the editor at once if its image is already on disk, or first downloads
 * it with OkHttp and hands the bytes to messageHandler on the main thread.
 */
package com.obsalio.ysgd.module.findhonor;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.HonorRecordBean;
import com.obsalio.ysgd.bean.HonorTagBean;
import com.obsalio.ysgd.bean.HonorTemplateBean;
import com.obsalio.ysgd.common.image.ImageLoadBuilder;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.okHttpRequest.utils.HttpRequest;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.parentView.MRecylerBaseAdapter;
import com.obsalio.ysgd.common.parentView.MRecylerViewHolder;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnItemClickListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnLoadMoreListener;
import com.obsalio.ysgd.frame.recyclerView.interfaces.OnRefreshListener;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerViewAdapter;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewStateUtils;
import com.obsalio.ysgd.frame.recyclerView.util.RecyclerViewUtils;
import com.obsalio.ysgd.frame.recyclerView.view.LoadingFooter;
import com.obsalio.ysgd.common.widget.FlowLayout;
import com.obsalio.ysgd.common.widget.dialog.LoadingDialog;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.config.MUrl;
import com.obsalio.ysgd.module.award.WriteHonorTemplateActivity;
import com.obsalio.ysgd.module.award.selfhonoraward.CameraActvitivity;
import com.obsalio.ysgd.module.honormanager.HonorManagerDetailActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通过搜索的标签或者模板直达的荣誉列表控制器
 */

public class SearchHonorListActivity extends MActivity {

    /**
     * Codes for the template download outcome, sent from the OkHttp callback and read only by
     * messageHandler.
     */
    private static final int MSG_TEMPLATE_LOADED = 1000;
    private static final int MSG_TEMPLATE_FAILED = 1001;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.tvClose)
    ImageView tvClose;
    @BindView(R.id.flTagLayout)
    FlowLayout flTagLayout;


    @BindView(R.id.rList)
    LRecyclerView rlList;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.llList)
    LinearLayout llList;
    /**
     * Shared by the adapter, by search (which fills or clears it) and by the item click handler
     * (which reads it by position).
     */
    private ArrayList<HonorRecordBean> recordList = new ArrayList<>();
    private MRecylerBaseAdapter<HonorRecordBean> recordAdapter = null;
    private LRecyclerViewAdapter wrappedAdapter;
    /**
     * The next page to request: search resets it to 1 for a new search and sets it to the server's
     * page plus one after each non-empty result.
     */
    private int page = 1;
    private int pageSize = 30;
    /**
     * Filled from the response fields "total" and "records"; onLoadMore compares them with page
     * and recordList to decide whether more rows remain.
     */
    private int totalPages = 1;
    private int totalRecords = 0;

    @BindView(R.id.llFlow)
    LinearLayout llFlow;
    @BindView(R.id.tvUpload)
    TextView tvUpload;
    @BindView(R.id.llInsertView)
    LinearLayout llInsertView;
    @BindView(R.id.llparentView)
    LinearLayout llparentView;
    private LoadingDialog loadingDialog;
    private ArrayList<HonorTagBean> tagList = new ArrayList<>();
    private ArrayList<HonorTemplateBean> templateList = new ArrayList<>();
    /**
     * Treats a tap in the rightmost 100 pixels of the search box as a tap on the clear icon, but
     * only while the box holds text.
     */
    public View.OnTouchListener clearTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            EditText editText = (EditText) v;
            if (editText.isInTouchMode()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // The hit zone is measured from the right edge: for a box 600 pixels wide,
                        // a release at x above 500 counts as the icon.
                        int startOfClearIcon = v.getWidth() - 100;
                        // did they click on the icon?
                        if ((int) event.getX() > startOfClearIcon && !TextUtils.isEmpty(editText.getText())) {
                            // Clearing the text also fires the text watchers, so MyTextWatcher
                            // hides the icon and updateEmptyState then brings back the tag panel.
                            editText.setText("");
                            updateEmptyState();
                            int inputType = editText.getInputType();
                            // The release is replayed to the EditText while its input type is
                            // TYPE_NULL, and the original type is restored right after; returning
                            // true consumes the original event.
                            editText.setInputType(InputType.TYPE_NULL);
                            editText.onTouchEvent(event);
                            editText.setInputType(inputType);
                            return true;
                        }
                        break;
                }
            }
            // Any other touch is left to the EditText's own handling.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_honor_list);
        // Views must be bound first, since loadTags' callbacks and setupClearIcon use edSearch,
        // flTagLayout and llFlow.
        ButterKnife.bind(this);

        // The search box and result list are wired up (initViews) once the tag request answers,
        // whether or not it gets the tags.
        loadTags();
        // Runs immediately rather than in initViews, so the clear icon works even while the tag
        // request is pending.
        setupClearIcon();
    }

    /**
     * Runs from the tag request's callbacks. The list stays hidden until a search returns rows.
     */
    private void initViews() {
        setupSearchListeners();
        setupRecyclerView();
        llList.setVisibility(View.GONE);
    }

    private void setupSearchListeners() {
        // Shows a search action on the soft keyboard, which reaches the editor action listener
        // below.
        edSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // When the box becomes empty the tag panel returns and the list and empty panels
                // hide; the check on llFlow skips the reset when tags are already showing.
                if (edSearch.getText().toString().length() == 0) {
                    if (llFlow.getVisibility() == View.GONE) {
                        llFlow.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                        llList.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Every branch returns true, so the editor action is consumed whether or not a
                // search starts.
                if (edSearch.getText().length() == 0) {
                    llFlow.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    // A null KeyEvent comes from an IME action without a key event and searches at
                    // once; a key event searches only on its up action, so one Enter press starts
                    // one search rather than two.
                    if (keyEvent == null) {
                        search(true);
                    } else {
                        switch (keyEvent.getAction()) {
                            case KeyEvent.ACTION_UP:
                                if (i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {//回车键的码为66
                                    search(true);
                                }
                                break;
                        }
                    }
                }

                return true;
            }
        });
    }

    /**
     * Downloads the template's full image on a fresh OkHttpClient behind a loading dialog;
     * dismissing the dialog cancels the call. The outcome is posted to messageHandler because
     * enqueue runs its callbacks off the main thread.
     */
    public void downloadTemplate(final HonorTemplateBean honorTemplateBean) {


        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().get().url(honorTemplateBean.getModelImg()).build();

        final Call call = client.newCall(request);


        // The call is built before the dialog so the dismiss listener can capture it, and enqueued
        // after so the listener is in place first.
        loadingDialog = LoadingDialog.showLoading("", "加载中");
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (call != null) {
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
            }
        });

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A cancelled call posts nothing, so closing the dialog does not produce a failure
                // toast.
                if (!call.isCanceled()) messageHandler.sendEmptyMessage(MSG_TEMPLATE_FAILED);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message message = new Message();
                if (response.isSuccessful()) {
                    message.what = MSG_TEMPLATE_LOADED;
                    // bytes() reads the whole body into memory; the template bean travels in the
                    // message bundle so the handler knows which image these bytes belong to.
                    message.obj = response.body().bytes();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("mHonorTemplateBean", honorTemplateBean);
                    message.setData(bundle);
                    messageHandler.sendMessage(message);
                } else {
                    // An unsuccessful response is closed here because its body is never read.
                    response.close();
                    messageHandler.sendEmptyMessage(MSG_TEMPLATE_FAILED);
                }
            }
        });

    }

    /**
     * Opens the editor for a template whose image is already cached, passing the thumbnail view
     * that was tapped.
     */
    public void openTemplate(final HonorTemplateBean honorTemplateBean, ImageView imageView) {


        WriteHonorTemplateActivity.start2(getActivity(), honorTemplateBean, imageView);
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread and can touch views
     * and start activities; the loading dialog is dismissed first for both outcomes.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            if (message.what == MSG_TEMPLATE_LOADED) {

                byte[] data = (byte[]) message.obj;
                HonorTemplateBean honorTemplateBean = (HonorTemplateBean) message.getData().getSerializable("mHonorTemplateBean");

                BitmapFactory.decodeByteArray(data, 0, data.length);

                // The bytes are cached under the model image URL, and the editor opens only if a
                // synchronous load by that same URL then yields a bitmap; otherwise the user sees
                // the same failure toast as for a network error.
                MImageLoaderConfig.decodeAndCacheBytes(honorTemplateBean.getModelImg(), data);

                if (MImageLoaderConfig.loadBitmapSync(honorTemplateBean.getModelImg()) == null) {
                    ToastUtils.showShort(getActivity(), "图片下载失败，请重新下载");
                } else {
                    WriteHonorTemplateActivity.start2(getActivity(), honorTemplateBean, null);

                }
            } else {
                ToastUtils.showShort(getActivity(), "图片下载失败，请重新下载");
            }
            return false;
        }
    });

    /**
     * newSearch true starts a new search: paging is reset and, on success, the records and
     * templates are replaced. false fetches the next page and appends its rows.
     */
    public void search(final boolean newSearch) {
        // The key is read when the call runs, so a load-more uses whatever text is in the box at
        // that moment.
        String key = edSearch.getText().toString();
        if (newSearch) {
            page = 1;

            totalPages = 1;
            totalRecords = 0;
        }

        final HashMap<String, String> paramMap = new HashMap<>();
        // An empty key sends no request and only updates the panels, which shows the tag panel.
        if (TextUtils.isEmpty(key)) {
            updateEmptyState();
        } else {
            paramMap.put("key", key);

            paramMap.put("page", page + "");
            paramMap.put("rows", pageSize + "");
            HttpRequest.postWithDialog(MUrl.findZhengShuUrl, paramMap, new HttpRequest.ICallListener() {
                @Override
                public void onSuccess(JSONObject responseObject) {
                    // Templates are parsed only for a new search; a load-more page leaves the
                    // template strip as it is.
                    if (newSearch) {
                        // a new search replaces the earlier results
                        recordList.clear();
                        templateList.clear();
                        // llparentView holds the template strip and is hidden when the response
                        // has no non-empty modelList.
                        JSONArray jsonModelList = responseObject.optJSONArray("modelList");
                        if (jsonModelList != null && jsonModelList.length() > 0) {
                            llparentView.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonModelList.length(); i++) {
                                JSONObject jsonItem = jsonModelList.optJSONObject(i);
                                HonorTemplateBean bean = HonorTemplateBean.getInstance(jsonItem);
                                templateList.add(bean);
                            }
                            if (templateList != null && templateList.size() > 0) {
                                showTemplates();
                            }
                        } else {
                            llparentView.setVisibility(View.GONE);
                        }
                    }
                    JSONArray jsonArray = responseObject.optJSONArray("dataList");
                    // An empty page after earlier rows marks the footer TheEnd; an empty result
                    // for a new search, or with no rows yet, shows the empty panel instead.
                    if (jsonArray == null || jsonArray.length() == 0) {
                        if (!newSearch && !recordList.isEmpty()) {
                            RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.TheEnd);
                            rlList.refreshComplete();
                        } else {
                            updateEmptyState();
                        }
                    } else {
                        llList.setVisibility(View.VISIBLE);
                        llFlow.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonItem = jsonArray.optJSONObject(i);
                            HonorRecordBean bean = HonorRecordBean.getInstance(jsonItem);
                            recordList.add(bean);
                        }
                        // For example, a response with page 2 makes the next request ask for page
                        // 3.
                        page = responseObject.optInt("page") + 1;

                        totalPages = responseObject.optInt("total");
                        totalRecords = responseObject.optInt("records");

                        // "total" is read as a page count: with a single page the footer is
                        // removed, otherwise it is reset to Normal so the next scroll can load
                        // more.
                        if (totalPages == 1) {
                            RecyclerViewUtils.removeFooterView(rlList);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                        }
                        // The adapter is handed the same recordList instance, now holding the old
                        // rows plus this page's rows.
                        recordAdapter.setData(recordList);
                        rlList.refreshComplete();
                    }
                }

                @Override
                public void onError(String msg) {
                    // Both failure paths reset the footer to Normal and end the refresh, so a
                    // later scroll to the bottom can retry the page.
                    if (rlList != null) {
                        RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                        rlList.refreshComplete();
                    }
                }

                @Override
                public void onFailure(JSONObject errorObject) {
                    RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                    rlList.refreshComplete();
                }
            });
        }
    }

    /**
     * Manages the clear icon in the right compound drawable slot: MyTextWatcher reacts to text
     * changes, the focus listener below to focus changes, and clearTouchListener to taps on the
     * icon.
     */
    public void setupClearIcon() {

        final Drawable clearIcon = getResources().getDrawable(R.mipmap.nav_icon_delete);

        // set the initial bounds of the button to match the size of the actual drawable
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        edSearch.addTextChangedListener(new MyTextWatcher(edSearch, clearIcon));
        edSearch.setOnTouchListener(clearTouchListener);

        edSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                TextView et = (TextView) v;
                CharSequence text = et.getText();
                Drawable[] drawables = et.getCompoundDrawables();
                // Compound drawables are ordered left, top, right, bottom; only the right one is
                // replaced, the others are passed back unchanged.
                if (!hasFocus) {
                    //失去焦点
                    et.setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);

                } else {
                    if (TextUtils.isEmpty(text)) {
                        //没有内容
                        et.setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
                    } else {
                        et.setCompoundDrawables(drawables[0], drawables[1], clearIcon, drawables[3]);
                    }
                }
            }
        });


    }

    /**
     * Requests the tag list with no parameters; on success each tag is added to tagList and shown.
     * Every outcome ends in initViews, so the search listeners and the grid exist only after this
     * request answers.
     */
    public void loadTags() {
        final HashMap<String, String> paramMap = new HashMap<>();

        HttpRequest.postWithDialog(MUrl.getTagListUrl, paramMap, new HttpRequest.ICallListener() {
            @Override
            public void onSuccess(JSONObject responseObject) {
                JSONArray jsonTagList = responseObject.optJSONArray("dataList");
                for (int i = 0; i < jsonTagList.length(); i++) {
                    HonorTagBean bean = HonorTagBean.getinstance(jsonTagList.optJSONObject(i));
                    tagList.add(bean);
                }

                showTags();
                initViews();

            }

            @Override
            public void onError(String msg) {
                initViews();
            }

            @Override
            public void onFailure(JSONObject errorObject) {
                initViews();
            }
        });
    }

    /**
     * Rebuilds the template strip from templateList, one inflated item with a thumbnail per
     * template. A tap opens the template directly if its model image is in the disk cache and
     * otherwise downloads it first.
     */
    public void showTemplates() {
        llInsertView.removeAllViews();
        for (int i = 0; i < templateList.size(); i++) {

            final HonorTemplateBean template = templateList.get(i);

            // Inflated with a null parent and added to llInsertView at the end of each iteration.
            View templateItem = LayoutInflater.from(getActivity()).inflate(R.layout.view_honor_search_item, null);
            final ImageView imageView = (ImageView) templateItem.findViewById(R.id.ivImage);

            ImageLoadBuilder.displaySmallImage(template.getShowImg(), imageView);

            templateItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (MImageLoaderConfig.getDiskBitmap(template.getModelImg()) == null) {
                        downloadTemplate(template);
                    } else {
                        openTemplate(template, imageView);
                    }
                }
            });
            llInsertView.addView(templateItem);
        }
    }

    /**
     * Adds one chip per tag without clearing flTagLayout, so repeated calls would add the chips
     * again. Each chip's tap fills the search box with the tag name and starts a new search.
     */
    public void showTags() {
        //显示标签
        for (int i = tagList.size() - 1; i >= 0; i--) {

            final HonorTagBean tag = tagList.get(i);

            LinearLayout itemView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.textview_find_honor_search_item, null);
            TextView tvItem = (TextView) itemView.findViewById(R.id.tvItem);
            tvItem.setText(tag.getTagName());
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    edSearch.setText(tag.getTagName());
                    search(true);
                }
            });
            // Walking backwards and inserting each chip at index 0 keeps list order: for tags A,
            // B, C, C goes in first, then B in front of it, then A, giving A, B, C.
            flTagLayout.addView(itemView, 0);
            // The tag panel is shown only when at least one tag was added; an empty tag list
            // leaves its visibility unchanged.
            llFlow.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Skips setup when rlList is not bound. Pull-to-refresh is disabled, so new results come from
     * search itself and pages from the load-more listener.
     */
    public void setupRecyclerView() {
        if (this.rlList == null) {
            return;
        }
        this.rlList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        this.rlList.setPullRefreshEnabled(false);
        //adapter
        recordAdapter = new MRecylerBaseAdapter<HonorRecordBean>(getActivity(), recordList, R.layout.adpater_search_honor_list_item) {
            @Override
            public void convert(MRecylerViewHolder myViewHolder, HonorRecordBean honorRecordBean, int i) {

                ImageView imageView = (ImageView) myViewHolder.getView(R.id.ivImage);
                ImageLoadBuilder.displaySmallImage(honorRecordBean.getImagekey(), imageView);
            }
        };
        // LRecyclerViewAdapter wraps recordAdapter so the list can carry the loading footer that
        // the paging code switches between states.
        wrappedAdapter = new LRecyclerViewAdapter(recordAdapter);
        this.rlList.setAdapter(wrappedAdapter);
        wrappedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (recordList != null && recordList.size() > 0) {
                    // The click position is used directly as an index into recordList.
                    HonorRecordBean bean = recordList.get(position);
                    HonorManagerDetailActivity.start(getActivity(), bean.getId());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        this.rlList.setRefreshProgressStyle(22);
        this.rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

                RecyclerViewStateUtils.setFooterViewState(rlList, LoadingFooter.State.Normal);
                search(true);
            }
        });
        this.rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A load-more arriving while a page is still loading is ignored, so no duplicate
                // request is made.
                if (RecyclerViewStateUtils.getFooterViewState(rlList) == LoadingFooter.State.Loading) {
                } else {
                    // The end is declared only when both the row count and the page count are
                    // exhausted: with records 45 and total 2, after pages of 30 and 15 rows size
                    // is 45 and page is 3, so the footer shows TheEnd.
                    if (recordList.size() >= totalRecords && page > totalPages) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, pageSize, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), rlList, pageSize, LoadingFooter.State.Loading, null);
                        search(false);
                    }
                }
            }
        });

    }

    /**
     * Shows exactly one of the tag panel and the empty-result panel, and hides the list: empty
     * search text means tags, any other text means no results.
     */
    public void updateEmptyState() {

        if (TextUtils.isEmpty(edSearch.getText().toString())) {
            llFlow.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            llList.setVisibility(View.GONE);
        } else {
            llFlow.setVisibility(View.GONE);
            llList.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles both the annotated ids and the clicks forwarded by the view binder. Upload needs a
     * logged-in user: one opens the camera screen, otherwise the login or register flow starts.
     */
    @OnClick({R.id.tvClose, R.id.tvUpload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvClose:
                finish();
                break;
            case R.id.tvUpload:
                //判断是否登录
                if (getLoginUser2() != null) {
                    startActivity(new Intent(getActivity(), CameraActvitivity.class));
                } else {
                    getActivity().startLoginOrRegisterActivity();
                }

                break;
        }
    }

    /**
     * Shows the clear icon when the text becomes non-empty while the box has focus and hides it
     * when the text becomes empty. clearIconHidden starts true for a box without the icon and
     * stops the drawables being reset on every keystroke.
     */
    public class MyTextWatcher implements TextWatcher {

        private EditText editText;
        private Drawable icon;
        private boolean clearIconHidden = true;

        public MyTextWatcher(EditText editText, Drawable icon) {
            this.editText = editText;
            this.icon = icon;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            Drawable drawables[] = editText.getCompoundDrawables();
            if (TextUtils.isEmpty(editable)) {
                if (!clearIconHidden) {

                    editText.setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
                    clearIconHidden = true;
                }
            } else if (clearIconHidden && editText.hasFocus()) {
                editText.setCompoundDrawables(drawables[0], drawables[1], icon, drawables[3]);
                clearIconHidden = false;
            }
        }
    }
}
