// Stand-in for PdfiumAndroid's PdfDocument types (document information and bookmarks), which no registry here serves.
// Plain stand-in: the viewer stand-in reads no outline, so a bookmark has no children.
package com.shockwave.pdfium;

import java.util.Collections;
import java.util.List;

public class PdfDocument {

    public static class Meta {
    }

    public static class Bookmark {

        public boolean hasChildren() {
            return false;
        }

        public List<Bookmark> getChildren() {
            return Collections.emptyList();
        }
    }
}
