/*
 * Shows the images passed in as a three-column grid and lets the user pick up to a limit. The
 * confirm button shows how many images are in BitmapHelper.tempImgs. Pressing it copies that
 * temporary selection into BitmapHelper.images, sets result 201 and closes the activity.
 */
package tv.buka.theclass.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.bean.ImageItem;
import tv.buka.theclass.ui.adapter.SelectImageAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.image.BitmapHelper;

/**
 * 图片选择
 */
public class SelectImageFrag extends BaseFragment<ImageItem> {

    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.btn_ok)
    Button btn_ok;

    /**
     * Selection limit handed to the adapter; setMax has effect only if it is called before
     * initView builds the adapter.
     */
    int max = 9;

    public void setMax(int max) {
        this.max = max;
    }

    @Override
    protected int getBindRes() {
        return R.layout.fragment_select_image;
    }

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        // The arguments must hold a serializable List of ImageItem under the key "bundle".
        mData = (List<ImageItem>) getArguments().getSerializable("bundle");
        return check(mData);
    }

    @Override
    protected View onCreateSuccessView() {
        initView();
        return mView;
    }

    @Override
    protected boolean needShowProgress() {
        return false;
    }

    private void initView() {
        SelectImageAdapter adapter = new SelectImageAdapter(this, mData, max);
        ViewUtil.getGridRecyclerView(mActivity, rv, 3, adapter);

        updateButtonText();
    }

    @OnClick(R.id.btn_ok)
    void onClick(View v) {
        switch (v.getId()) {
            // 完成
            case R.id.btn_ok:
                mActivity.setResult(201);
                // Clearing first makes images an exact copy of tempImgs rather than adding to what
                // was there before.
                BitmapHelper.images.clear();
                BitmapHelper.images.addAll(BitmapHelper.tempImgs);
                mActivity.finish();
                break;
        }
    }

    public void updateButtonText() {
        btn_ok.setText(String.format("完成( %s )", BitmapHelper.tempImgs.size()));
    }
}
