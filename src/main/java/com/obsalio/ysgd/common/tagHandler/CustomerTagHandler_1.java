/*
 * Applies font size and paragraph alignment spans for span and p tags reported through HtmlParser.
 * Each opening span or p pushes the current output length and its style attribute, which may be
 * null, onto two stacks that both tags share. Each closing tag pops them back, so nested tags pair
 * last-in first-out. handleTag returns false for every tag.
 */
package com.obsalio.ysgd.common.tagHandler;

import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;

import com.obsalio.ysgd.common.parentView.MyApplication;
import com.obsalio.ysgd.common.utils.DensityUtil;

import java.util.Stack;

import org.xml.sax.Attributes;

/**
 * 自定义改进
 */
public class CustomerTagHandler_1 implements HtmlParser.TagHandler {

  @Override
  public boolean handleTag(boolean flag, String s, Editable editable, Attributes attributes) {
    if (flag) {
      dispatchStart(s, editable, attributes);
    } else {
      dispatchEnd(s, editable, attributes);
    }
    return shouldHandle(s);
  }

  /**
   * 是否截断，给系统默认handler再处理一次
   *
   * @param s
   * @return
   */
  private boolean shouldHandle(String s) {
    return false;
  }

  private void dispatchStart(String s, Editable editable, Attributes attributes) {
    if (s.equalsIgnoreCase("span")) {
      pushSpan(editable, attributes);
    } else if (s.equalsIgnoreCase("p")) { //文本段落 对齐
      pushParagraph(editable, attributes);
    }
  }

  private void pushParagraph(Editable editable, Attributes attributes) {
    // Both stacks are created lazily on the first opening tag.
    if (startOffsets == null) {
      startOffsets = new Stack<>();
    }
    int len = editable.length();
    startOffsets.push(len);

    if (customerStyles == null) {
      customerStyles = new Stack<>();
    }

    String style = attributes.getValue("style");
    customerStyles.push(style);
  }

  private void dispatchEnd(String s, Editable editable, Attributes attributes) {
    if (s.equalsIgnoreCase("span")) {
      applyFontSize(editable);
    } else if (s.equalsIgnoreCase("p")) {
      applyAlignment(editable);
    }
  }

  private Stack<String> customerStyles;

  private Stack<Integer> startOffsets;

  private void pushSpan(Editable editable, Attributes attr) {
    if (startOffsets == null) {
      startOffsets = new Stack<>();
    }
    int len = editable.length();
    startOffsets.push(len);

    if (customerStyles == null) {
      customerStyles = new Stack<>();
    }
    String style = attr.getValue("style");
    customerStyles.push(style);
  }

  private void applyFontSize(Editable output) {
    // A closing tag with nothing pushed returns without popping.
    if (customerStyles == null || customerStyles.size() == 0) return;
    try {
      //        <span style ='font-size:20px'>
      // 解析文本大小
      String style = customerStyles.pop();
      int startOffset = startOffsets.pop();
      if (!TextUtils.isEmpty(style) && style.contains("font-size")) {
        style.lastIndexOf("font-size");
        // For "font-size:20px;" start lands on the colon, and the value runs from the next
        // character to the following semicolon, giving "20px" and then 20. A missing semicolon or
        // a space after the colon throws; the exception is caught and printed, and no span is
        // added.
        int start = style.indexOf("font-size") + "font-size".length();
        String tmp = style.substring(start + 1, style.indexOf(";", start));
        if(!TextUtils.isEmpty(tmp)){
          int textSize = Integer.parseInt(tmp.replace("px", ""));
          // The span runs from the pushed offset to the current end of the output.
          output.setSpan(new AbsoluteSizeSpan((int) DensityUtil.sp2px(MyApplication.getInstance(),textSize)), startOffset,
              output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /***
   * 处理对齐属性
   *
   * @param output
   */
  private void applyAlignment(Editable output) {
    if (customerStyles == null || customerStyles.size() == 0) return;
    try {
      String style = customerStyles.pop();
      // Matching is on the exact text text-align:right or text-align:center; anything else,
      // including a null style, gets normal alignment. Each branch pops the start offset that
      // pairs with the popped style.
      if (!TextUtils.isEmpty(style) && style.contains("text-align:right")) {
        //右对齐
        output.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), startOffsets.pop(),
            output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else if (!TextUtils.isEmpty(style) && style.contains("text-align:center")) {
        //居中对齐
        output.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), startOffsets.pop(),
            output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        //默认左对齐
        output.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), startOffsets.pop(),
            output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
