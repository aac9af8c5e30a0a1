// Stand-in for AQuery (com.androidquery.callback.AjaxStatus): the outcome of a load.
package com.androidquery.callback;

public class AjaxStatus {
    private final int code;

    public AjaxStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
