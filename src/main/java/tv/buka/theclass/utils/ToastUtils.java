/*
 * Short-name aliases forwarding straight to ToastUtil's showToast and cancel.
 */
package tv.buka.theclass.utils;

/**
 * Same toasts as ToastUtil.
 */
public class ToastUtils {

    public static void showShort(String msg) {
        ToastUtil.showToast(msg);
    }

    public static void cancel() {
        ToastUtil.cancel();
    }
}
