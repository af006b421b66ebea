/*
 * Lists CommonInfo entries. Each row is inflated from item_relationship and passed to
 * RelationshipHolder, which fills it in.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.ui.holder.RelationshipHolder;

public class RelationshipAdapter extends tv.buka.theclass.base.BaseAdapter<CommonInfo> {

    public RelationshipAdapter(BaseActivity context, List<CommonInfo> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder getHolder(ViewGroup parent) {
        // Inflated without attaching, so the parent's layout params apply once the list adds the
        // row.
        View view = mLayoutInflater.inflate(R.layout.item_relationship, parent, false);
        return new RelationshipHolder(mActivity, view);
    }
}
