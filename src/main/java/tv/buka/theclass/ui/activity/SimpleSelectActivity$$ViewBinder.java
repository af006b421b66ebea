/*
 * Connects SimpleSelectActivity's recyclerView field to the view with id recycler_view on bind,
 * failing with a message naming the field if the layout lacks it, and clears the field on unbind.
 */
package tv.buka.theclass.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class SimpleSelectActivity$$ViewBinder<T extends SimpleSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
