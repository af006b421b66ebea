/*
 * Adapter for school search results. Each SelectDetailInfo row is inflated from item_school and
 * handed to SearchSchoolHolder, which does the rendering. Empty-list handling is left to
 * AutoAdapter.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AutoAdapter;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.SelectDetailInfo;
import tv.buka.theclass.ui.holder.SearchSchoolHolder;

public class SearchSchoolAdapter extends AutoAdapter<SelectDetailInfo> {
    public SearchSchoolAdapter(BaseActivity context, List<SelectDetailInfo> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder<SelectDetailInfo> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_school, parent, false);
        return new SearchSchoolHolder(mActivity, view);
    }
}
