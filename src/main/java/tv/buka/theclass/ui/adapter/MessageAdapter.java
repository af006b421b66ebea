/*
 * Supplies BaseAdapter with a MessageHolder for each MessageInfo row. Each holder wraps a freshly
 * inflated item_me_message view that takes the parent's layout params but is not attached to it,
 * and the activity is passed through to the holder.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.MessageInfo;
import tv.buka.theclass.ui.holder.MessageHolder;

public class MessageAdapter extends tv.buka.theclass.base.BaseAdapter<MessageInfo> {

    public MessageAdapter(BaseActivity context, List<MessageInfo> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder<MessageInfo> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_me_message, parent, false);

        return new MessageHolder(mActivity, view);
    }
}
