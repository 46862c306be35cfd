// Stand-in for vivo's ad SDK (an ad service, not served by any registry): why an ad failed.
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    /** The code of a load whose position id is blank. */
    public static final int POSITION_ID_BLANK = 1;

    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + code + ", msg='" + msg + "'}";
    }
}
