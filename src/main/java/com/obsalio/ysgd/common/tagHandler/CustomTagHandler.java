/*
 * Turns span tags met during Html.fromHtml parsing into text spans. On an opening span it records
 * where the span's text starts and, through reflection into the parser, copies the tag's
 * attributes into a shared map. On the closing tag it styles the text between the two offsets from
 * the style, color and size attributes, then clears the map. Only one start offset and one
 * attribute map exist, so a span must close before the next one opens for its range and attributes
 * to belong to it.
 */
package com.obsalio.ysgd.common.tagHandler;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import com.obsalio.ysgd.common.utils.DensityUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

public class CustomTagHandler implements Html.TagHandler {
  private int startIndex = 0;
  private int endIndex = 0;
  /**
   * Attribute name to value for the span being parsed; readAttributes fills it, the closing tag
   * reads it, and it is cleared after that.
   */
  final HashMap<String, String> attributes = new HashMap<>();
  private Context context;

  //文字大小包括单位 px
  private float textSize = 16;
  /**
   * Fallback color used by applyTextAppearance when a color value cannot be parsed; may be null.
   */
  private ColorStateList textColor;

  public CustomTagHandler(Context context, ColorStateList textColor) {
    this.context = context;
    this.textColor = textColor;
  }

  @Override
  public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
    // Only span tags are handled, and other tags get no spans here. The map is cleared after the
    // closing span so its attributes do not carry into the next one.
    if (tag.equalsIgnoreCase("span")) {
      if (opening) {
        markStart(tag, output, xmlReader);
      } else {
        applySpanAtEnd(tag, output, xmlReader);
        attributes.clear();
      }
    }
  }

  /**
   * 颜色无法解析时赋以默认颜色
   *
   * @param startIndex
   * @param endIndex
   * @param output
   */
  private void applyTextAppearance(int startIndex, int endIndex, Editable output) {
    if (null != textColor) {
      output.setSpan(new TextAppearanceSpan(null, 0, 0, textColor, null), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    } else {
      output.setSpan(new ForegroundColorSpan(0xff2b2b2b), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }


  /**
   * 通过标签中自定义的属性给spna设置相应style
   *
   * @param style
   */
  private void applyStyleSpan(int startIndex, int endIndex, Editable output, String style) {
    // For "color: #ff0000; font-size: 20px" this gives the keys color and font-size with the
    // values "#ff0000" and "20px" after trimming. Entries without exactly one colon are dropped.
    String[] styles = style.split(";");
    Map<String, String> map = new HashMap<>();
    for (String sty : styles) {
      String[] key_valueFull = sty.split(":");
      if (null != key_valueFull && key_valueFull.length == 2) {
        map.put(key_valueFull[0].trim(), key_valueFull[1].trim());
      }
    }
    String color = map.get("color");
    String size = map.get("font-size");

    //获取字号
    if (!TextUtils.isEmpty(size)) {
      // "20px" becomes "20"; a value without px is kept whole and must still be an integer for the
      // parse below.
      size = size.split("px")[0];
    }
    //获取颜色
    if (!TextUtils.isEmpty(color)) {
      // A leading @ names an android system color resource: "@name" looks up name, and an unknown
      // name gives id 0 and no color span.
      if (color.startsWith("@")) {
        Resources res = Resources.getSystem();
        String name = color.substring(1);
        int colorRes = res.getIdentifier(name, "color", "android");
        if (colorRes != 0) {
          output.setSpan(new ForegroundColorSpan(res.getColor(colorRes)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      } else {
        try {
          // Color.parseColor accepts #RRGGBB, #AARRGGBB or a known color name and throws
          // IllegalArgumentException otherwise, which leads to the fallback color.
          output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
          e.printStackTrace();
          applyTextAppearance(startIndex, endIndex, output);
        }
      }
    }
    //获取字号 , 如果有标签有设置大小，则以标签为准
    if (!TextUtils.isEmpty(size)) {
      if (null != context) {
        // Without a context, the last stored textSize (16 at first) is applied as pixels. The
        // converted value stays in the field and carries over to later spans.
        textSize = DensityUtil.sp2px(context, Integer.parseInt(size));
      }
      output.setSpan(new AbsoluteSizeSpan((int) textSize), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }

  private void readAttributes(XMLReader xmlReader) {
    try {
      // 通过反射读取解析器当前元素的属性
      Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
      elementField.setAccessible(true);
      Object element = elementField.get(xmlReader);
      Field attsField = element.getClass().getDeclaredField("theAtts");
      attsField.setAccessible(true);
      Object atts = attsField.get(element);
      Field dataField = atts.getClass().getDeclaredField("data");
      dataField.setAccessible(true);
      String[] dataField_value = (String[]) dataField.get(atts);
      Field lengthField = atts.getClass().getDeclaredField("length");
      lengthField.setAccessible(true);
      int lengthField_value = ((Integer) lengthField.get(atts)).intValue();
      for (int i = 0; i < lengthField_value; ++i) {
        attributes.put(dataField_value[i * 5 + 1], dataField_value[i * 5 + 4]);
      }
    } catch (Exception e) {

    }
  }

  public void markStart(String tag, Editable output, XMLReader xmlReader) {
    startIndex = output.length();
    readAttributes(xmlReader);
  }

  public void applySpanAtEnd(String tag, Editable output, XMLReader xmlReader) {
    endIndex = output.length();
    String color = attributes.get("color");
    String size = attributes.get("size");
    String style = attributes.get("style");
    // The style attribute is handled first; separate color and size attributes then add their own
    // spans over the same range.
    if (!TextUtils.isEmpty(style)) {
      applyStyleSpan(startIndex, endIndex, output, style);
    }
    //获取字号
    if (!TextUtils.isEmpty(size)) {
      size = size.split("px")[0];
    }
    //获取颜色
    if (!TextUtils.isEmpty(color)) {
      if (color.startsWith("@")) {
        Resources res = Resources.getSystem();
        String name = color.substring(1);
        int colorRes = res.getIdentifier(name, "color", "android");
        if (colorRes != 0) {
          output.setSpan(new ForegroundColorSpan(res.getColor(colorRes)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      } else {
        try {
          output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
          e.printStackTrace();
          applyTextAppearance(startIndex, endIndex, output);
        }
      }
    }
    //获取字号 , 如果有标签有设置大小，则以标签为准
    if (!TextUtils.isEmpty(size)) {
      if (null != context) {
        textSize = DensityUtil.sp2px(context, Integer.parseInt(size));
      }
      output.setSpan(new AbsoluteSizeSpan((int) textSize), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }
}
