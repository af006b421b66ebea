/*
 * Declares a fragment bound to the member_talk_layout resource whose onLoadData and
 * onCreateSuccessView both return null, so it supplies no load result or content view of its own.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.ui.widget.LoadingPager;

public class MemberTalkFlag extends BaseFragment {
    @Override
    protected LoadingPager.LoadResult onLoadData() {
        return null;
    }

    @Override
    protected View onCreateSuccessView() {
        return null;
    }

    @Override
    protected int getBindRes() {
        return R.layout.member_talk_layout;
    }
}
