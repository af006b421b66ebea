/*
 * Shows one list of names for the user to pick from, chosen by the "selectType" extra, and posts
 * the choice on RxBus before finishing. onCreate builds the names from RelativeUtil and keeps the
 * source list in relatives or grades. select later uses the same selectType to turn the tapped
 * position back into the value it posts.
 */
package tv.buka.theclass.ui.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.GradeInfoBean;
import tv.buka.theclass.bean.ParentIRelativeBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.utils.RelativeUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * 选择关系(selectType 1)、学段(2)、年级(3, 需rangeIndex)，结果通过RxBus 601/602/603 返回
 */
public class SelectDataActivity extends BaseActivity {

    @Bind(R.id.rv_data)
    RecyclerView rvData;

    /**
     * Read once in onCreate. Any value other than 2 or 3 gives the relation list, including the
     * default 1 used when the extra is missing.
     */
    int selectType;
    /**
     * relatives is filled only for relation lists and grades only for grade lists; select reads
     * the one matching selectType.
     */
    List<ParentIRelativeBean> relatives;
    List<GradeInfoBean.Grade> grades;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_data);
        ButterKnife.bind(this);
        UIUtil.initStatusBarWithFullColor(this);

        selectType = getIntent().getIntExtra("selectType", 1);
        // Names are added in source order, so a row's position is also its index in the ranges,
        // grades or relatives.
        List<String> names = new ArrayList<>();
        String title;
        switch (selectType) {
            case 2:
                title = "选择学段";
                for (GradeInfoBean.Range range : RelativeUtil.getGrade().ranges) {
                    names.add(range.name);
                }
                break;
            case 3:
                title = "选择年级";
                // Defaults to the first range when "rangeIndex" is absent. For example, rangeIndex
                // 1 lists the grades of the second range.
                int rangeIndex = getIntent().getIntExtra("rangeIndex", 0);
                grades = RelativeUtil.getGrade().ranges.get(rangeIndex).grades;
                for (GradeInfoBean.Grade grade : grades) {
                    names.add(grade.name);
                }
                break;
            default:
                title = "选择关系";
                relatives = RelativeUtil.getParentRelatives();
                // A null relation list gives an empty screen instead of failing in onCreate.
                if (relatives != null) {
                    for (ParentIRelativeBean bean : relatives) {
                        names.add(bean.name);
                    }
                }
                break;
        }
        initToolbar(title, true);

        BaseAdapter<String> adapter = new BaseAdapter<String>(mActivity, names) {
            @Override
            protected BaseHolder<String> getHolder(ViewGroup parent) {
                View view = mLayoutInflater.inflate(R.layout.item_select_data, parent, false);
                return new BaseHolder<String>(mActivity, view) {
                    TextView tvName;

                    @Override
                    protected void initView() {
                        super.initView();
                        tvName = (TextView) itemView.findViewById(R.id.tv_name);
                    }

                    @Override
                    protected void refreshView() {
                        tvName.setText(mData);
                    }
                };
            }
        };
        adapter.setOnItemClickListener(new BaseHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                select(position);
            }
        });
        rvData.setLayoutManager(new LinearLayoutManager(mActivity));
        rvData.setAdapter(adapter);
    }

    private void select(int position) {
        RxInfo rxInfo = new RxInfo();
        switch (selectType) {
            case 2:
                // Range selection posts the position itself, not a range object; tapping the third
                // row posts 2 with EVENT_602. Relation and grade selection post the chosen bean.
                rxInfo.setType(RxInfo.EVENT_602).setData(position);
                break;
            case 3:
                rxInfo.setType(RxInfo.EVENT_603).setData(grades.get(position));
                break;
            default:
                rxInfo.setType(RxInfo.EVENT_601).setData(relatives.get(position));
                break;
        }
        RxBus.post(rxInfo);
        finish();
    }
}
