/*
 * Hands the whole screen to MeInformationAdapter. The adapter is built and bound on the inflated
 * layout, told that data changed on each onStart, given every activity result, and unbound when
 * the fragment is destroyed.
 */
package tv.buka.theclass.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.ui.adapter.MeInformationAdapter;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.ViewUtil;

public class MeInformationFrag extends BaseFragment {

    private MeInformationAdapter mAdapter;
    @Override
    protected LoadingPager.LoadResult onLoadData() {
        return check("");
    }

    @Override
    protected View onInjectView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to the container; the returned view is what the fragment
        // displays.
        View view = inflater.inflate(R.layout.fragment_me_information, container, false);
        mAdapter = new MeInformationAdapter(mActivity, view);
        ViewUtil.bind(mAdapter, view);
        mAdapter.init();
        return view;
    }

    @Override
    public void onStart() {
        // Relies on onInjectView having already created mAdapter, since there is no null check
        // here.
        mAdapter.setDataChanged();
        super.onStart();
    }

    @Override
    protected View onCreateSuccessView() {
        return mView;
    }

    @Override
    public void onDestroy() {
        ViewUtil.unbind(mAdapter);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded whatever its request code; the adapter decides which ones to
        // handle.
        mAdapter.onActivityResult(requestCode, resultCode, data);
    }
}
