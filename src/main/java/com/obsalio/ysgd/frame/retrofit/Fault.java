/*
 * Unchecked exception carrying a numeric error code alongside its message, read back through
 * getErrorCode.
 */
package com.obsalio.ysgd.frame.retrofit;

public class Fault extends RuntimeException {
    private int errorCode;
    public Fault(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
