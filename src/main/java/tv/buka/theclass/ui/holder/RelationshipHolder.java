/*
 * Shows one relationship option and, when its row is tapped, posts the option on RxBus as an
 * EVENT_1 RxInfo, then finishes the host activity.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.base.CommonInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * 与孩子的关系，点击后把选择的关系发回完善资料页
 */
public class RelationshipHolder extends BaseHolder<CommonInfo> {
    @Bind(R.id.tv_name)
    TextView tvName;

    public RelationshipHolder(BaseActivity activity, View view) {
        super(activity, view);
    }

    @Override
    protected void refreshView() {
        tvName.setText(mData.name);
        // The click listener is set again on each refresh, so it posts the item currently bound.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxBus.post(new RxInfo().setType(RxInfo.EVENT_1).setData(mData));
                // Finishing right after the post means each tap both reports the choice and closes
                // the screen.
                mActivity.finish();
            }
        });
    }
}
