/*
 * Connects the settings fragment to its inflated layout. It looks up the cache-size text view into
 * the fragment's field and attaches listeners to the push switch, the row views and the logout
 * button. Every lookup is required, so a layout missing any of these ids fails during bind rather
 * than later. All click listeners hand the tapped view to the same target.onClick, which tells
 * them apart by id, and the switch also passes its checked state to target.onChecked. unbind only
 * clears the one field and leaves the listeners on the views.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class MeSettingFrag$$ViewBinder<T extends tv.buka.theclass.ui.fragment.MeSettingFrag> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;

        // findRequiredView fails with the quoted description when the id is absent, and castView
        // fails the same way if the view found is not a TextView.
        view = finder.findRequiredView(source, R.id.tv_clean_cache, "field 'tvCleanCache'");

        //noinspection unchecked
        target.tvCleanCache = (TextView) finder.castView(view, R.id.tv_clean_cache, "field 'tvCleanCache'");


        // The switch gets two listeners: a change of checked state goes to onChecked with the new
        // value, while a tap also reaches onClick with the switch itself as the view.
        view = finder.findRequiredView(source, R.id.swi_push, "method 'onChecked' and method 'onClick'");

        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.onChecked(p1);
                    }
                });
        // DebouncingOnClickListener ignores a repeat click that arrives before the previous one
        // has been handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }

                });


        view = finder.findRequiredView(source, R.id.cv_push, "method 'onClick'");

        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }

                });


        view = finder.findRequiredView(source, R.id.cv_suggest, "method 'onClick'");

        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }

                });


        view = finder.findRequiredView(source, R.id.cv_clean_cache, "method 'onClick'");

        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }

                });


        view = finder.findRequiredView(source, R.id.cv_common_question, "method 'onClick'");

        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }

                });


        view = finder.findRequiredView(source, R.id.cv_about_us, "method 'onClick'");

        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }

                });


        view = finder.findRequiredView(source, R.id.btn_logout, "method 'onClick'");

        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }

                });
    }

    @Override
    public void unbind(T target) {

        target.tvCleanCache = null;

    }
}
