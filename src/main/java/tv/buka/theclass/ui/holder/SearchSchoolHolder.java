/*
 * Shows one school search result as a single line of text: refreshView writes the school_name of
 * the current SelectDetailInfo into tvSchoolName.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.SelectDetailInfo;

/**
 * Description: 搜索校园
 */

public class SearchSchoolHolder extends BaseHolder<SelectDetailInfo> {
    @Bind(R.id.tv_school_name)
    TextView tvSchoolName;
    public SearchSchoolHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);
    }

    @Override
    protected void refreshView() {
        // mData must be set before this runs.
        tvSchoolName.setText(mData.school_name);
    }

}
