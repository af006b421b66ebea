/*
 * Shows MomentInfo records as homework list rows built from homework_list_item, each giving the
 * teacher name as the title, the post content, and the formatted creation time.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AutoAdapter;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.utils.TimeUtil;

public class WorkListAdapter extends AutoAdapter<MomentInfo> {
    public WorkListAdapter(BaseActivity context, List<MomentInfo> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder<MomentInfo> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.homework_list_item, parent, false);
        // An anonymous holder is used instead of bound fields. Its refreshView looks up the three
        // TextViews with findViewById before setting their text, so the lookups repeat every time
        // a row is refreshed.
        return new BaseHolder<MomentInfo>(mActivity, view) {

            TextView title;
            TextView content;
            TextView time;

            @Override
            protected void refreshView() {

                title = (TextView) itemView.findViewById(R.id.title_str);
                content = (TextView) itemView.findViewById(R.id.content_str);
                time = (TextView) itemView.findViewById(R.id.time_str);

                title.setText(mData.teacher_name);
                content.setText(mData.posts_content);
                time.setText(TimeUtil.getTimeFormat(mData.posts_create_time));

            }
        };
    }
}
