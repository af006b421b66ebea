/*
 * Shows each string from the "data" extra as a row and reports the tapped row's index. A missing
 * extra yields an empty list. A tap posts the index through RxBus and finishes, so whoever listens
 * for that event must already be registered when the tap happens.
 */
package tv.buka.theclass.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.ui.adapter.BaseAdapter;
import tv.buka.theclass.ui.adapter.MyRecyclerAdapter;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * Single-choice list of the strings in the "data" extra. The chosen index goes out as RxBus 600,
 * then the screen closes.
 */
public class SimpleSelectActivity extends BaseActivity {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_select);
        // Must follow setContentView, since the bound view is looked up in the content just set.
        ButterKnife.bind(this);
        initToolbar("请选择", true);

        List<String> data = getIntent().getStringArrayListExtra("data");
        if (data == null) {
            data = new ArrayList<>();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new MyRecyclerAdapter<String>(mActivity, data, R.layout.item_simple_select) {
            @Override
            public void onInjectView(BaseAdapter.RecyclerHolder holder, String item, final int position) {
                holder.setText(R.id.title, item);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is the row's position in the list as passed in, captured when
                        // the row is bound.
                        select(position);
                    }
                });
            }
        });
    }

    private void select(int position) {
        RxBus.post(new RxInfo().setType(RxInfo.EVENT_600).setData(position));
        finish();
    }
}
