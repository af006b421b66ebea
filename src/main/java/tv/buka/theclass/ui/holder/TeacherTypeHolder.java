/*
 * Shows one teacher type with a checkbox. Taps on the row toggle the box, store the new state in
 * the bound CommonInfo, and pass the item and its state to TeacherTypeAdapter so it can update the
 * other rows.
 */
package tv.buka.theclass.ui.holder;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.ui.adapter.TeacherTypeAdapter;

/**
 * 单选的教师类型行，选中状态保存在CommonInfo.isChecked
 */
public class TeacherTypeHolder extends BaseHolder<CommonInfo> {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.cb_select)
    AppCompatCheckBox cbSelect;

    /**
     * Told about every toggle, so it can change the other rows.
     */
    private final TeacherTypeAdapter mAdapter;

    public TeacherTypeHolder(BaseActivity activity, View view, TeacherTypeAdapter adapter) {
        super(activity, view);
        this.mAdapter = adapter;
    }

    @Override
    protected void refreshView() {
        // The adapter finds the row to uncheck by _id.
        mData._id = getAdapterPosition();
        // The box ignores direct taps, so every toggle goes through the row listener below and the
        // data stays in step with it.
        cbSelect.setClickable(false);
        tvTitle.setText(mData.name);
        cbSelect.setChecked(mData.isChecked);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box is toggled first, then its new state is copied into the data and
                // reported, so the adapter receives the state after the tap.
                cbSelect.setChecked(!cbSelect.isChecked());
                mData.isChecked = cbSelect.isChecked();
                mAdapter.notifyDataSetChanged(mData, cbSelect.isChecked());
            }
        });
    }
}
