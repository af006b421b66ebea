/*
 * Moments list with every post: load fetches posts through MomentsProtocol with argument 0 into
 * mData, and the success view comes from a MomentsCommonAdapter built on that list. Building the
 * view also starts a one-shot timer and registers on RxBus, so delete events can remove posts from
 * the adapter. onDestroy cancels the timer, drops pending handler messages and unregisters.
 */
package tv.buka.theclass.ui.pager;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.base.Refreshable;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.protocol.MomentsProtocol;
import tv.buka.theclass.ui.adapter.MomentsCommonAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * 全部
 */
public class MomentsAllPager extends BasePager<List<MomentInfo>> implements Refreshable{

    private MomentsCommonAdapter mAdapter;

    private Timer mTimer;

    public MomentsAllPager(BaseActivity context) {
        super(context);
    }

    @Override
    protected LoadingPager.LoadResult load() {
        mData = (List<MomentInfo>) new MomentsProtocol().as(0).load();
        return check("");
    }

    @Override
    protected View getSuccessView() {
        // hide the adapter header after 15 seconds
        if (mTimer != null) {
            mTimer.cancel();
        }
        Timer timer = new Timer();
        mTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so it only posts a message and
                // leaves the adapter work to the handler on the handler's thread.
                handler.sendEmptyMessage(5);
            }
        }, 15000);
        return initView();
    }

    private View initView() {
        mAdapter = new MomentsCommonAdapter(mActivity, mData, 0) {

        };
        mAdapter.show();
        RxBus.register(this);
        return mAdapter.getView();
    }

    @Subscribe
    public void onEvent(RxInfo rxInfo) {
        // Events of other types are ignored; for type 110 the event data is cast to an Integer
        // post id.
        if (rxInfo.getType() == 110) {
            mAdapter.deleteItemByPostsId((Integer) rxInfo.getData());
        }
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        handler.removeMessages(5);
        ViewUtil.unbind(mAdapter);
        RxBus.unregister(this);
        super.onDestroy();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mAdapter.hiderHeader();
        }
    };

    @Override
    public void refresh() {
        if (mAdapter != null)
        mAdapter.refresh();
    }
}
