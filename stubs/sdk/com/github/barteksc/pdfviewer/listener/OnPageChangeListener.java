// Stand-in for AndroidPdfViewer's OnPageChangeListener (the page shown changed; page is 0-based),
// which no registry here serves.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
