/*
 * Binds the ten views of the create-class layout onto a CreateClassPager's fields. Six of them
 * (the avatar, the four pickers and the create button) get click listeners that all forward to the
 * pager's single onClick, which branches on the view id. bind has to run after the pager's layout
 * is inflated. unbind clears exactly the fields that bind set.
 */
package tv.buka.theclass.ui.pager;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.buka.theclass.R;

/**
 * T may be CreateClassPager or any subclass, so the same binder serves both and writes straight
 * into the package-visible fields.
 */
public class CreateClassPager$$ViewBinder<T extends CreateClassPager> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed until its field and
    // listener are set.
    View view;
    // findRequiredView fails when the layout has no view with this id, and the description string
    // goes into that error message to name the field and method involved.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    // castView converts the found view to the field's declared type; a layout view of an
    // incompatible class fails here instead of later.
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap does not, for
    // example, open two selection screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_school_type, "field 'tvSchoolType' and method 'onClick'");
    target.tvSchoolType = finder.castView(view, R.id.tv_school_type, "field 'tvSchoolType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Message labels only get a field binding, because they are not listed in the pager's @OnClick
    // ids.
    view = finder.findRequiredView(source, R.id.tv_msg_school_type, "field 'tvMsgSchoolType'");
    target.tvMsgSchoolType = finder.castView(view, R.id.tv_msg_school_type, "field 'tvMsgSchoolType'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName' and method 'onClick'");
    target.tvSchoolName = finder.castView(view, R.id.tv_school_name, "field 'tvSchoolName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_msg_school_name, "field 'tvMsgSchoolName'");
    target.tvMsgSchoolName = finder.castView(view, R.id.tv_msg_school_name, "field 'tvMsgSchoolName'");
    view = finder.findRequiredView(source, R.id.tv_class_session, "field 'tvClassSession' and method 'onClick'");
    target.tvClassSession = finder.castView(view, R.id.tv_class_session, "field 'tvClassSession'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_msg_class_session, "field 'tvMsgClassSession'");
    target.tvMsgClassSession = finder.castView(view, R.id.tv_msg_class_session, "field 'tvMsgClassSession'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName' and method 'onClick'");
    target.tvClassName = finder.castView(view, R.id.tv_class_name, "field 'tvClassName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_msg_class, "field 'tvMsgClass'");
    target.tvMsgClass = finder.castView(view, R.id.tv_msg_class, "field 'tvMsgClass'");
    view = finder.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onClick'");
    target.btnCreate = finder.castView(view, R.id.btn_create, "field 'btnCreate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the pager drop its view references; any code that touches these
    // fields after unbind gets a NullPointerException.
    target.ivHead = null;
    target.tvSchoolType = null;
    target.tvMsgSchoolType = null;
    target.tvSchoolName = null;
    target.tvMsgSchoolName = null;
    target.tvClassSession = null;
    target.tvMsgClassSession = null;
    target.tvClassName = null;
    target.tvMsgClass = null;
    target.btnCreate = null;
  }
}
