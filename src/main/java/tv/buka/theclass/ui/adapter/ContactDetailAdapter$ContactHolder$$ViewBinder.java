/*
 * Looks up the four views of a contact row by id, casts each one to its widget type and stores it
 * in the holder's fields. unbind clears the same four fields so the holder no longer points at the
 * row's views.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.buka.theclass.R;

public class ContactDetailAdapter$ContactHolder$$ViewBinder<T extends ContactDetailAdapter.ContactHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the row, and the quoted text names
        // the field in that error; castView then checks the widget type.
        view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = (CircleImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubTitle'");
        target.tvSubTitle = (TextView) finder.castView(view, R.id.tv_subtitle, "field 'tvSubTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
    }

    @Override
    public void unbind(T target) {
        target.ivHead = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.tvRight = null;
    }
}
