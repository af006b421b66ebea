/*
 * Each row shows one name field of a SelectDetailInfo, chosen by the select type. Tapping a row
 * posts an RxInfo on RxBus, carrying the row's data with type 101 plus the select type. It then
 * finishes the hosting activity, so each visit picks one entry.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.bean.SelectDetailInfo;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * 选择学校／班级 的adapter
 */
public class SelectDetailAdapter extends tv.buka.theclass.base.BaseAdapter<SelectDetailInfo> {
    /**
     * Index into the names array built in refreshView: 0 type name, 1 school name, 2 grade name, 3
     * className. Any other value throws ArrayIndexOutOfBoundsException on the first bind.
     */
    private final int mSelectType;

    public SelectDetailAdapter(BaseActivity context, List<SelectDetailInfo> data, int selectType) {
        super(context, data);
        mSelectType = selectType;
    }

    @Override
    protected BaseHolder getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_select, parent, false);
        return new BaseHolder<SelectDetailInfo>(mActivity, view) {
            @Override
            protected void refreshView() {
                // The array is rebuilt on each bind so it always reflects the item currently bound
                // to this holder.
                String[] names = {mData.school_type_name, mData.school_name, mData.school_grade_name, mData.className};
                ((TextView) itemView.findViewById(R.id.tv_name)).setText(names[mSelectType]);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Subscribers tell levels apart by type. For example, select type 2
                        // (grade) posts type 103.
                        RxBus.post(new RxInfo().setType(101 + mSelectType).setData(mData));
                        // Closing the activity right after posting means at most one selection is
                        // sent per tap.
                        mActivity.finish();
                    }
                });
            }
        };
    }
}
