/*
 * Two public fields with no logic; callers set and read them directly.
 */
package com.obsalio.ysgd.common.richText.moudle;

/**
 * 富文本编辑器中的一项：文字或图片标签，二者只填其一
 */
public class EditData {
    public String text;
    public String imageTag;
}
