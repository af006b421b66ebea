/*
 * Downloads an APK through DownloadProtocol, shows a horizontal progress dialog on the caller's
 * activity, and opens the package installer once the file is saved. Callers bind, then call
 * MyBinder.download. That call stores an optional floating button view in fab_normal, which every
 * later step reads. When the button is present, the dialog can be hidden into it. When it is null,
 * the process exits after the installer starts. The progressDialog field is created in the onStart
 * callback, and the success, failure and progress callbacks all use it.
 */
package tv.buka.theclass.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.View;

import java.io.File;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.factory.FragmentFactory;
import tv.buka.theclass.protocol.DownloadProtocol;
import tv.buka.theclass.utils.AnimationUtil;
import tv.buka.theclass.utils.FileUtil;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;

public class ApkUpdateService extends Service {

    private final String TAG = "ApkUpdateService";

    private View fab_normal;

    private ProgressDialog progressDialog;

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Takes the URL segment after the last '/', drops everything from that segment's last '.', and
     * appends ".apk". For example, "…/app-v2.zip" gives "app-v2.apk". The segment must contain a
     * dot, or substring(0, -1) throws.
     */
    private String getFileName(String url) {
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        String targetFileName = fileName.substring(0, fileName.lastIndexOf("."));
        return targetFileName + ".apk";
    }

    private void download(String url, final Activity activity) {
        // Despite its name, downloadDir is the full target file path. getFilePath also creates the
        // parent directory if it is missing.
        final String downloadDir = getFilePath(url);
        DownloadProtocol download = new DownloadProtocol(url);
        download.download(downloadDir, new DownloadProtocol.DownloadCallback() {
            @Override
            public void onStart() {
                // The dialog is built only here, so the other callbacks depend on onStart having
                // run first.
                showProgress(activity);
            }

            @Override
            public void onSuccess() {
                progressDialog.dismiss();
                File downloadFile = new File(downloadDir);
                if (downloadFile.exists()) {
                    showFab(false);
                    Uri uri = Uri.fromFile(downloadFile);
                    Intent it = new Intent();
                    // NEW_TASK is needed because the installer is started from a Service context
                    // rather than an activity.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.setAction("android.intent.action.VIEW");
                    it.addCategory("android.intent.category.DEFAULT");
                    it.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(it);
                    if (fab_normal == null) { // 强制更新
                        // With no button passed in, all fragments and tracked activities are torn
                        // down and the process ends right after handing the file to the installer.
                        FragmentFactory.destroyFragments();
                        BaseApplication.removeAll();
                        System.exit(0);
                    }
                } else {
                    LogUtil.e("update：=============文件不存在=============");
                }
                // Reached only when the process did not exit, so the button is hidden again before
                // the service stops itself.
                setFabVisibility(View.GONE);
                stopSelf();
            }

            @Override
            public void onFailure(Exception e, String s) {
                ToastUtil.showToast("网络异常");
                LogUtil.e(TAG, e);
                progressDialog.dismiss();
                setFabVisibility(View.GONE);
                // The partial file is removed so the same path does not later hold a truncated
                // APK.
                FileUtil.deleteFile(new File(downloadDir));
                stopSelf();
            }

            @Override
            public void onLoading(int total, int current) {
                // The cast to double avoids integer division. For example, current 512 of total
                // 2048 gives 0.25 × 100 = 25, which suits the dialog's max of 100.
                int currentProgress = (int) ((((double) current / total) * 100));
                progressDialog.setProgress(currentProgress);
            }
        });
    }

    /**
     * Each onBind returns a new instance. Passing a null fab selects the mode in which the app
     * exits after download.
     */
    public class MyBinder extends Binder {
        public void download(View fab, String url, final Activity activity) {
            fab_normal = fab;
            ApkUpdateService.this.download(url, activity);
        }
    }

    private void setFabVisibility(int visibility) {
        if (fab_normal != null) {
            fab_normal.setVisibility(visibility);
        }
    }

    /**
     * The dialog is not cancelable. Its only dismissal path is the "hide" button, which exists
     * only when a fab was supplied. Hiding slides the fab in and rewires its click to slide it out
     * and show this same dialog again.
     */
    private void showProgress(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("版本升级");
        progressDialog.setMessage("正在下载新版本安装包...");
        progressDialog.setIcon(R.mipmap.ic_cloud_download_white_24dp);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        if (fab_normal != null) {
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "隐藏", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    showFab(true);
                    // fab_normal can be replaced by a later binder call, so it is checked again
                    // before its listener is set.
                    if (fab_normal == null)
                        return;
                    fab_normal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showFab(false);
                            progressDialog.show();
                        }
                    });
                }
            });
        }
        progressDialog.show();
    }

    /**
     * Showing slides the fab up from screen height to 0 over 800 ms. Hiding slides it down by
     * screenHeight − top; for example, top 1700 on a 1920-pixel screen moves it 220 pixels. On API
     * 14 and above, a ViewPropertyAnimator to the same offset is also started.
     */
    private void showFab(boolean isShowFab) {
        if (fab_normal == null)
            return;
        if (isShowFab) {
            fab_normal.setVisibility(View.VISIBLE);
            AnimationUtil.setTranslationY(fab_normal, UIUtil.getScreenHeight(), 0, 800, 0);
        } else {
            int top = fab_normal.getTop();
            int screenHeight = UIUtil.getScreenHeight();
            int distance = screenHeight - top;
            AnimationUtil.setTranslationY(fab_normal, 0, distance, 800, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                fab_normal.animate().translationY(distance).setDuration(800).start();
            }
        }
    }

    /**
     * 获取文件存放路径
     */
    public String getFilePath(String url) {
        String dir_update = FileUtil.getDownloadApkDir();
        File file = new File(dir_update);
        if (!file.exists()) {
            LogUtil.d(TAG, Boolean.toString(file.mkdirs()));
        }
        // The directory and file name are joined with no separator added, so any separator must
        // already be part of getDownloadApkDir's value.
        return dir_update + getFileName(url);
    }
}
