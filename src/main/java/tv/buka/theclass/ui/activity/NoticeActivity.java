/*
 * Shows notices from a local notice table, opened through a NoticeHelper for the current user id,
 * newest first, and marks them read once shown. onCreate puts the adapter into its loading state.
 * loadNotice then reads every row in one DatabaseControler page. On a non-empty result it shows
 * the rows and calls markAllRead, which sets each isRead 0 row to 1. The static hasNotice counts
 * the remaining unread rows for a red-dot check without opening this screen. Tapping a row hands
 * off to NoticeBean.jumpToActivity.
 */
package tv.buka.theclass.ui.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.DatabaseControler;
import tv.buka.theclass.bean.NoticeBean;
import tv.buka.theclass.ui.adapter.BaseAdapter;
import tv.buka.theclass.ui.adapter.MyRecyclerAdapter;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.database.NoticeHelper;

/**
 * 消息事件：本地数据库notice表里收到的通知，新的在前；打开后全部记为已读
 */
public class NoticeActivity extends BaseActivity {

    private List<NoticeBean> mData = new ArrayList<>();
    private NoticeAdapter mAdapter;

    /**
     * 是否有未读的通知，用来显示红点
     */
    public static boolean hasNotice() {
        // Static, so it takes the application context from UIUtil.
        NoticeHelper helper = new NoticeHelper(UIUtil.getContext(), UserUtil.getUserId());
        try {
            // Counts rows whose isRead is "0"; the finally block reaches finish() even if the
            // query throws.
            return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), NoticeHelper.TABLE_NAME,
                    "isRead=?", new String[]{"0"}) > 0;
        } finally {
            helper.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initToolbar("消息", true);

        mAdapter = new NoticeAdapter(this, mData);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Shows the loading state until the query callback replaces it.
        mAdapter.loadStart();
        loadNotice();
    }

    private void loadNotice() {
        NoticeHelper helper = new NoticeHelper(this, UserUtil.getUserId());
        // The row count sets the size of the single page. With 0 rows, Math.max gives pageSize 1
        // and the result is simply an empty list.
        int count = (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), NoticeHelper.TABLE_NAME);
        // 一页取完全部，getData按时间倒序给出
        new DatabaseControler<NoticeBean>(helper).page(0).pageSize(Math.max(count, 1))
                .execute(new Action1<List<NoticeBean>>() {
                    @Override
                    public void call(List<NoticeBean> list) {
                        // Replaces rather than appends, so reloading never duplicates rows.
                        mData.clear();
                        mData.addAll(list);
                        if (mData.isEmpty()) {
                            mAdapter.loadEmpty();
                        } else {
                            mAdapter.loadSuccess();
                            // Runs only when rows were shown. Afterwards hasNotice reports false
                            // until a new unread row is stored.
                            markAllRead();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // A read failure switches the adapter to its error state.
                        mAdapter.loadError();
                    }
                });
    }

    private void markAllRead() {
        NoticeHelper helper = new NoticeHelper(this, UserUtil.getUserId());
        ContentValues values = new ContentValues();
        values.put("isRead", 1);
        // Updates every row still at 0, not only the rows on screen.
        helper.getWritableDatabase().update(NoticeHelper.TABLE_NAME, values, "isRead=?", new String[]{"0"});
        helper.finish();
    }

    class NoticeAdapter extends MyRecyclerAdapter<NoticeBean> {

        public NoticeAdapter(Context context, List<NoticeBean> data) {
            super(context, data, R.layout.item_notifation);
        }

        @Override
        public void onInjectView(BaseAdapter.RecyclerHolder holder, final NoticeBean data, int position) {
            holder.setText(R.id.operation, data.userOperationContent);
            holder.setText(R.id.title, data.title);
            // Views are set back to VISIBLE on purpose, because a reused holder may still be GONE
            // from an earlier row with no content.
            if (TextUtils.isEmpty(data.content)) {
                holder.get(R.id.content).setVisibility(View.GONE);
            } else {
                holder.get(R.id.content).setVisibility(View.VISIBLE);
                holder.setText(R.id.content, data.content);
            }
            // receiveTime is turned into a string because TimeUtil takes text.
            holder.setText(R.id.time, TimeUtil.getTimeShowString(data.receiveTime + ""));
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.jumpToActivity(mActivity);
                }
            });
        }

        @Override
        protected View getEmptyView(ViewGroup parent) {
            // Replaces the adapter's default empty view with the notice-specific layout.
            return mInflater.inflate(R.layout.none_notifation, parent, false);
        }
    }
}
