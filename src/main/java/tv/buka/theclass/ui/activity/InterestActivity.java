/*
 * Shows the moments feed of one interest group: the group from the launching intent supplies the
 * toolbar title and the id for a moments pager, whose view is added to the layout's container.
 */
package tv.buka.theclass.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BasePager;
import tv.buka.theclass.bean.InterestLikeInfo;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.ui.pager.MomentsInterestPager;

public class InterestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest);
        initView();
    }

    private void initView() {
        // Read from the "interest" extra and used right away, so the launching intent must carry
        // it.
        InterestLikeInfo info = (InterestLikeInfo) getIntent().getSerializableExtra("interest");
        RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        initToolbar(toolbar, info.interest_group_name, true);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.interest_pager);

        BasePager<List<MomentInfo>> pager = new MomentsInterestPager(mActivity, info.interest_group_id);
        // The group name is handed to the pager as extra data before show() runs and its view is
        // attached.
        pager.setExtraData(info.interest_group_name);
        pager.show();
        if (linearLayout != null) {
            linearLayout.addView(pager.getView());
        }
    }
}
