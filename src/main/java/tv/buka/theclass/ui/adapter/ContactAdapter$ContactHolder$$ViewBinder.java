/*
 * Binds the four view fields of ContactHolder with ButterKnife's Finder. For each id, bind finds
 * the view as a required view and casts it to the field's type. unbind sets the same fields back
 * to null.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class ContactAdapter$ContactHolder$$ViewBinder<T extends ContactAdapter.ContactHolder> implements ButterKnife.ViewBinder<T> {
 @Override
 public void bind(ButterKnife.Finder finder, T target, Object source) {
  View view;
  // The description string names the field for the error ButterKnife raises when the id is absent
  // from the layout.
  view = (View)finder.findRequiredView(source, tv.buka.theclass.R.id.iv_head, "field 'ivHead'");
  target.ivHead = (de.hdodenhof.circleimageview.CircleImageView)finder.castView(view, tv.buka.theclass.R.id.iv_head, "field 'ivHead'");
  view = (View)finder.findRequiredView(source, tv.buka.theclass.R.id.tv_title, "field 'tvTitle'");
  target.tvTitle = (android.widget.TextView)finder.castView(view, tv.buka.theclass.R.id.tv_title, "field 'tvTitle'");
  view = (View)finder.findRequiredView(source, tv.buka.theclass.R.id.tv_subtitle, "field 'tvSubtitle'");
  target.tvSubtitle = (android.widget.TextView)finder.castView(view, tv.buka.theclass.R.id.tv_subtitle, "field 'tvSubtitle'");
  view = (View)finder.findRequiredView(source, tv.buka.theclass.R.id.tv_right, "field 'tvRight'");
  target.tvRight = (android.widget.TextView)finder.castView(view, tv.buka.theclass.R.id.tv_right, "field 'tvRight'");
 }

 @Override
 public void unbind(T target) {
  // Clearing the fields lets the holder stop referring to views after unbinding.
  target.ivHead = null;
  target.tvTitle = null;
  target.tvSubtitle = null;
  target.tvRight = null;
 }
}
