// Stand-in for EZVIZ's EZUIError (a play error, by code such as "UE104"), which no registry here serves.
package com.ezvizuikit.open;

public class EZUIError {
    private final String errorString;

    public EZUIError(String errorString) {
        this.errorString = errorString;
    }

    public String getErrorString() {
        return errorString;
    }
}
