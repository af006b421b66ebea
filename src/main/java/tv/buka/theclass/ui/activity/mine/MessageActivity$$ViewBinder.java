package tv.buka.theclass.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_notice, "field 'textNotice'");
        target.textNotice = finder.castView(view, R.id.text_notice, "field 'textNotice'");
        view = finder.findRequiredView(source, R.id.point_notice, "field 'pointNotice'");
        target.pointNotice = view;
        view = finder.findRequiredView(source, R.id.line_notice, "field 'lineNotice'");
        target.lineNotice = view;
        view = finder.findRequiredView(source, R.id.text_mesage, "field 'textMesage'");
        target.textMesage = finder.castView(view, R.id.text_mesage, "field 'textMesage'");
        view = finder.findRequiredView(source, R.id.point_message, "field 'pointMessage'");
        target.pointMessage = view;
        view = finder.findRequiredView(source, R.id.line_message, "field 'lineMessage'");
        target.lineMessage = view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.pull_layout, "field 'pullLayout'");
        target.pullLayout = finder.castView(view, R.id.pull_layout, "field 'pullLayout'");
        view = finder.findRequiredView(source, R.id.tv_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.container_notice, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.container_message, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.textNotice = null;
        target.pointNotice = null;
        target.lineNotice = null;
        target.textMesage = null;
        target.pointMessage = null;
        target.lineMessage = null;
        target.recyclerView = null;
        target.pullLayout = null;
    }
}
