/*
 * Loads the emoji table once and turns bracketed codes such as [smile] into image spans.
 * initialize must run before any lookup: it sets the small and large pixel sizes, reads the config
 * lines, maps each code to a drawable name in charToResource and splits the emojis that have a
 * drawable into pages of 20 plus a delete entry. getEmojiBitmap scales a drawable to a square of
 * the requested size and caches it in MImageLoaderConfig under the code plus the size. getInstance
 * creates the single instance on first use, and the picker views share its lists directly.
 */
package com.obsalio.ysgd.common.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.bean.ChatEmoji;
import com.obsalio.ysgd.common.image.MImageLoaderConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 显示表情
 */
public class FaceConversionUtil {

    /**
     * 一共多少项
     */
    public static int maxCount = 70;
    /**
     * Page size handed to parseEmojiConfig; each page then holds 20 emojis or blanks plus one
     * delete cell, 21 cells in the 7-column grid.
     */
    private int emojisPerPage = 20; // 每页表情数
    private int pageRows = 8;//行数
    /**
     * 保存于内存中的表情HashMap
     */
    public HashMap<String, String> charToResource = new HashMap<String, String>();
    public HashMap<String, String> nameToResource = new HashMap<String, String>();
    /**
     * 全部表情
     */
    public List<ChatEmoji> allEmojis = new ArrayList<ChatEmoji>();
    /**
     * 每个页面的表情
     */
    public List<List<ChatEmoji>> emojiPages = new ArrayList<List<ChatEmoji>>();
    private static FaceConversionUtil instance;
    //大表情的尺寸
    public static int largeEmojiSize;
    /**
     * Pixel sizes set by initialize; they stay 0 until it runs.
     */
    public static int smallEmojiSize;

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel: 25dp at density 1.5 gives
     * 37.5 + 0.5 = 38, and at density 2.0 gives 50.5, which truncates to 50.
     */
    public static int dpToPx(Context activity, float dp) {
        float px = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * px + 0.5F);
    }

    /**
     * 解析每个分页的表情配置
     *
     * @param pageItems
     * @param context
     * @param pagesize
     */
    private void parseEmojiConfig(List<String> pageItems, Context context, int pagesize) {
        ChatEmoji emoji = null;
        int resId = 0;
        List<ChatEmoji> pe = new ArrayList<ChatEmoji>();

        String key = null;
        if (pageItems != null) {

            try {
                // The first line is a header and is dropped from the caller's list itself. An
                // empty list throws here, and the catch leaves everything untouched.
                pageItems.remove(0);//跳过首行

                for (String line : pageItems) {
                    // Each line is "file.ext,code": the name is the file part before its last dot,
                    // and the code is wrapped in brackets. A line with no comma or no dot throws.
                    // The catch then ends the parse, so no emoji from this call reaches allEmojis
                    // or the pages, though charToResource keeps the codes already read.
                    String[] item = line.split(",");
                    String name = item[0].substring(0, item[0].lastIndexOf("."));
                    key = "[" + item[1] + "]";

                    charToResource.put(key, name);

                    // getIdentifier returns 0 when no drawable has that name; such a line keeps
                    // its map entry but gets no picker cell.
                    resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                    if (resId != 0) {
                        emoji = new ChatEmoji();
                        emoji.setFaceType(ChatEmoji.FaceType.State);
                        emoji.setId(resId);
                        emoji.setCharacter(key);
                        emoji.setFaceName(name);
                        pe.add(emoji);
                    }
                }

                allEmojis.addAll(pe);
                int totalPages = (int) Math.ceil(allEmojis.size() / pagesize + 0.1);
                // Ceiling division: 45 emojis at 20 per page give 2 remainder 5, so 3 pages.
                int locaNum = pe.size() % pagesize == 0 ? pe.size() / pagesize : pe.size() / pagesize + 1;
                for (int i = 0; i < locaNum; i++) {
                    List<ChatEmoji> data = getPageEmojis(i, pagesize, pe);
                    emojiPages.add(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 每页的表情处理
     *
     * @param page             当前分页
     * @param emojisPerPage    每页项目
     * @param emojiConfigLists 当前分页项
     * @return
     */
    private List<ChatEmoji> getPageEmojis(int page, int emojisPerPage, List<ChatEmoji> emojiConfigLists) {
        if (emojiConfigLists == null) {
            return null;
        }

        List<ChatEmoji> pageEmojis = new ArrayList<ChatEmoji>();
        int start = page * emojisPerPage;
        int end = start + emojisPerPage;
        end = end > emojiConfigLists.size() ? emojiConfigLists.size() : end;
        pageEmojis.addAll(emojiConfigLists.subList(start, end));

        if (pageEmojis.size() < emojisPerPage) {
            for (int i = pageEmojis.size(); i < emojisPerPage; i++) {
                ChatEmoji object = new ChatEmoji();
                pageEmojis.add(object);
            }
        }

        if (emojiConfigLists.get(0).getFaceType() != ChatEmoji.FaceType.Dynamic) {
            // After padding the size always equals emojisPerPage, so a non-dynamic page always
            // ends with the delete cell.
            if (pageEmojis.size() == emojisPerPage) {
                ChatEmoji object = new ChatEmoji();
                object.setId(R.drawable.icon_facedelete);
                pageEmojis.add(object);
            }
        }


        return pageEmojis;
    }

    public int getEmojiResId(String emojiName, Context context) {
        String resName = nameToResource.get(emojiName);

        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }

    /**
     * 获取缩放到指定尺寸的表情
     *
     * @param context
     * @param emojiName
     * @param reSize
     * @return
     */
    public Bitmap getEmojiBitmap(Context context, String emojiName, int reSize) {
        Bitmap emojiBit = null;
        // Joins the code and the size, e.g. "[smile]_75", so the same emoji used at small and at
        // large size is cached twice.
        String bitKey = emojiName + "_" + reSize;

        emojiBit = MImageLoaderConfig.getMemoryBitmap(bitKey);
        if (emojiBit == null) {

            String resName = charToResource.get(emojiName);

            int resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
            emojiBit = BitmapFactory.decodeResource(context.getResources(), resId);

            // Scaled with filtering to a reSize by reSize square, whatever the source aspect
            // ratio.
            emojiBit = Bitmap.createScaledBitmap(emojiBit, reSize, reSize, true);
            MImageLoaderConfig.putMemoryBitmap(bitKey, emojiBit);

        }
        return emojiBit;
    }

    /**
     * 获取静态图片
     *
     * @param context
     * @param emojiName
     * @param reSize
     * @return
     */
    public Bitmap getStaticEmojiBitmap(Context context, String emojiName, int reSize) {
        Bitmap emojiBit = null;
        String bitKey = emojiName + "_" + reSize;

        emojiBit = MImageLoaderConfig.getMemoryBitmap(bitKey);
        if (emojiBit == null) {

            String resName = nameToResource.get(emojiName) + "_static";
            int resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());

            emojiBit = BitmapFactory.decodeResource(context.getResources(), resId);

            MImageLoaderConfig.putMemoryBitmap(bitKey, emojiBit);

        }
        return emojiBit;
    }

    /**
     * Creates the instance on the first call; initialize must still be called separately to fill
     * it.
     */
    public static FaceConversionUtil getInstance() {
        if (instance == null) {
            instance = new FaceConversionUtil();
        }
        return instance;
    }

    private FaceConversionUtil() {
    }

    /**
     * Small emojis are 25dp. Large ones are 80dp at density 2.5 or more and 40dp below that, e.g.
     * density 3.0 gives 75px small and 240px large. The lists and maps are never cleared, so a
     * second call adds every emoji and page again.
     */
    public void initialize(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        smallEmojiSize = dpToPx(context, 25);
        if (density >= 2.5) {
            largeEmojiSize = dpToPx(context, 80);
        } else {
            largeEmojiSize = dpToPx(context, 40);
        }

        // readEmojiLines returns null when reading fails, and parseEmojiConfig then skips the
        // parse, leaving no emojis.
        List<String> emojiNames = FileUtils.readEmojiLines(context);

        parseEmojiConfig(emojiNames, context, emojisPerPage);
    }

    /**
     * 一次性转换整行表情
     *
     * @param context
     * @param input
     * @return
     */
    public SpannableString convertExpressions(Context context, String input) {
        SpannableString spannableString = new SpannableString(input);
        // The inside may not contain "]", so in "[a]b]" only "[a]" matches.
        Pattern pattern = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);

        try {
            replaceEmojiSpans(context, spannableString, pattern);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }

    /**
     * Matches the same way but uses the small size. Replacement goes through
     * replaceEmojiSpansFrom, which recurses once for each replaced emoji.
     */
    public SpannableString convertExpressionsRecursive(Context context, String input) {
        SpannableString spannableString = new SpannableString(input);
        Pattern pattern = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);

        try {
            replaceEmojiSpansFrom(context, spannableString, pattern, 0);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }

    /**
     * 替换表情
     *
     * @param context
     * @param spannableString
     * @param p1
     */
    private void replaceEmojiSpans(Context context, SpannableString spannableString, Pattern p1) {
        Matcher m = p1.matcher(spannableString);

        int end = 0;
        while (m.find()) {
            String name = m.group();

            if (m.start() < end) {
                continue;
            }
            String resName = charToResource.get(name);
            if (TextUtils.isEmpty(resName)) {
                continue;
            }

            Bitmap bitmap = getEmojiBitmap(context, name, largeEmojiSize);
            ImageSpan imageSpan = new ImageSpan(bitmap);
            end = m.start() + name.length();

            spannableString.setSpan(imageSpan, m.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Stops as soon as a span reaches the end of the text.
            if (end >= spannableString.length()) {
                break;
            }
        }

    }

    /**
     * Sets a span on the first known code that starts at or after start. It then calls itself from
     * that span's end with a new Matcher and breaks, so text with n emojis nests n calls. For
     * "[a]x[b]", the first call spans 0-3; the second skips the "[a]" match because it starts
     * before 3, spans 4-7 and stops at the end of the text.
     */
    private void replaceEmojiSpansFrom(Context context, SpannableString spannableString, Pattern p1, int start) {
        Matcher m = p1.matcher(spannableString);

        int end = 0;
        while (m.find()) {
            String name = m.group();

            if (m.start() < start) {
                continue;
            }
            String resName = charToResource.get(name);
            if (TextUtils.isEmpty(resName)) {
                continue;
            }

            Bitmap bitmap = getEmojiBitmap(context, name, smallEmojiSize);
            ImageSpan imageSpan = new ImageSpan(context, bitmap);
            end = m.start() + name.length();

            spannableString.setSpan(imageSpan, m.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (end < spannableString.length()) {
                replaceEmojiSpansFrom(context, spannableString, p1, end);
            }
            break;
        }

    }

    /**
     * 组合表情到字符串
     *
     * @param context
     * @param cher
     * @param sumText
     * @return
     */
    public SpannableString buildEmojiSpan(Context context, String cher, String sumText) {
        SpannableString spannableString = null;

        if (!TextUtils.isEmpty(sumText)) {

            Bitmap bitmap = getEmojiBitmap(context, cher, smallEmojiSize);
            ImageSpan span = new ImageSpan(context, bitmap);
            spannableString = new SpannableString(sumText);
            spannableString.setSpan(span, 0, sumText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
