package tv.buka.theclass.ui.adapter;

import android.view.ViewGroup;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.SelectDetailInfo;

/**
 * 选择学校／班级 的adapter
 */
public class SelectDetailAdapter extends tv.buka.theclass.base.BaseAdapter<SelectDetailInfo> {
    private final int mSelectType;

    /**
     * The select type is fixed when the adapter is built, since mSelectType is final.
     */
    public SelectDetailAdapter(BaseActivity context, List<SelectDetailInfo> data, int selectType) {
        super(context, data);
        mSelectType = selectType;
    }

    @Override
    protected BaseHolder getHolder(ViewGroup parent) {
        mLayoutInflater.inflate(R.layout.item_select, parent, false);
        return null;
    }
}
