/*
 * Shows a list of TeacherAbout entries, each as an item_contact row with an avatar, the school
 * name, a grade-and-class line and a right arrow. getHolder inflates the row, and ContactHolder
 * fills its ButterKnife-bound views from mData in refreshView.
 */
package tv.buka.theclass.ui.adapter;

import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.TeacherAbout;
import tv.buka.theclass.utils.image.ImgLoader;

public class ContactAdapter extends tv.buka.theclass.base.BaseAdapter<TeacherAbout> {
    public ContactAdapter(BaseActivity context, List<TeacherAbout> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder<TeacherAbout> getHolder(ViewGroup viewgroup) {
        View view = mLayoutInflater.inflate(R.layout.item_contact, viewgroup, false);
        return new ContactHolder(mActivity,view);
    }

    class ContactHolder extends tv.buka.theclass.base.BaseHolder<TeacherAbout> {
        @Bind(R.id.iv_head)
        CircleImageView ivHead;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_subtitle)
        TextView tvSubtitle;
        @Bind(R.id.tv_right)
        TextView tvRight;

        public ContactHolder(BaseActivity mActivity, View view) {
            super(mActivity, view);
        }

        @Override
        protected void refreshView() {
            // The avatar comes from class_img_url, with R.mipmap.avatar passed to the loader as
            // the default resource.
            ImgLoader.loadToImg(mData.class_img_url, R.mipmap.avatar, ivHead);
            tvTitle.setText(mData.school_name);
            // Example: for a grade_name g and a class_num of 3, the subtitle reads g, a tab, then
            // 3班.
            tvSubtitle.setText(String.format("%s\t%s班", mData.grade_name, mData.class_num));
            // The arrow goes in the relative end slot at its intrinsic size: on the right in
            // left-to-right layouts and on the left in right-to-left ones.
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tvRight, 0, 0, R.mipmap.arrow_right, 0);
        }

    }

}
