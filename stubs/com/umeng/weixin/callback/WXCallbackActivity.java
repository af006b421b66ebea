// Stand-in for the Umeng WeChat share callback screen, which WeChat opens to hand back a share's outcome.
// There is no WeChat here, so the screen has nothing to hand on and closes at once.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
