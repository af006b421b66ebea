/*
 * Empty subclass of Umeng's WXCallbackActivity, which supplies all of its behaviour.
 */
package com.mitabex.student.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {


}
