// Stand-in for the iFlytek MSC speech SDK: one evaluation result, an XML document as text.
package com.iflytek.cloud;

public class EvaluatorResult {

    private String result;

    public EvaluatorResult(String result) {
        this.result = result;
    }

    public String getResultString() {
        return result;
    }
}
