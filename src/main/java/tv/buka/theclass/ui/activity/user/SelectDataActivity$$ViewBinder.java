/*
 * Binds the SelectDataActivity list field to the rv_data view for ButterKnife and clears it on
 * unbind; row taps are handled by the activity's adapter.
 */
package tv.buka.theclass.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class SelectDataActivity$$ViewBinder<T extends SelectDataActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_data, "field 'rvData'");
        target.rvData = finder.castView(view, R.id.rv_data, "field 'rvData'");
    }

    @Override
    public void unbind(T target) {
        target.rvData = null;
    }
}
