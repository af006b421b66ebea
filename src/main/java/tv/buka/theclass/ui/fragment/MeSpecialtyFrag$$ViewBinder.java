/*
 * Binds the specialty fragment's three views from the layout: the header container as a plain
 * View, the grid RecyclerView and the empty-state TextView. Each id is required, so a layout
 * lacking one fails during bind. unbind nulls all three fields so the fragment drops its view
 * references.
 */
package tv.buka.theclass.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class MeSpecialtyFrag$$ViewBinder<T extends tv.buka.theclass.ui.fragment.MeSpecialtyFrag> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;

        view = finder.findRequiredView(source, R.id.v_head_view, "field 'vHeadView'");

        target.vHeadView = view;


        view = finder.findRequiredView(source, R.id.rv_specialty, "field 'rvSpecialty'");

        //noinspection unchecked
        target.rvSpecialty = (RecyclerView) finder.castView(view, R.id.rv_specialty, "field 'rvSpecialty'");


        view = finder.findRequiredView(source, R.id.tv_nothing, "field 'tvNothing'");

        //noinspection unchecked
        target.tvNothing = (TextView) finder.castView(view, R.id.tv_nothing, "field 'tvNothing'");
    }

    @Override
    public void unbind(T target) {

        target.vHeadView = null;

        target.rvSpecialty = null;

        target.tvNothing = null;

    }
}
