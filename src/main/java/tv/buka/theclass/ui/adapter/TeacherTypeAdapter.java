/*
 * Single-choice list of teacher types. notifyDataSetChanged(item, checked) unchecks every other
 * checked item and queues a row refresh for each one. It then reports the checked state to the
 * class-group listener and stores the chosen id, or 0 when unchecked. init runs on each holder
 * creation and auto-selects the only entry when the list has exactly one.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.ui.holder.TeacherTypeHolder;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.UIUtil;

public class TeacherTypeAdapter extends tv.buka.theclass.base.BaseAdapter<CommonInfo> {
    private Action1<Boolean> mClassGroupSelectListener;
    /**
     * Holds hData.id of the last checked item; 0 when the last change was an uncheck.
     */
    private int mTeacherTypeId;

    public TeacherTypeAdapter(BaseActivity context, List<CommonInfo> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_select_teacher_type, parent, false);
        // Runs on every holder creation, so with a one-item list the auto-select and listener call
        // repeat for each holder made.
        init();
        return new TeacherTypeHolder(mActivity, view, this);
    }

    private void init() {
        // A single choice is checked up front and reported as selected, with no tap needed.
        if (mData.size() == 1) {
            mData.get(0).isChecked = true;
            notifyDataSetChanged(mData.get(0), true);
            onClassGroupSelect(true);
        }
    }

    public void notifyDataSetChanged(final CommonInfo hData, boolean isChecked) {
        for (final CommonInfo data : mData) {
            // Items are matched by _id, while the stored selection below uses id.
            if (data._id != hData._id && data.isChecked) {
                data.isChecked = false;
                // The refresh is posted rather than run inline. indexOf is evaluated when the
                // runnable runs, so it uses the item's position at that time.
                UIUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemChanged(mData.indexOf(data));
                    }
                });
            }
        }
        onClassGroupSelect(isChecked);
        // For example, checking an item whose id is 7 stores 7, and unchecking it stores 0.
        mTeacherTypeId = isChecked ? hData.id : 0;
        LogUtil.d(TAG, "select teacherType, id: " + hData.id + "---" + isChecked);
    }

    /**
     * Returns 0 when nothing is checked, so callers should treat 0 as no selection.
     */
    public int getSelectedTeacherTypeId() {
        return mTeacherTypeId;
    }

    /**
     * 教请求授课班级回调
     */
    public void setOnClassGroupSelectListener(Action1<Boolean> l) {
        mClassGroupSelectListener = l;
    }

    /**
     * Does nothing when no listener is set. Otherwise it forwards the flag as given.
     */
    public void onClassGroupSelect(Boolean isSelected) {
        if (mClassGroupSelectListener != null) {
            mClassGroupSelectListener.call(isSelected);
        }
    }
}
