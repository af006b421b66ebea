/*
 * Shows class groups for single selection. Checking one group unchecks any other checked group,
 * stores the chosen group's class_id, and reports the checked state to an optional
 * Action1<Boolean> listener. When the list holds exactly one group, it is selected automatically
 * while holders are created. Each ClassGroupHolder is given this adapter.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.ClassGroupInfo;
import tv.buka.theclass.ui.holder.ClassGroupHolder;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.UIUtil;

public class ClassGroupAdapter extends tv.buka.theclass.base.BaseAdapter<ClassGroupInfo> {
    /**
     * Holds the class_id of the checked group, and 0 when none is checked.
     */
    private int mClassId;
    private Action1<Boolean> mClassGroupSelectListener;

    public ClassGroupAdapter(BaseActivity context, List<ClassGroupInfo> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder<ClassGroupInfo> getHolder(ViewGroup viewgroup) {
        View view = mLayoutInflater.inflate(R.layout.item_select_class, viewgroup, false);
        // init runs on every holder creation. With a one-item list, the auto-check and the
        // listener call therefore repeat for each holder built.
        init();
        return new ClassGroupHolder(mActivity, view, this);
    }

    private void init() {
        if (mData.size() == 1) {
            mData.get(0) .isChecked= true;
            notifyDataSetChanged(mData.get(0), true);
            onClassGroupSelect(true);
        }
    }

    public void notifyDataSetChanged(ClassGroupInfo hData, boolean isChecked) {
        for (ClassGroupInfo data : mData) {
            // Groups are compared by _id, so the passed group keeps its state and only other
            // checked groups are cleared. The notifyItemChanged calls go through UIUtil.post
            // instead of running inline, and indexOf is evaluated when each runnable runs.
            if (data._id != hData._id && data.isChecked) {
                data.isChecked = false;
                UIUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemChanged(mData.indexOf(data));
                    }
                });
            }
        }
        onClassGroupSelect(isChecked);
        // getSelectedClassId reports class_id, not _id. Unchecking resets it to 0 even though the
        // listener has just been told false.
        mClassId = isChecked ? hData.class_id : 0;
        LogUtil.d(TAG, "select class-group, id: " + hData.class_id + "---" + isChecked);
    }


    public int getSelectedClassId() {
        return mClassId;
    }

    public void setOnClassGroupSelectListener(Action1<Boolean> l){
        mClassGroupSelectListener = l;
    }

    public void  onClassGroupSelect(Boolean isSelected){
        // With no listener set, the selection change is not reported anywhere.
        if(mClassGroupSelectListener != null)
            mClassGroupSelectListener.call(isSelected);
    }

}
