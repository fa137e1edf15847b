package com.obsalio.ysgd.common.tagHandler;

import android.text.Editable;

import org.xml.sax.Attributes;

/**
 * Html 解析时的自定义标签处理，比 Html.TagHandler 多带标签的属性
 */
public class HtmlParser {

    public interface TagHandler {
        /**
         * 返回 true 表示已处理，不再交给默认处理
         */
        boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes);
    }
}
