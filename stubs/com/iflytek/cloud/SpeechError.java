// Stand-in for the iFlytek MSC speech SDK: an error reported to a listener.
package com.iflytek.cloud;

public class SpeechError {

    private int errorCode;
    private String description;

    public SpeechError(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public String getPlainDescription(boolean showCode) {
        return showCode ? toString() : description;
    }

    @Override
    public String toString() {
        return description + "（错误码：" + errorCode + "）";
    }
}
