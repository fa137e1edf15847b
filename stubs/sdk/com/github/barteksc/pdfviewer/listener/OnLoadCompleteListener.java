// Stand-in for AndroidPdfViewer's OnLoadCompleteListener (a document has loaded), which no registry here serves.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
