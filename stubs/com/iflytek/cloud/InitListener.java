// Stand-in for the iFlytek MSC speech SDK: hears when a speech object is ready (code 0 = success).
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
