/*
 * Adapts a list of WorkFormInfo records to rows of the item_work_form layout. getHolder inflates
 * one row and wraps it in a WorkFormHolder, whose @Bind fields are filled by the matching
 * ViewBinder. refreshView then copies the holder's current record into those views, formatting
 * each value through a string resource.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.WorkFormInfo;
import tv.buka.theclass.ui.holder.MomentHolder;
import tv.buka.theclass.ui.widget.NineGridImageView;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.UIUtil;

public class WorkFormAdapter extends tv.buka.theclass.base.BaseAdapter<WorkFormInfo> {

    public WorkFormAdapter(BaseActivity context, List<WorkFormInfo> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder<WorkFormInfo> getHolder(ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout params, and the list attaches the
        // row itself.
        View viwe = mLayoutInflater.inflate(R.layout.item_work_form, parent, false);
        return new WorkFormHolder(mActivity, viwe);
    }

    class WorkFormHolder extends BaseHolder<WorkFormInfo>{

        /**
         * These fields are package-private so the ViewBinder in this package can assign them
         * directly.
         */
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_subject)
        TextView tvSubject;
        @Bind(R.id.tv_grade)
        TextView tvGrade;
        @Bind(R.id.tv_student_count)
        TextView tvStudentCount;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.ngv_work)
        NineGridImageView ngvWork;
        @Bind(R.id.tv_com_progress)
        TextView tvComProgress;

        public WorkFormHolder(BaseActivity activity, View view) {
            super(activity, view);
        }

        @Override
        protected void refreshView() {
            tvDate.setText(TimeUtil.getTimeFormat(mData.date));
            tvSubject.setText(UIUtil.getString(R.string.subject_s, mData.subject));
            tvGrade.setText(UIUtil.getString(R.string.grade_s, mData.grade));
            tvStudentCount.setText(UIUtil.getString(R.string.student_count_s, mData.student_count));
            tvContent.setText(UIUtil.getString(R.string.content_s, mData.content));
            // The image grid gets a new NineImageAdapter on each refresh, and then the URL list
            // that MomentHolder.getUrlList builds from the record's imgs field.
            ngvWork.setAdapter(new NineImageAdapter());
            ngvWork.setImagesData(MomentHolder.getUrlList(mData.imgs));
            tvComProgress.setText(UIUtil.getString(R.string.comp_progress_s, mData.complete_person_count));
        }
    }
}
