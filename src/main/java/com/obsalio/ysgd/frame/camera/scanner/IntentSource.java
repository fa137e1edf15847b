package com.obsalio.ysgd.frame.camera.scanner;

/**
 * These are the possible sources for an intent.
 */
public enum IntentSource {

    /**
     * Sources of a scan request; NONE means there is no intent.
     */
    NATIVE_APP_INTENT,

    PRODUCT_SEARCH_LINK,

    ZXING_LINK,

    /**
     * No intent
     */
    NONE
}
