/*
 * Connects the activity's seven view fields to the views found in the source by resource id, and
 * attaches a click handler on the sign view that calls the activity's onClick. Each
 * findRequiredView call is paired with castView on the same id, so a missing or wrongly typed view
 * is reported with the quoted field description. unbind sets the same fields back to null.
 */
package tv.buka.theclass.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelveto.pulllayout.PullLayout;

import tv.buka.theclass.R;

public class OfflineCourseDetailActivity$$ViewBinder<T extends OfflineCourseDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.pull_layout, "field 'pullLayout'");
        target.pullLayout = finder.castView(view, R.id.pull_layout, "field 'pullLayout'");
        view = finder.findRequiredView(source, R.id.disable, "field 'disable'");
        target.disable = finder.castView(view, R.id.disable, "field 'disable'");
        view = finder.findRequiredView(source, R.id.sign_num, "field 'signNum'");
        target.signNum = finder.castView(view, R.id.sign_num, "field 'signNum'");
        view = finder.findRequiredView(source, R.id.sign, "field 'sign' and method 'onClick'");
        target.sign = finder.castView(view, R.id.sign, "field 'sign'");
        // The debouncing listener ignores clicks that arrive right after one it has already
        // handled, so quick repeated taps on sign trigger onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick();
          }
        });
        view = finder.findRequiredView(source, R.id.move, "field 'move'");
        target.move = finder.castView(view, R.id.move, "field 'move'");
        view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
        target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
    }

    /**
     * Every field assigned in bind must be cleared here, otherwise the activity keeps holding that
     * view after unbinding.
     */
    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.pullLayout = null;
        target.disable = null;
        target.signNum = null;
        target.sign = null;
        target.move = null;
        target.bottom = null;
    }
}
