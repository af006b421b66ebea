/*
 * Started service that checks for a new app version on the shared single-thread pool. If the
 * server reports an update, it waits four seconds, broadcasts the VersionInfo under a permission,
 * marks BaseApplication.isUpdateDown, and stops itself. Otherwise it stops at once. It does not
 * support binding.
 */
package tv.buka.theclass.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

import tv.buka.theclass.base.BaseApplication;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.VersionInfo;
import tv.buka.theclass.protocol.CheckVersionProtocol;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ThreadManager;
import tv.buka.theclass.utils.UIUtil;

public class CheckVersionService extends Service {

    final static String TAG = "update";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ThreadManager.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                VersionInfo info = null;
                try {
                    // Only the first element of the returned list is used. Any exception, such as
                    // a network error, an empty list or a bad cast, leaves info null.
                    info = ((BaseBean<List<VersionInfo>>) new CheckVersionProtocol().load())
                            .data.get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An update type of 0 is treated the same as no result.
                if (info == null || info.getUpdataType() == 0) {
                    stopSelf();
                } else {
                    sendBroadcastDelay(info);
                }
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    private void sendBroadcastDelay(final VersionInfo updateInfo) {
        // The service stays alive until this delayed runnable runs 4000 ms later.
        UIUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent updateIntent = new Intent();
                updateIntent.putExtra("updateInfo", updateInfo);
                updateIntent.setAction("tv.buka.theclass.UPDATE_CHECK");
                // Only receivers holding this permission get the broadcast carrying the
                // VersionInfo extra.
                sendBroadcast(updateIntent, "tv.buka.theclass.permission.UPDATE_CHECK");
                BaseApplication.isUpdateDown = true;
                LogUtil.d(TAG, "版本有更新，已发送更新广播, 关闭服务...");
                stopSelf();
            }
        }, 4000);
    }
}
