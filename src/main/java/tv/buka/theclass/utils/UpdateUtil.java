/*
 * Decides whether an update is available and shows an update prompt. showUpdateDialog checks the
 * version info, then after a delay builds the dialog through getUpdateAlertDialog. It shows the
 * dialog only if the activity is still alive. updateType 1 gives an optional prompt. Any other
 * value gives a blocking prompt whose only exits are updating or quitting.
 */
package tv.buka.theclass.utils;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.bean.UpdateInfo;
import tv.buka.theclass.bean.VersionInfo;
import tv.buka.theclass.factory.FragmentFactory;
import tv.buka.theclass.utils.text.StringUtil;

public class UpdateUtil {

    /**
     * Shared across calls. Each getUpdateAlertDialog call replaces it, and the button handlers
     * dismiss the dialog they were clicked in rather than this field.
     */
    private static AlertDialog mAlertDialog;

    /**
     * A new version means the info is non-null and has a non-empty download URL.
     */
    public static boolean hasNewVersion(UpdateInfo.DataEntity info) {
        return (info != null && !StringUtil.isEmpty(info.product_version_download_url));
    }

    public static void showUpdateDialog(final View fab, final BaseActivity activity, final VersionInfo updateInfo, long delayTime) {
        // Null info is treated as a network failure. An empty versionUrl is treated as already up
        // to date.
        if (updateInfo == null) {
            ToastUtil.showToast("网络连接异常");
        } else if (StringUtil.isEmpty(updateInfo.versionUrl)) {
            UIUtil.showAlertDialog(activity, "已经是最新版本!");
        } else {
            // The dialog is built and the activity's state checked only when the delayed runnable
            // runs, so an activity that started finishing during the delay never gets the dialog.
            UIUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlertDialog updateAlertDialog = getUpdateAlertDialog(fab, activity, updateInfo);
                    if (updateAlertDialog != null && activity != null && !activity.isFinishing()) {
                        updateAlertDialog.show();
                    }
                }
            }, delayTime);
        }
    }

    public static AlertDialog getUpdateAlertDialog(final View fab, final BaseActivity ctx, final VersionInfo updateInfo) {
        // The URL is checked again because this method is public. Callers must handle the null it
        // returns.
        if (StringUtil.isEmpty(updateInfo.versionUrl)) {
            ToastUtil.showToast("服务器或网络异常");
            return null;
        }
        // 类型 1 为可选更新，其余为强制更新
        if (updateInfo.getUpdataType() == 1) {
            mAlertDialog = new AlertDialog.Builder(ctx)
                    .setTitle("发现新版本: " + UIUtil.getString(R.string.app_name) + updateInfo.versionDisc)
                    .setMessage(updateInfo.description)
                    .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The optional download passes the fab view to NetUtil.loadAPK, while
                            // the forced update passes null.
                            NetUtil.loadAPK(fab, ctx, updateInfo.versionUrl);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // The handler is empty, but AlertDialog buttons close the dialog on their
                        // own, so cancelling still dismisses it.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //取消就跳过，保持原地
                        }
                    })
                    .create();
        } else {
            mAlertDialog = new AlertDialog.Builder(ctx)
                    .setTitle("发现新版本: " + UIUtil.getString(R.string.app_name) + updateInfo.versionDisc)
                    .setMessage(updateInfo.description)
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NetUtil.loadAPK(null, ctx, updateInfo.versionUrl);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Quitting clears the cached fragments, then calls
                            // BaseApplication.removeAll.
                            FragmentFactory.destroyFragments();
                            BaseApplication.removeAll();
                        }
                    })
                    .create();
            // Back presses and outside touches can't close a forced-update dialog, so a button
            // must be chosen.
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.setCancelable(false);
        }
        return mAlertDialog;
    }
}
