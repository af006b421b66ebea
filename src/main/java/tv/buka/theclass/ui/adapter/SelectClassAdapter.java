/*
 * Lists the classes of TeacherAbout entries, one text row each. The row is the grade name followed
 * by the class number.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.TeacherAbout;

public class SelectClassAdapter extends tv.buka.theclass.base.BaseAdapter<TeacherAbout> {
    public SelectClassAdapter(BaseActivity context, List<TeacherAbout> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_one_tv, parent, false);
        return new BaseHolder<TeacherAbout>(mActivity, view) {
            @Override
            protected void refreshView() {
                // The root of item_one_tv is cast to TextView, so that layout's root must be a
                // TextView or this throws ClassCastException.
                TextView tv = (TextView) itemView;
                // The parts are joined without a separator: grade_name, then class_num, then the
                // class suffix character.
                tv.setText(mData.grade_name + mData.class_num + "班");
            }
        };
    }
}
