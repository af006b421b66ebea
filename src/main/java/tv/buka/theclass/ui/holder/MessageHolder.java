/*
 * Fills one message row from a MessageInfo. The title and content are shown as stored, while the
 * creation time goes through TimeUtil.getTimeFormat before display.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.MessageInfo;
import tv.buka.theclass.utils.TimeUtil;

public class MessageHolder extends BaseHolder<MessageInfo> {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_content)
    TextView tvContent;

    public MessageHolder(BaseActivity ac, View v) {
        super(ac, v);
    }

    @Override
    protected void refreshView() {
        tvTitle.setText(mData.message_title);
        // The raw message_create_time is never shown directly; TimeUtil decides its display
        // format.
        tvDate.setText(TimeUtil.getTimeFormat(mData.message_create_time));
        tvContent.setText(mData.message_content);
    }
}
