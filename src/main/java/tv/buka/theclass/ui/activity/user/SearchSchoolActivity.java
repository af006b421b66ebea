/*
 * Lets the user pick a school within the learning range passed in the intent. Matches load once on
 * creation and again on each search, shown one name per row. The screen ends by posting either the
 * chosen school or the other-school choice on RxBus and finishing, so any RxBus subscriber
 * receives the answer. mAdapter and tvEmpty are the state that the search callbacks and the
 * item-click listener share.
 */
package tv.buka.theclass.ui.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.bean.SchoolResultBean;
import tv.buka.theclass.prorocolencry.SearchSchoolProtocol;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * 按学段(learnRange)搜索学校，选中的学校通过RxBus 604 返回，选"其它"返回610
 */
public class SearchSchoolActivity extends BaseActivity {

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.rv_school)
    RecyclerView rvSchool;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Learning range read from the "learnRange" extra. It is null when the extra is missing and is
     * passed to every search unchanged.
     */
    String learnRange;
    BaseAdapter<SchoolResultBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_school);
        ButterKnife.bind(this);
        UIUtil.initStatusBarWithFullColor(this);
        initToolbar("选择学校", true);
        learnRange = getIntent().getStringExtra("learnRange");

        // The list starts empty; search() supplies the data later.
        mAdapter = new BaseAdapter<SchoolResultBean>(mActivity, new ArrayList<SchoolResultBean>()) {
            @Override
            protected BaseHolder<SchoolResultBean> getHolder(ViewGroup parent) {
                View view = mLayoutInflater.inflate(R.layout.item_select_data, parent, false);
                return new BaseHolder<SchoolResultBean>(mActivity, view) {
                    TextView tvName;

                    @Override
                    protected void initView() {
                        super.initView();
                        tvName = (TextView) itemView.findViewById(R.id.tv_name);
                    }

                    @Override
                    protected void refreshView() {
                        tvName.setText(mData.name);
                    }
                };
            }
        };
        mAdapter.setOnItemClickListener(new BaseHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the school from the adapter's current data, which is the list set by the
                // latest search response, so a position always refers to what is on screen.
                RxBus.post(new RxInfo().setType(RxInfo.EVENT_604).setData(mAdapter.getData().get(position)));
                finish();
            }
        });
        rvSchool.setLayoutManager(new LinearLayoutManager(mActivity));
        rvSchool.setAdapter(mAdapter);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search, and it is consumed by returning
                // true. Other actions return false so the text view handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // Runs a first search with the box's current text so the list is filled before the user
        // types anything.
        search();
    }

    @OnClick({R.id.tv_search, R.id.tv_other})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Unlike the keyboard search action, the button closes the keyboard before
                // searching.
                UIUtil.hideInputMethod(etSearch);
                search();
                break;
            case R.id.tv_other://列表里没有的学校
                // Posts EVENT_610 with no data, telling the listener that the school is not in the
                // list.
                RxBus.post(new RxInfo().setType(RxInfo.EVENT_610));
                finish();
                break;
        }
    }

    private void search() {
        new SearchSchoolProtocol(learnRange, getTvStr(etSearch))
                .execute(new Action1<BaseBean<List<SchoolResultBean>>>() {
                    @Override
                    public void call(BaseBean<List<SchoolResultBean>> listBaseBean) {
                        // A fresh list is built for every response. Code 1 with data copies the
                        // schools. Code 1 with null data gives an empty list. Any other code shows
                        // the server message and also gives an empty list, so old results never
                        // linger after a response.
                        List<SchoolResultBean> schools = new ArrayList<>();
                        if (listBaseBean.code == 1) {
                            if (listBaseBean.data != null) {
                                schools.addAll(listBaseBean.data);
                            }
                        } else {
                            ToastUtil.showToast(listBaseBean.message);
                        }
                        mAdapter.setDataAndNotifyDataSetChanged(schools);
                        // The empty label shows exactly when the new list is empty, for example
                        // after code 1 with null data or after an error code.
                        tvEmpty.setVisibility(schools.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a failed request the previous results and empty label stay as they
                        // were, and only a network-error toast appears.
                        throwable.printStackTrace();
                        ToastUtil.showToast(R.string.msg_net_error);
                    }
                });
    }
}
