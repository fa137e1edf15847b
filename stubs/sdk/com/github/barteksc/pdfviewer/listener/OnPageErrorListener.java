// Stand-in for AndroidPdfViewer's OnPageErrorListener (a page could not be read), which no registry here serves.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {

    void onPageError(int page, Throwable t);
}
