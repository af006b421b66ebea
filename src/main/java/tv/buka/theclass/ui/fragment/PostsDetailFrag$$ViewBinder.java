/*
 * Binds the views of PostsDetailFrag's layout to its fields and connects three of them to its
 * onClick. bind finds each view by id with findRequiredView and casts it to the field's type. For
 * the comment, other and like buttons it also attaches a debouncing listener that forwards to
 * target.onClick. unbind clears the five fields that bind set.
 */
package tv.buka.theclass.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelveto.pulllayout.PullLayout;

import tv.buka.theclass.R;

public class PostsDetailFrag$$ViewBinder<T extends PostsDetailFrag> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description strings name the field, and for the buttons also the method, that each
        // view is bound to.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'rv'");
        target.rv = finder.castView(view, R.id.recycler_view, "field 'rv'");
        view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onClick'");
        target.btnComment = finder.castView(view, R.id.btn_comment, "field 'btnComment'");
        // DebouncingOnClickListener forwards taps to doClick, which passes the tapped view on so
        // PostsDetailFrag.onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {target.onClick(p0);}
        });
        view = finder.findRequiredView(source, R.id.ib_other, "field 'ibOther' and method 'onClick'");
        target.ibOther = finder.castView(view, R.id.ib_other, "field 'ibOther'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {target.onClick(p0);}
        });
        view = finder.findRequiredView(source, R.id.btn_like, "field 'btnLike' and method 'onClick'");
        target.btnLike = finder.castView(view, R.id.btn_like, "field 'btnLike'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {target.onClick(p0);}
        });
        view = finder.findRequiredView(source, R.id.pull_layout, "field 'pullLayout'");
        target.pullLayout = finder.castView(view, R.id.pull_layout, "field 'pullLayout'");
    }

    /**
     * Only the field references are cleared here; the click listeners set in bind stay on the
     * views.
     */
    @Override public void unbind(T target) {
        target.rv = null;
        target.btnComment = null;
        target.ibOther = null;
        target.btnLike = null;
        target.pullLayout = null;
    }
}
