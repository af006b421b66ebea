/*
 * Loads the message list, then shows it in a RecyclerView, or shows a no-messages text view as the
 * empty view.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;

import java.util.List;

import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.bean.MessageInfo;
import tv.buka.theclass.protocol.QueryMessageProtocol;
import tv.buka.theclass.ui.adapter.MessageAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ViewUtil;

/**
 * 消息
 */

public class MeMessageFrag extends BaseFragment<MessageInfo> {

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        // The raw List cast lets the protocol's result be stored as mData, and check then decides
        // the load result from it.
        mData = (List) new QueryMessageProtocol().load();
        return check(mData);
    }

    @Override
    protected View onCreateSuccessView() {
        return ViewUtil.getRecyclerView(new MessageAdapter(mActivity, mData));
    }

    @Override
    protected View getEmptyView(){
        return ViewUtil.getTextView(mActivity, "暂无消息");
    }
}
