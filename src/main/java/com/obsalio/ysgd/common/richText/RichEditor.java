/*
 * A scrollable rich-text editor whose single vertical container holds an ordered mix of text
 * blocks (inflated EditTexts) and image blocks (inflated RelativeLayouts wrapping a
 * RichImageView). Key, paste and focus listeners shared by every text block split a block on
 * Enter, merge it into the previous one on Backspace at position 0, and spread pasted lines over
 * new blocks. lastFocusEdit is the shared insertion point: images are spliced in at its cursor,
 * and the keyboard is hidden through its window. getHtml serialises the blocks as one <p> per
 * block, and setHtml rebuilds them from such HTML with Jsoup. Host code learns of Enter, focus and
 * local image events through RichEditorListener.
 */
package com.obsalio.ysgd.common.richText;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;
import com.obsalio.ysgd.common.richText.moudle.EditData;
import com.obsalio.ysgd.common.utils.DensityUtil;
import com.obsalio.ysgd.common.widget.text.Listen2PasteEditText;
import com.obsalio.ysgd.config.MLog;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RichEditor extends ScrollView {

    private static final int DEFAULT_PADDING_DP = 10;
    private static final int DEFAULT_MARGIN_DP = 5;
    private LayoutInflater inflater;
    /**
     * Left and right padding of every text block; it is set in the constructor before the first
     * block is created, because createEditText reads it.
     */
    private int editPadding = 0;
    private LinearLayout container;
    /**
     * Block that most recently gained focus (or was merged into). It starts as the first block and
     * decides where images are inserted and which window the keyboard is hidden from.
     */
    private EditText lastFocusEdit;

    private View.OnKeyListener keyListener;
    private View.OnClickListener closeClickListener;
    private View.OnFocusChangeListener focusChangeListener;
    private RichEditorListener richEditorListener;
    /**
     * Written by removeChildView and read by mergeEdits; after a removal it is the index now held
     * by the view that followed the removed one.
     */
    private int removedChildIndex = 0;

    /**
     * Source of a distinct Integer tag for each created block, starting at 1; an image's close
     * button shares its layout's tag.
     */
    private int tagCounter = 1;
    /**
     * Read only when a block is created, so blocks made while it is false come out disabled.
     */
    private boolean editable = true;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);

        // The container is the ScrollView's only child, which is why getHtml, getfocuseView and
        // getRichEditorChildView can reach it with getChildAt(0).
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        keyListener = new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Backspace is handled on key down, and the method still returns false, so the
                // EditText also performs its normal delete.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    EditText edit = (EditText) v;
                    // 消除上一个Edit内容合并操作
                    mergeWithPrevious(edit);
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (richEditorListener != null) {
                        richEditorListener.onEnterPressed();
                    }
                    EditText edit = (EditText) v;
                    String str = "";
                    // When the cursor is already at the end, nothing is cut and the new block
                    // starts empty.
                    if (edit.getSelectionEnd() != edit.getText().toString().length()) {
                        str = edit.getText().toString().substring(edit.getSelectionEnd(), edit.getText().toString().length());
                        edit.setText(edit.getText().toString().substring(0, edit.getSelectionEnd()));
                    }
                    //确定当前EditText所在位置
                    int index = -1;
                    for (int i = 0; i < container.getChildCount(); i++) {
                        if (container.getChildAt(i) == edit) {
                            index = i;
                            break;
                        }
                    }
                    EditText editText = createEditText("", dpToPx(DEFAULT_MARGIN_DP));
                    if (!TextUtils.isEmpty(str)) {
                        // The moved text keeps the block's size, bold and alignment; the size is
                        // converted from px to sp because setTextSize takes sp.
                        editText.setTextSize(DensityUtil.px2sp(getContext(), edit.getTextSize()));
                        editText.getPaint().setFakeBoldText(edit.getPaint().isFakeBoldText());
                        editText.setGravity(edit.getGravity());
                        editText.setText(str);
                    }
                    // If the block is not found in the container, the new block is appended at the
                    // end.
                    if (index != -1) {
                        container.addView(editText, index + 1);
                    } else {
                        container.addView(editText);
                    }
                    editText.setFocusable(true);
                    editText.requestFocus();
                    // Puts the caret in front of the moved text so typing continues where the
                    // split happened.
                    if (!TextUtils.isEmpty(str)) {
                        editText.setSelection(0);
                    }
                    // The key event is left unconsumed; the editor action listener in
                    // createEditText is what returns true for Enter.
                    return false;
                }
                return false;
            }

        };
        closeClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close button sits directly inside the image's RelativeLayout, so its parent
                // is the whole image block to remove.
                RelativeLayout parentView = (RelativeLayout) v.getParent();
                removeChildView(parentView);
            }

        };
        focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Only gaining focus updates lastFocusEdit; losing it leaves the last text
                    // block as the insertion point.
                    lastFocusEdit = (EditText) v;
                    if (richEditorListener != null) {
                        richEditorListener.onEditTextFocused();
                    }
                }
            }
        };
        // The first block is created with a hint and fills the container's width and height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        editPadding = dpToPx(DEFAULT_PADDING_DP);
        EditText firstEdit = createEditText("请输入内容", dpToPx(DEFAULT_MARGIN_DP));
        container.addView(firstEdit, params);
        lastFocusEdit = firstEdit;
    }

    /**
     * 处理软键盘backSpace回退事件
     *
     * @param editTxt 光标所在的文本输入框
     */
    private void mergeWithPrevious(EditText editTxt) {
        // 只在光标位于开头时处理
        if (editTxt.getSelectionStart() == 0) {
            // 获取当前EditText的下标
            int index = container.indexOfChild(editTxt);
            // 如果EditText之前的是图片,则移除图片;如果是EditText,则把当前的EditText和之前的合并一起
            View view = container.getChildAt(index - 1);
            // At index 0, getChildAt(-1) returns null, so Backspace at the start of the first
            // block changes nothing.
            if (view != null) {
                if (view instanceof RelativeLayout) {
                    // 之前的图片直接移除
                    removeChildView(view);
                } else if (view instanceof EditText) {
                    // 光标所在的上一个view是EditText,把当前的EditText合并到上一个EditText中
                    String string = editTxt.getText().toString();
                    EditText preEdit = ((EditText) view);
                    String preString = preEdit.getText().toString();
                    // Layout animation is switched off before the removal so the merge happens at
                    // once.
                    container.setLayoutTransition(null);
                    container.removeView(editTxt);
                    // Example: previous "ab" plus current "cd" gives "abcd", and the cursor lands
                    // at 2, the old end of "ab".
                    preEdit.setText(preString + string);
                    preEdit.requestFocus();
                    // 记住光标开始应该的位置
                    preEdit.setSelection(preString.length(), preString.length());
                    lastFocusEdit = preEdit;
                }
            }
        }
    }

    /**
     * 创建一个新的EditText
     *
     * @param hint       提示文字
     * @param paddingTop 顶部内边距
     * @return 新建的EditText
     */
    @SuppressLint("InflateParams")
    private EditText createEditText(String hint, int paddingTop) {
        // Inflated without a parent; the cast requires the root of editor_item to be a
        // Listen2PasteEditText.
        final Listen2PasteEditText editText = (Listen2PasteEditText) inflater.inflate(R.layout.editor_item, null);
        editText.setOnKeyListener(keyListener);
        editText.setTag(Integer.valueOf(tagCounter++));
        if (!editable) {
            editText.setEnabled(false);
        }
        editText.setPadding(editPadding, paddingTop, editPadding, 0);
        editText.setHint(hint);
        //回车键的编辑动作在此消费
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event == null) {
                    return false;
                }
                int keyCode = event.getKeyCode();
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });
        // Paste handler: the first clipboard item's first line is appended to this block, and each
        // later line becomes a new block inserted after it in order. A text without newlines
        // replaces the block's whole text instead.
        editText.setmOperation(new Listen2PasteEditText.EditextOperation() {
            @Override
            public void execute() {
                MLog.d("操作-----------------------------------");
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = cm.getPrimaryClip();
                if (clipData == null || clipData.getItemCount() == 0 || clipData.getItemAt(0).getText() == null) {
                    return;
                }
                String paste = clipData.getItemAt(0).getText().toString();
                int index = -1;
                if (paste.indexOf("\n") > -1) {
                    editText.append(paste.substring(0, paste.indexOf("\n")));
                    // If the first newline begins a "\n\n" pair, both characters are skipped, so
                    // one blank line does not produce an empty block.
                    if (paste.indexOf("\n") == paste.indexOf("\n\n")) {
                        //连续换行的再次处理
                        paste = paste.substring(paste.indexOf("\n") + 2, paste.length());
                    } else {
                        paste = paste.substring(paste.indexOf("\n") + 1, paste.length());
                    }
                    // A closing newline lets the loop below also take the last line.
                    if (paste.length() > 0 && !paste.endsWith("\n")) {
                        paste += "\n";
                    }
                } else {
                    editText.setText(paste);
                }
                for (int i = 0; i < container.getChildCount(); i++) {
                    if (container.getChildAt(i) == editText) {
                        index = i;
                        break;
                    }
                }
                // Each pass peels off the text before the next newline as a new block and keeps
                // the remainder, until no newline is left.
                while (paste.indexOf("\n") > -1) {
                    if (paste.contains("\n")) {
                        EditText mEditText = createEditText("", dpToPx(DEFAULT_MARGIN_DP));
                        mEditText.setFocusable(true);
                        // Each new block requests focus, so the last pasted line ends up focused.
                        mEditText.requestFocus();
                        String str = "";
                        if (paste.indexOf("\n") == paste.indexOf("\n\n")) {
                            //连续换行的再次处理
                            str = paste.substring(paste.indexOf("\n") + 2, paste.length());
                            paste = paste.substring(0, paste.indexOf("\n"));
                        } else {
                            str = paste.substring(paste.indexOf("\n") + 1, paste.length());
                            paste = paste.substring(0, paste.indexOf("\n"));
                        }
                        mEditText.setText(paste);
                        mEditText.setSelection(paste.length());
                        paste = str;
                        if (index > -1) {
                            // Pre-increment places each block after the one added before it,
                            // keeping the pasted order.
                            container.addView(mEditText, ++index);
                        } else {
                            container.addView(mEditText);
                        }
                    }
                }
            }
        });
        editText.setOnFocusChangeListener(focusChangeListener);
        return editText;
    }

    public RelativeLayout insertImage(String path) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Screen width is the target width for sampled decoding.
        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        Bitmap bmp = decodeSampledBitmap(path, width);
        return splitAndInsertImage(bmp, path);
    }

    /**
     * 按指定宽度采样解码图片
     */
    private Bitmap decodeSampledBitmap(String pathName, int width) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // First pass reads only the image's dimensions, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, opts);
        int ratio = 1;
        if (opts.outWidth > width)
            ratio = opts.outWidth / width + 1;
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = ratio;
        return BitmapFactory.decodeFile(pathName, opts);
    }

    /**
     * 按照光标位置分割并插入图片控件
     */
    private RelativeLayout splitAndInsertImage(Bitmap bitmap, String imagePath) {
        // Splits the focused block at its cursor so the image lands between the text before and
        // after it.
        String etFoucsStr = lastFocusEdit.getText().toString();
        int cursorIndex = lastFocusEdit.getSelectionStart();
        /**
         * 把当前EditText按光标所在的当前位置拆分成上下两部分
         */
        // EditText的上半段文字
        String headStr = etFoucsStr.substring(0, cursorIndex).trim();
        // 在当前EditText的下标
        int children = container.indexOfChild(lastFocusEdit);
        RelativeLayout imageLayout;
        // If the block is empty, or only whitespace precedes the cursor, the image is inserted at
        // the block's own index, i.e. above it.
        if (etFoucsStr.length() == 0 || headStr.length() == 0) {
            /**
             * 如果EditText的内容为空或者光标处于第一个字符串就不用拆分了, 直接插入图片
             */
            imageLayout = addImageView(children, bitmap, imagePath);
        } else {
            // EditText的上半段，赋值为当前EditText的内容
            lastFocusEdit.setText(headStr);
            // EditText的下半段，再次新建一个EditText来显示
            String tailStr = etFoucsStr.substring(cursorIndex).trim();
            // The tail gets its own block when it has text, or when the current block is the last
            // child, so the image is followed by a text block.
            if (container.getChildCount() - 1 == children || tailStr.length() > 0) {
                insertEditText(children + 1, tailStr);
            }

            // 在当前EditText的下方插入图片
            imageLayout = addImageView(children + 1, bitmap, imagePath);

            //获取焦点，并将光标置于上半段末尾
            lastFocusEdit.requestFocus();
            lastFocusEdit.setSelection(headStr.length(), headStr.length());
        }
        hideKeyboard();
        return imageLayout;
    }

    private void insertEditText(int index, String editStr) {
        // Unlike the other creation paths, the top padding here comes from the edit_padding_top
        // dimension.
        EditText editText2 = createEditText("", getResources().getDimensionPixelSize(R.dimen.edit_padding_top));
        editText2.setText(editStr);
        // Animation is turned off so the block appears at once at index.
        container.setLayoutTransition(null);
        container.addView(editText2, index);
    }

    /**
     * 在指定位置添加图片控件
     */
    private RelativeLayout addImageView(int index, Bitmap bitmap, String imagePath) {
        RelativeLayout imageLayout = createImageLayout();

        RichImageView imageView = (RichImageView) imageLayout.findViewById(R.id.edit_imageView);
        ProgressBar loading = (ProgressBar) imageLayout.findViewById(R.id.pbLoading);
        ImageView background = (ImageView) imageLayout.findViewById(R.id.ivBackground);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();  // 屏幕宽度
        // A path starting with "/" is handled as a local file: its height is computed now from the
        // decoded bitmap. Any other path is a network URL, and its height is set only once the
        // download completes.
        if(imagePath.startsWith("/")){
            imageView.setPicturePath(imagePath);
            ImageLoader.getInstance().displayImage("file:///"+imagePath, imageView);
            // Height keeps the aspect ratio at screen width, e.g. a 540x960 bitmap on a 1080 px
            // screen gets 1080 * 960 / 540 = 1920; the multiplication comes first so integer
            // division loses little.
            int newHeight = width * bitmap.getHeight() / bitmap.getWidth();
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, newHeight));
            if(richEditorListener!=null){
                // The listener receives the progress bar and background views for local images
                // only.
                richEditorListener.onLocalImageAdded(imageView,loading,background);
            }
        }else {
            imageView.setNetWorkPath(imagePath);
            loadImage(imagePath, imageView);
        }
        container.addView(imageLayout, index);
        return imageLayout;
    }

    @SuppressLint("InflateParams")
    private RelativeLayout createImageLayout() {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.edit_imageview, null);
        // The close button carries the same tag as its layout, and clicking it removes the layout
        // through closeClickListener.
        layout.setTag(Integer.valueOf(tagCounter++));
        View closeView = layout.findViewById(R.id.image_close);
        closeView.setTag(layout.getTag());
        closeView.setOnClickListener(closeClickListener);
        return layout;
    }

    /**
     * 移除子控件并记住它的下标
     */
    private void removeChildView(View view) {
        // The index is taken before removal, so it then points at the following view.
        removedChildIndex = container.indexOfChild(view);
        container.removeView(view);
    }

    private void mergeEdits() {
        MLog.log("richEditor", "~ 合并Edit操作  ~");
        // Looks at the views on both sides of the last removed position; with index 0,
        // getChildAt(-1) returns null and nothing is merged.
        View viewBefore = container.getChildAt(removedChildIndex - 1);
        View viewNext = container.getChildAt(removedChildIndex);
        // Only two adjacent text blocks qualify; the later one is removed, and the earlier one's
        // text is rewritten with the cursor at its old length.
        if (viewBefore != null && viewBefore instanceof EditText && viewNext != null && viewNext instanceof EditText) {
            EditText before = (EditText) viewBefore;
            EditText next = (EditText) viewNext;
            String strBefore = before.getText().toString();
            String strNext = before.getText().toString();
            String result = strBefore;
            if (strNext.length() > 0) {
                // The two parts are joined with a newline only when the second part is non-empty.
                result += "\n" + strNext;
            }

            container.setLayoutTransition(null);
            container.removeView(next);
            before.setText(result);
            before.requestFocus();
            before.setSelection(strBefore.length(), strBefore.length());
        }

    }

    /**
     * Returns the focused text block, or null when nothing or an image block has focus; every
     * formatting method does nothing then.
     */
    private EditText getfocuseView() {
        EditText editText = null;
        LinearLayout layout = (LinearLayout) this.getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).isFocused()) {
                if (layout.getChildAt(i) instanceof EditText) {
                    editText = (EditText) layout.getChildAt(i);
                    break;
                }
            }
        }
        return editText;
    }

    /**
     * 对外提供的接口, 获取编辑数据列表
     */
    public List<EditData> getEditDataList() {
        // Produces one EditData per child, in screen order; text blocks fill text, and image
        // blocks fill imageTag with the local picture path.
        List<EditData> editList = new ArrayList<>();
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = container.getChildAt(i);
            EditData itemData = new EditData();
            if (itemView instanceof EditText) {
                itemData.text = ((EditText) itemView).getText().toString();
            } else if (itemView instanceof RelativeLayout) {
                RichImageView imageView = (RichImageView) itemView.findViewById(R.id.edit_imageView);
                itemData.imageTag = "<img src=\"" + imageView.getPicturePath() + "\" />";
            }
            editList.add(itemData);
        }
        return editList;
    }

    /**
     * 把编辑内容转换成HTML
     */
    public String getHtml() {
        LinearLayout layout = (LinearLayout) this.getChildAt(0);
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof EditText) {
                EditText editText = (EditText) layout.getChildAt(i);
                // Gravity is compared by exact value; any value other than these three falls back
                // to a plain <p>.
                if (editText.getGravity() == Gravity.LEFT) {
                    html.append("<p>");
                } else if (editText.getGravity() == (Gravity.RIGHT | Gravity.TOP)) {
                    html.append("<p style=\"text-align:right;\">");
                } else if (editText.getGravity() == Gravity.CENTER) {
                    html.append("<p style=\"text-align:center;\">");
                } else {
                    html.append("<p>");
                }
                // The size is written as the block's sp value with a px unit, which setHtml reads
                // back through setTextSize.
                html.append(String.format("<span style=\"font-size:%spx;\">", DensityUtil.px2sp(this.getContext(), editText.getTextSize())));
                // Text is HTML-escaped before wrapping, so characters like < or & in the text
                // survive as text.
                String text = TextUtils.htmlEncode(editText.getText().toString());
                if (editText.getPaint().isFakeBoldText()) {
                    html.append(String.format("<strong>%s</strong>", text));
                } else {
                    html.append(text);
                }

                html.append("</span>");
                html.append("</p>");
                MLog.log(html.toString());
            } else if (layout.getChildAt(i) instanceof RelativeLayout) {
                RelativeLayout relativeLayout = (RelativeLayout) layout.getChildAt(i);
                // Relies on the RichImageView being the first child of the image layout, and
                // writes its network path.
                RichImageView imageView = (RichImageView) relativeLayout.getChildAt(0);
                html.append("<p>");
                html.append(String.format("<img src=\"%s\" height=\"auto\"; width=\"%s\"/>", imageView.getNetWorkPath(),"100%"));
                html.append("</p>");

            }
        }
        return html.toString();
    }

    /**
     * 根据HTML内容重建编辑区
     */
    public void setHtml(String html) {
        // Input without "<p" is treated as plain text: it is added as one more block, and existing
        // blocks are kept.
        if (html.indexOf("<p") == -1) {
            EditText firstEdit = createEditText("", dpToPx(DEFAULT_MARGIN_DP));
            firstEdit.setFocusable(true);
            firstEdit.requestFocus();
            firstEdit.setText(html);
            container.addView(firstEdit);
        } else {
            // Otherwise every block is cleared and each <p> element becomes one text block or one
            // image.
            container.removeAllViews();
            Elements eles = Jsoup.parse(html).select("p");
            for (Element ele : eles) {
                Elements imgEles = ele.select("img");
                if (imgEles == null || imgEles.size() == 0) {
                    EditText editText = createEditText("", dpToPx(DEFAULT_MARGIN_DP));
                    editText.setFocusable(true);
                    // The alignment and bold helpers act on whichever block getfocuseView finds
                    // focused, which is why each new block requests focus.
                    editText.requestFocus();
                    container.addView(editText);
                    ele.text();
                    String style = ele.attr("style");

                    if (style.contains("text-align:right")) {
                        setGravityRight(editText);
                    } else if (style.contains("text-align:center")) {
                        setGravityCenter(editText);
                    } else {
                        setGravityLeft(editText);
                    }
                    Elements fontSizeEles = ele.select("span");
                    if (fontSizeEles != null && fontSizeEles.size() != 0) {
                        String span = fontSizeEles.attr("style");
                        String size;
                        // Example: "font-size:18px;" splits into "font-size:18px", whose part
                        // after ":" is "18px", giving 18. A pt value is likewise passed to
                        // setTextSize as a plain number.
                        String[] arr = span.split(";");
                        for (String param : arr) {
                            if (param.contains("font-size")) {
                                size = param.split(":")[1];
                                if (size.contains("px")) {
                                    size = size.replace("px", "");
                                    editText.setTextSize((float) Double.parseDouble(size));
                                } else if (size.contains("pt")) {
                                    size = size.replace("pt", "");
                                    editText.setTextSize((float) Double.parseDouble(size));
                                }
                                break;
                            }
                        }
                        if (ele.select("strong").size() > 0) {
                            setBold(editText);
                        }
                        // Text is taken from the span elements, and the cursor is placed at its
                        // end.
                        editText.setText(fontSizeEles.text());
                        editText.setSelection(fontSizeEles.text().length());
                    } else {
                        editText.setText(ele.text());
                    }
                } else {
                    String src = imgEles.attr("src");
                    // Sources starting with "http" skip decoding and pass a null bitmap, which the
                    // network branch of addImageView never reads; other sources are decoded as
                    // local files.
                    if (src.startsWith("http")) {
                        splitAndInsertImage(null, src);
                    } else {
                        insertImage(src);
                    }
                }


            }
        }
        // Notifies once after rebuilding, whichever path was taken.
        if (richEditorListener != null) {
            richEditorListener.onEditTextFocused();
        }
    }


    /**
     * Toggles fake bold on the focused block, keeping v's selected state in step; setText with the
     * same text makes the paint change take effect.
     */
    public void setBold(View v) {
        EditText edtor = getfocuseView();
        if (edtor != null) {
            if (edtor.getPaint().isFakeBoldText()) {
                v.setSelected(false);
                edtor.setText(edtor.getText().toString());
                edtor.getPaint().setFakeBoldText(false);
            } else {
                edtor.getPaint().setFakeBoldText(true);
                edtor.setText(edtor.getText().toString());
                v.setSelected(true);
                edtor.setSelection(edtor.getText().length());
            }
        }
    }

    public void setGravityLeft(View v) {
        EditText edtor = getfocuseView();
        if (edtor != null) {
            // v's selected state is flipped, but the alignment is set to left either way.
            if (v.isSelected()) {
                v.setSelected(false);
            } else {
                v.setSelected(true);
            }
            edtor.setGravity(Gravity.LEFT);
        }
    }

    public void setGravityCenter(View v) {
        EditText edtor = getfocuseView();
        if (edtor != null) {
            // Toggles between centred and left, with v selected while centred.
            if (v.isSelected()) {
                edtor.setGravity(Gravity.LEFT);
                v.setSelected(false);
            } else {
                edtor.setGravity(Gravity.CENTER);
                v.setSelected(true);
            }
        }
    }

    public void setGravityRight(View v) {
        EditText edtor = getfocuseView();
        if (edtor != null) {
            // Toggles between right and left, with v selected while right-aligned.
            if (v.isSelected()) {
                edtor.setGravity(Gravity.LEFT);
                v.setSelected(false);
            } else {
                edtor.setGravity(Gravity.RIGHT);
                v.setSelected(true);
            }
        }
    }

    public void setTextSize(ImageView v) {
        EditText edtor = getfocuseView();
        if (edtor != null) {
            // Toggles the focused block between 20sp (v selected) and 16sp.
            if (v.isSelected()) {
                edtor.setTextSize(16);
                v.setSelected(false);
            } else {
                edtor.setTextSize(20);
                v.setSelected(true);
            }
        }
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5, which becomes 28.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * Callbacks to the host; every call site first checks that a listener is set.
     */
    public interface RichEditorListener {
        void onEnterPressed();

        void onLocalImageAdded(RichImageView imageView, ProgressBar loading, ImageView background);

        void onEditTextFocused();

    }

    /**
     * 对外提供的接口,隐藏软键盘的方法
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the window of lastFocusEdit, so it needs that block to be
        // attached.
        imm.hideSoftInputFromWindow(lastFocusEdit.getWindowToken(), 0);
    }

    /**
     * 对外提供的接口,显示或者隐藏键盘
     */
    public void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public View getRichEditorChildView() {
        return this.getChildAt(0);
    }

    /**
     * 加载网络图片，并按屏幕宽度调整控件高度
     */
    public void loadImage(String url, final ImageView imageView) {
        MImageLoaderConfig.displayImage(url, imageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // The height is fixed only when loading succeeds; failure and cancel leave the
                // layout as inflated.
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                int screenWidth = wm.getDefaultDisplay().getWidth();  // 屏幕宽度
                int newHeight = screenWidth * bitmap.getHeight() / bitmap.getWidth();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, newHeight);
                imageView.setLayoutParams(layoutParams);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    public EditText getmLastFocusEdit() {

        return lastFocusEdit;
    }

    public RichEditorListener getmRichEditorListener() {
        return richEditorListener;
    }

    public void setmRichEditorListener(RichEditorListener richEditorListener) {
        this.richEditorListener = richEditorListener;
    }
}
