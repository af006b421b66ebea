/*
 * Checks for a newer app version and, when one exists, announces it by broadcast before stopping
 * itself. onStartCommand moves the network load onto the pool from ThreadManager.getSinglePool(),
 * and UpdateUtil.hasNewVersion judges the result. A negative answer stops the service at once,
 * while a positive one goes through sendBroadcastDelay, which waits two seconds and then stops.
 */
package tv.buka.theclass.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.bean.UpdateInfo;
import tv.buka.theclass.protocol.CheckUpdateProtocol;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ThreadManager;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UpdateUtil;

public class CheckUpdateService extends Service {

    private final String TAG = "CheckUpdateService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Service callbacks run on the main thread, so the blocking load() call is moved onto the
        // pool; each start command queues one more check.
        ThreadManager.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                // 网络加载
                CheckUpdateProtocol checkUpdateProtocol = new CheckUpdateProtocol().asId(5);
                final UpdateInfo.DataEntity updateInfo = checkUpdateProtocol.load();

                // 检查版本
                boolean result = UpdateUtil.hasNewVersion(updateInfo);

                if (result) {
                    sendBroadcastDelay(updateInfo);
                } else {
                    LogUtil.d(TAG, "版本无更新，关闭服务...");
                    // stopSelf() without a startId stops the service even if later start commands
                    // are still queued.
                    stopSelf();
                }
            }
        });

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 有更新,发送广播通知外界
     *
     * @param updateInfo 更新信息
     */
    private void sendBroadcastDelay(final UpdateInfo.DataEntity updateInfo) {
        // The 2000 ms delay applies only to the broadcast path; nothing here cancels it if the
        // service is stopped earlier.
        UIUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("updateInfo", updateInfo);
                intent.setAction("tv.buka.theclass.UPDATE_CHECK");
                // Only receivers that hold this permission get the intent, and the update info
                // travels under the "updateInfo" extra.
                sendBroadcast(intent, "tv.buka.theclass.permission.UPDATE_CHECK");
                BaseApplication.isUpdateDown = true;

                LogUtil.d(TAG, "版本有更新，已发送更新广播, 关闭服务...");
                stopSelf();
            }
        }, 2000);
    }

}
