// Stand-in for AndroidPdfViewer's DefaultScrollHandle (the page scroll handle), which no registry here serves.
// Plain stand-in: the viewer stand-in draws no pages, so there is nothing to scroll.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
