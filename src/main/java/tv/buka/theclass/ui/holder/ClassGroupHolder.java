/*
 * Shows one selectable class group in a list: an avatar, a title, and a subtitle built from grade
 * text, class number and head teacher. It also shows a check box whose state is stored on the item
 * and reported to the adapter on each tap.
 */
package tv.buka.theclass.ui.holder;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.ClassGroupInfo;
import tv.buka.theclass.ui.adapter.ClassGroupAdapter;
import tv.buka.theclass.utils.image.ImgLoader;

public class ClassGroupHolder  extends BaseHolder<ClassGroupInfo> {
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_subtitle)
    TextView tvSubTitle;
    @Bind(R.id.cb_select)
    AppCompatCheckBox cbSelect;

    private final ClassGroupAdapter mAdapter;

    public ClassGroupHolder(BaseActivity activity, View view,ClassGroupAdapter adapter) {
        super(activity, view);
        this.mAdapter=adapter;
    }

    @Override
    protected void refreshView() {
        // Overwrites the item's _id with the row's current adapter position each time the row is
        // bound.
        mData._id=getAdapterPosition();
        ImgLoader.loadToImg(mData.headImg,R.mipmap.avatar,ivHead);
        // The box itself ignores taps. The row's listener below toggles it, so a tap anywhere on
        // the row has a single effect.
        cbSelect.setClickable(false);
        tvTitle.setText(mData.title);
        tvSubTitle.setText(mData.subTitle+mData.class_num+"班　班主任:"+mData.teacherName);
        cbSelect.setChecked(mData.isChecked);


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the box and copies the new state onto the bound item, so a later rebind
                // shows it again. It then hands the item and state to the adapter; because mData
                // is read at click time, the listener acts on whichever item is currently bound.
                cbSelect.setChecked(!cbSelect.isChecked());
                mData.isChecked = cbSelect.isChecked();
                mAdapter.notifyDataSetChanged(mData,cbSelect.isChecked());
            }
        });
    }


}
