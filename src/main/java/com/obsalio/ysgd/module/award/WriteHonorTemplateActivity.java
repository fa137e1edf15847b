/*
 * Edits an honor certificate on top of a template image. The cached template image is scaled to
 * the screen width, and the title, content, user and date fields are placed over it from position
 * strings scaled by the same ratio. onCreate reads the template and the optional draft extras,
 * then runs setupToolbar and loadTemplateImage; initBackground sets contentWidth before
 * applyLayout calls bindPart, which needs it. On commit, renderAndUpload captures the layout into
 * a bitmap, saves the draft, caches the bitmap on a worker thread and posts to the handler, which
 * calls uploadTemplateImage. On success the overview screen opens.
 */
package com.obsalio.ysgd.module.award;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.DraftBean;
import com.obsalio.ysgd.bean.HonorTemplateBean;
import com.obsalio.ysgd.common.aliyun.AliyunUtils;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.utils.DateUtils;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.widget.dialog.CommentLoadDialog;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;
import com.obsalio.ysgd.database.Dbmanger;

import java.io.File;

/**
 * 编辑荣誉证书模板
 */

public class WriteHonorTemplateActivity extends MActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.ed_part_one)
    EditText edPartOne;
    @BindView(R.id.ed_part_two)
    EditText edPartTwo;
    @BindView(R.id.tvCommit)
    TextView tvCommit;
    @BindView(R.id.ed_part_user)
    EditText edPartUser;
    @BindView(R.id.ed_part_date)
    EditText edPartDate;
    @BindView(R.id.sv_parent)
    ScrollView svParent;


    private int spareInt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because the binder looks the views up
        // in the inflated layout.
        setContentView(R.layout.activity_write_honor_template);
        ButterKnife.bind(this);
        // Both extras are Serializable beans put in by start2 or startWithDraft; draftBean is
        // absent when the activity is started through start2.
        honorTemplate = (HonorTemplateBean) getIntent().getSerializableExtra("honorTemplateBean");
        draft = (DraftBean) getIntent().getSerializableExtra("draftBean");

        // Without a template nothing can be laid out, so the activity closes before any view
        // wiring, and the return keeps the rest of onCreate from running on a finishing activity.
        if (honorTemplate == null) {
            ToastUtils.showShortText(getActivity(),"模板不存在");
            finish();
            return;
        }
        // A draft overrides the template's default title and content, so bindPart later fills the
        // title and content fields with the draft text instead.
        if (draft!=null)
        {
            honorTemplate.setModelDefaultTitle(draft.getTitle());
            honorTemplate.setModelDefaultcontent(draft.getContent());
        }

        // The flags from before underlining are kept so that the touch handlers and commit can
        // remove the underline by restoring them.
        originalPaintFlags = edPartOne.getPaintFlags();
        edPartOne.setPaintFlags(originalPaintFlags | Paint.UNDERLINE_TEXT_FLAG);
        edPartOne.addTextChangedListener(new AddTextWitch(edPartOne));

        edPartTwo.setPaintFlags(originalPaintFlags | Paint.UNDERLINE_TEXT_FLAG);
        edPartTwo.addTextChangedListener(new AddTextWitch(edPartTwo));

        // Touching anywhere in the scroll view clears focus from both editable fields and hides
        // the keyboard. Returning false lets the scroll view still handle the event.
        svParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edPartOne.clearFocus();
                edPartTwo.clearFocus();
                setKeyboardVisible(edPartOne, false);
                setKeyboardVisible(edPartTwo, false);
                return false;
            }
        });

        // The first touch on either editable field removes the underline from both. Returning
        // false lets the EditText still take focus and place the cursor.
        edPartTwo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edPartOne.setPaintFlags(originalPaintFlags);
                edPartTwo.setPaintFlags(originalPaintFlags);
                return false;
            }
        });

        edPartOne.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edPartOne.setPaintFlags(originalPaintFlags);
                edPartTwo.setPaintFlags(originalPaintFlags);
                return false;
            }
        });

        // The toolbar title depends on draft, and loadTemplateImage may finish the activity, so
        // both run after the extras and listeners are set.
        setupToolbar();
        loadTemplateImage();
    }

    /**
     * Both axes are scaled by newWidth/width, so the aspect ratio is kept and the height follows
     * from the width; for example, a 1000x1400 source with newWidth 500 gives a 500x700 bitmap.
     * The source is recycled when a new bitmap was made, so callers must not use origin
     * afterwards.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        // createBitmap can hand back the source itself when nothing changes, and recycling it then
        // would also destroy the returned bitmap.
        if (newBM != origin) {
            origin.recycle();
        }
        return newBM;
    }

    /**
     * The draft being edited, or null for a fresh template. It is replaced by saveDraft, by
     * onActivityResult and by the upload callback.
     */
    DraftBean draft;
    HonorTemplateBean honorTemplate;

    /**
     * The shared-element transition on the given image, named share_image, is used only on
     * Lollipop and later and only when an image is given; otherwise the activity starts plainly.
     * In both cases only the template is passed.
     */
    public static void start2(MActivity activity, HonorTemplateBean honorTemplateBean,
                              ImageView shareImageView) {
        Intent intent = new Intent(activity, WriteHonorTemplateActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && shareImageView != null) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity,
                    Pair.create(shareImageView, "share_image"));
            intent.putExtra("honorTemplateBean", honorTemplateBean);
            activity.startActivity(intent, options.toBundle());
        } else {
            intent.putExtra("honorTemplateBean", honorTemplateBean);
            activity.startActivity(intent);
        }

    }

    /**
     * Same as start2, but it also passes the draft, whose title and content onCreate copies over
     * the template defaults.
     */
    public static void startWithDraft(MActivity activity, HonorTemplateBean honorTemplateBean,
                                      DraftBean draftBean, ImageView shareImageView) {
        Intent intent = new Intent(activity, WriteHonorTemplateActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && shareImageView != null) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity,
                    Pair.create(shareImageView, "share_image"));
            intent.putExtra("honorTemplateBean", honorTemplateBean);
            intent.putExtra("draftBean", draftBean);
            activity.startActivity(intent, options.toBundle());
        } else {
            intent.putExtra("honorTemplateBean", honorTemplateBean);
            intent.putExtra("draftBean", draftBean);
            activity.startActivity(intent);
        }
    }

    /**
     * Width in pixels available for the template: the screen width minus 12dp of padding. It is
     * set in initBackground and used by bindPart for the right margins and field widths.
     */
    private int contentWidth;

    /**
     * Position format: "startX,startY#endX,endY#textSize[#color[#L|M|R]]"
     */
    private void bindPart(String defaultText, String modleTitle,double scaleW, double scaleH,final EditText editText) {
        // The text is set first so that it stays even when the position string is empty and no
        // layout is applied.
        editText.setText(defaultText);

        if (!TextUtils.isEmpty(modleTitle)) {
            String[] titles = modleTitle.split("#");
            // Coordinates are in the template image's pixels and are turned into screen pixels by
            // the scales. With scale 0.5, start 100,200 and end 900,400, this gives left margin
            // 50, top margin 100, right margin contentWidth minus 450, and height 100.
            if (!TextUtils.isEmpty(titles[0]) && titles[0].contains(",")) {
                String[] locationStart = titles[0].split(",");
                String[] locationEnd = titles[1].split(",");
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) editText
                        .getLayoutParams();
                int marginLeft = (int) (Double.parseDouble(locationStart[0]) * scaleW);
                int marginRight = contentWidth - (int) (Double.parseDouble(locationEnd[0]) * scaleW);
                int marginTop = (int) (Double.parseDouble(locationStart[1]) * scaleH);
                lp.setMargins(marginLeft, marginTop, 0, 0);
                lp.setMargins(marginLeft, marginTop, marginRight, 0);
                // The width equals the scaled span between startX and endX, which is 400 in the
                // example above.
                editText.setWidth(contentWidth - (marginLeft + marginRight));
                // The third segment is the text size in sp and must parse as an integer.
                editText.setTextSize(Integer.parseInt(titles[2]));
                // Each line is counted as the text size plus 5sp of spacing. With a height of
                // 100px and 20sp text at density 1, max is 100/25 = 4 lines.
                int height = (int) ((Double.parseDouble(locationEnd[1]) - Double.parseDouble(locationStart[1])) * scaleH);
                // maximum number of lines that fit into the area
                int max = (int) (height / (DensityUtil.sp2px(getActivity(), 5) +
                        DensityUtil.sp2px(getActivity(), Integer.parseInt(titles[2]))));
                // The minimum height keeps the field covering its whole area even when it is
                // empty.
                editText.setMinHeight(height);
                // The line limit goes into the tag, where AddTextWitch reads it to cut text that
                // runs past it.
                editText.setTag(max);
            }
            // The fourth segment is a hex color without the hash; for example, ff0000 becomes
            // #ff0000 before parsing.
            if (titles.length >= 4)
            {
                editText.setTextColor(Color.parseColor(String.format("#%s",titles[3])));
            }
            if (titles.length>=5)
            {
                // L aligns left. M centers, on both axes for the first field and only horizontally
                // for the others. Any other value aligns right.
                if (titles[4].equals("L"))
                {
                    editText.setGravity(Gravity.LEFT);
                }else if (titles[4].equals("M")){
                    if (edPartOne == editText)
                        editText.setGravity(Gravity.CENTER);
                    else
                        editText.setGravity(Gravity.CENTER_HORIZONTAL);
                }else{
                    editText.setGravity(Gravity.RIGHT);
                }
            }
        }
        // A focused field selects its whole text and shows an orange outline; losing focus removes
        // the background. Commit clears focus before the capture, so the outline does not appear
        // in the image.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editText.setSelectAllOnFocus(true);
                    editText.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_orange));
                    editText.selectAll();
                } else {
                    editText.setBackgroundDrawable(null);
                }
            }
        });
    }

    /**
     * Screen height in pixels, used as the scale target and for the half-screen check in
     * initBackground.
     */
    private int screenHeight;
    private int originalPaintFlags;

    /**
     * Besides the toolbar, this also wires the commit button.
     */
    private void setupToolbar() {
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        if (draft != null)
            getSupportActionBar().setTitle("草稿");
        else
            getSupportActionBar().setTitle("示例");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Commit clears focus, underlines and the keyboard before renderAndUpload, so the captured
        // image holds only the text.
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edPartOne.clearFocus();
                edPartTwo.clearFocus();
                edPartOne.setPaintFlags(originalPaintFlags);
                edPartTwo.setPaintFlags(originalPaintFlags);
                setKeyboardVisible(edPartOne, false);
                setKeyboardVisible(edPartTwo, false);
                renderAndUpload();
            }
        });
    }

    /**
     * Draws the view into an ARGB_8888 bitmap of its on-screen size, then scales it by the ratio
     * of the template width to the view width. For example, a 700px-wide view with a 1400px
     * template doubles in both directions. scaleBitmap recycles bmp when it makes a scaled copy.
     */
    public Bitmap captureView(View view) {
        Bitmap originalBitmap = MImageLoaderConfig.getDiskBitmap(honorTemplate.getModelImg());
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        return scaleBitmap(bmp, originalBitmap.getWidth(), originalBitmap.getWidth());
    }

    /**
     * Fills and positions the four fields. Title and content stay editable, while the user and
     * date fields are disabled and show the login nickname and the current date.
     */
    public void applyLayout(double scaleW, double scaleH) {
        bindPart(honorTemplate.getModelDefaultTitle(),honorTemplate.getTitlePosition(), scaleW,
                scaleH, edPartOne);
        bindPart(honorTemplate.getModelDefaultcontent(),honorTemplate.getContentPosition(), scaleW,
                scaleH, edPartTwo);
        edPartUser.setEnabled(false);
        edPartDate.setEnabled(false);
        bindPart(getLoginUser2().getNickname(),honorTemplate.getUnitPosition(), scaleW,
                scaleH, edPartUser);
        bindPart(DateUtils.currentDateChinese(),honorTemplate.getTimePosition(), scaleW,
                scaleH, edPartDate);
    }

    /**
     * A successful add elsewhere closes this editor too; the action is registered in
     * createIntentFilter.
     */
    @Override
    public void onOtherBroadcast(Context context, Intent intent) {
        super.onOtherBroadcast(context, intent);
        if ("ACTION_ADD_SUCCESS".equals(intent.getAction())) {
            finish();
        }
    }

    /**
     * Uploads the disk-cache file stored under the given key, but only when that file exists.
     */
    public void uploadTemplateImage(String imgUrl) {
        File file = new File(MImageLoaderConfig.getDiskCachePath(imgUrl));
        AliyunUtils aliyunUtils = new AliyunUtils(getActivity(), loadingDialog, new AliyunUtils.AliyunResponse() {
            @Override
            public void onSuccess(String url, File file) {
                // On success the dialog is closed, and the overview screen receives the template
                // and a draft that carries the uploaded image URL.
                if (loadingDialog!=null)
                    loadingDialog.dismiss();
                Intent intent = new Intent(getActivity(), OverViewHonorActivity.class);
                intent.putExtra("mHonorTemplateBean", honorTemplate);
                // saveDraft skips creating a draft when the template has no default text, so one
                // is created here if needed.
                if (draft == null)
                    draft = new DraftBean();
                draft.setShowImg(url);
                draft.setTemplateId(honorTemplate.getTemplateId());
                intent.putExtra("draftBean", draft);
                honorTemplate.setModelDefaultTitle(edPartOne.getText().toString());
                honorTemplate.setModelDefaultcontent(edPartTwo.getText().toString());
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onProgress(double uploadProgress) {

            }
        });
        if (file.exists())
            aliyunUtils.uploadFile(file, 6);
    }

    CommentLoadDialog loadingDialog;




    /**
     * Runs on the thread that created the activity, which is the main thread. Message 0 comes from
     * the cache thread in renderAndUpload and starts the upload; any other value rebuilds the
     * background.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                uploadTemplateImage("temp.url");
            } else {
                initBackground();
            }
            return false;
        }
    });

    /**
     * Only ACTION_ADD_SUCCESS is listened for, and onOtherBroadcast handles it.
     */
    @Override
    public IntentFilter createIntentFilter() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("ACTION_ADD_SUCCESS");
        return mFilter;
    }

    /**
     * The template image must already be in the disk cache. A missing URL or an unreadable cached
     * file closes the activity, and an unreadable file also has its cache entry removed.
     */
    public void loadTemplateImage() {
        if (TextUtils.isEmpty(honorTemplate.getModelImg()))
            finish();
        else {
            if (MImageLoaderConfig.getDiskBitmap(honorTemplate.getModelImg()) == null) {
                ToastUtils.showShort(getActivity(), "图片下载失败，请重新下载");
                MImageLoaderConfig.removeBitmap(honorTemplate.getModelImg());
                finish();
            } else {
                initBackground();
            }

        }
    }

    /**
     * Sizes the background to the content width and derives from it the scale used for the field
     * positions.
     */
    public void initBackground() {
        Bitmap originalBitmap = MImageLoaderConfig.getDiskBitmap(honorTemplate.getModelImg());
        if (originalBitmap != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();

            screenHeight = dm.heightPixels;
            contentWidth = dm.widthPixels;
            int originalWidth = originalBitmap.getWidth();
            int originalHeight = originalBitmap.getHeight();
            // The 12dp subtracted here matches the 6dp left and right padding set on ll_top just
            // below.
            contentWidth = dm.widthPixels - DensityUtil.dip2px(getActivity(), 12);
            ll_top.setPadding(DensityUtil.dip2px(getActivity(), 6), 0,
                    DensityUtil.dip2px(getActivity(), 6), 0);
            Bitmap bitmap = scaleBitmap(originalBitmap, contentWidth,
                    screenHeight);
            ivBg.setImageBitmap(bitmap);
            // Short images, under half the screen height, are pushed down by a quarter of their
            // own height; for example, a 400px image on a 1920px screen gets a 100px top margin.
            if (bitmap.getHeight()<screenHeight/2)
            {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll_top.getLayoutParams();
                lp.setMargins(lp.leftMargin,bitmap.getHeight()/4,lp.rightMargin,lp.bottomMargin);
            }
            // wRate maps template pixels to screen pixels; for example, a 2000px template shown
            // 1000px wide gives 0.5. It is passed for both axes, which matches the uniform scale
            // in scaleBitmap.
            double wRate = bitmap.getWidth() / (originalWidth * 1.0);
            double hRate = bitmap.getHeight() / (originalHeight * 1.0);
            applyLayout(wRate, wRate);
        } else {
            ToastUtils.showShort(getActivity(), "读取图片失败");
        }
    }

    /**
     * Commit goes ahead only when both title and content hold text.
     */
    public void renderAndUpload() {
        if (TextUtils.isEmpty(edPartTwo.getText()) || TextUtils.isEmpty(edPartOne.getText()))
        {
            ToastUtils.showShort(getActivity(),"标题和内容不能为空");
        }else{
            loadingDialog = new CommentLoadDialog(getActivity());
            loadingDialog.show();
            // The capture and draft save read the views, so they run on the main thread. The cache
            // write runs off it, and the upload starts only after the bitmap is stored under
            // "temp.url".
            final Bitmap bitmap = captureView(rlView);
            // The draft is stored before the cache write and upload begin, using the text as
            // captured.
            saveDraft();
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    // The old entry is removed before saving so that the key holds only this
                    // capture.
                    MImageLoaderConfig.removeBitmap("temp.url");
                    MImageLoaderConfig.saveBitmap("temp.url", bitmap);
                    // Sends message 0 back to the main thread, where the handler calls
                    // uploadTemplateImage with the same key.
                    handler.sendEmptyMessage(0);
                }
            }.start();

        }
    }


    /**
     * Saves only when the template has a default title or content, which after onCreate includes
     * text copied from a draft. A draft without a database id is replaced by a new bean before
     * filling, and the show image is taken from the template.
     */
    public void saveDraft() {
        if (!TextUtils.isEmpty(honorTemplate.getModelDefaultcontent())||!TextUtils.isEmpty(honorTemplate.getModelDefaultTitle())) {
            if (draft ==null||draft.getId() ==0)
            {
                draft = new DraftBean();
            }
            draft.setTitle(edPartOne.getText().toString());
            draft.setContent(edPartTwo.getText().toString());
            draft.setTemplateId(honorTemplate.getTemplateId());
            draft.setShowImg(honorTemplate.getShowImg());
            draft.setEditTime(DateUtils.currentDateTime());
            Dbmanger.getInstance().saveDraft(draft);
        }

    }

    /**
     * Removes the last typed character when the text exceeds the allowed line count stored in the tag.
     */
    class AddTextWitch implements TextWatcher {
        private EditText editText;
        public AddTextWitch(EditText editText)
        {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The tag holds the line limit set by bindPart; fields whose position string was not
            // parsed have no tag and are never trimmed.
            int lineCount = editText.getLineCount();
            if (editText.getTag() != null&&lineCount
                    > Integer.parseInt(editText.getTag().toString())) {
              String str = s.toString();
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                // With the caret inside the text, the character just before it is removed as the
                // one just typed; for example, abcd with the caret at 2 becomes acd. When the
                // caret is at the end or there is a selection, the last character goes instead.
                if (selectionStart==selectionEnd&&selectionStart <str.length()&&selectionStart>=1){
                    str = str.substring(0, selectionStart-1)+ str.substring(selectionStart, str.length());
                }else{
                    str = str.substring(0, str.length() - 1);
                }
                // setText fires this watcher again, so trimming repeats one character at a time
                // until the line count fits.
                editText.setText(str);

                // The caret moves to the end after each trim.
                editText.setSelection(editText.getText().length());
            }
        }
    }

    /**
     * Request code that onActivityResult matches against.
     */
    private int requestCode = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code is used. The returned draft replaces the current
        // one, and a missing extra leaves the current draft as it is.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            DraftBean draftBean = (DraftBean) data.getSerializableExtra("data");
            if (draftBean != null)
                draft = draftBean;
        }
    }


}
