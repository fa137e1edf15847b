/*
 * Holds the barcode format sets that the scanner passes to ZXing as decode hints; it has no
 * instances.
 */
package com.obsalio.ysgd.frame.camera.scanner;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/**
 * The code formats the scanner looks for.
 */
public final class DecodeFormatManager {

    /**
     * Each set holds a single format. BaseCaptureActivity combines both sets into one hint.
     */
    public static final Collection<BarcodeFormat> QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);
    public static final Collection<BarcodeFormat> DATA_MATRIX_FORMATS = EnumSet.of(BarcodeFormat.DATA_MATRIX);

    private DecodeFormatManager() {
    }
}
