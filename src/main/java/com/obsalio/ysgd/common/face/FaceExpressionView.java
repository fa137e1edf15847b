/*
 * Emoji picker panel: it builds one 7-column GridView per page from FaceConversionUtil's shared
 * pages and places the grids in a ViewPager. A tap edits the EditText given through setFaceText.
 * An emoji cell inserts its bracketed code as a single image span at the cursor, and the delete
 * cell removes either the character or the whole code before the cursor. currentPage follows the
 * pager, so a click is resolved against that page's adapter. FaceConversionUtil must be
 * initialized before this view is built, or there are no pages.
 */
package com.obsalio.ysgd.common.face;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ChatEmoji;
import com.obsalio.ysgd.common.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceExpressionView extends LinearLayout {
    private ViewPager viewPager;
    private ArrayList<View> pageViews;
    private ArrayList<ImageView> indicators;
    private List<List<ChatEmoji>> emojiPages;
    private EditText editText;
    private int currentPage = 0;
    private List<FaceAdapter> adapters;
    /**
     * The two XML constructors keep this default; only the int constructor changes it.
     */
    private int maxLength = 2000;//默认编辑框最大长度为2000

    public FaceExpressionView(Context context, int maxLength) {
        super(context);
        initView();
        this.maxLength = maxLength;
    }

    public FaceExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FaceExpressionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 装载控件
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_face_layout, null);
        this.addView(view);
        viewPager = (ViewPager) view.findViewById(R.id.vp_contains);
        // The field refers to the singleton's own list.
        emojiPages = FaceConversionUtil.getInstance().emojiPages;
        createGridPages();
        resetIndicator(currentPage);
        initPager();
    }

    private void initPager() {
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                onPageChanged(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @SuppressWarnings("deprecation")
    private void resetIndicator(int index) {

    }

    private void createGridPages() {
        pageViews = new ArrayList<View>();
        adapters = new ArrayList<>();
        // One adapter per page is kept in adapters, indexed like the pager pages, so the click
        // listener can look up the item by currentPage.
        for (int i = 0; i < emojiPages.size(); i++) {
            GridView gridView = new GridView(getContext());
            FaceAdapter adapter = new FaceAdapter(getContext(), emojiPages.get(i));
            gridView.setAdapter(adapter);
            adapters.add(adapter);
            gridView.setOnItemClickListener(new FaceItemClickListener());
            gridView.setNumColumns(7);
            gridView.setBackgroundColor(getResources().getColor(R.color.backgroudColor_gray));
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(10);
            // A transparent cache hint and selector remove the default press highlight.
            gridView.setCacheColorHint(0x0000);
            gridView.setSelector(new ColorDrawable(0x0000));
            gridView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            pageViews.add(gridView);
        }
    }

    /**
     * Empty hook called after currentPage is updated; a subclass can override it.
     */
    public void onPageChanged(int i) {
    }

    /**
     * Must be called before any cell is tapped, since the click handler uses editText without a
     * null check.
     */
    public void setFaceText(EditText view) {
        this.editText = view;
    }

    class FaceItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            // arg2 is the position within the tapped grid; the page is taken from currentPage.
            ChatEmoji app = (ChatEmoji) adapters.get(currentPage).getItem(arg2);
            // Rejects an insert that would pass maxLength, e.g. 1995 characters plus "[smile]" (7)
            // leaves -2.
            if (app.getCharacter() != null && maxLength - editText.getText().toString().length() - app.getCharacter().length() < 0) {
                ToastUtils.showShort(getContext(), "字数已超出限制");
                return;
            }
            if (app.getId() == R.drawable.icon_facedelete) {
                int selection = editText.getSelectionStart();
                String text = editText.getText().toString();
                // With the cursor at 0 there is nothing before it, and nothing is deleted.
                if (selection > 0) {
                    String text2 = text.substring(selection - 1, selection);
                    // When the character before the cursor is "]", the nearest "[" before it is
                    // found and the whole "[...]" is removed if it matches the pattern. For
                    // "hi[smile]" with the cursor at 9, positions 2-9 are removed; otherwise only
                    // the one character goes.
                    if ("]".equals(text2)) {
                        // 只查找光标之前的"["
                        int start = text.lastIndexOf("[", selection - 1);
                        if (start != -1) {
                            String str = text.substring(start, selection);
                            Pattern p1 = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
                            Matcher m = p1.matcher(str);
                            // A run such as "[a]b]" has an inner "]", fails the full match, and
                            // only its last character is removed.
                            if (!m.matches()) {
                                editText.getText().delete(selection - 1, selection);
                                return;
                            }
                            editText.getText().delete(start, selection);
                            return;
                        }
                        editText.getText().delete(selection - 1, selection);
                        return;
                    }
                    editText.getText().delete(selection - 1, selection);
                }
            } else if (!TextUtils.isEmpty(app.getCharacter())) {
                SpannableStringBuilder sb = new SpannableStringBuilder(editText.getText());
                String str = app.getCharacter();
                SpannableString spannableString = FaceConversionUtil.getInstance().buildEmojiSpan(getContext(), str, str);
                // getSelectionStart gives -1 when the field has no cursor; that is clamped to 0,
                // so the emoji goes at the start.
                int index = Math.max(editText.getSelectionStart(), 0);

                sb.insert(index, spannableString);
                try {
                    // The whole content is replaced with the builder and the cursor is put just
                    // after the inserted code; an exception only shows a toast.
                    editText.setText(sb);
                    editText.setSelection(index + spannableString.length());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(getContext(), "已超过该文本最大值");
                }
            }
        }
    }
}
