/*
 * Connects MainMeFragment's fields to its layout views and routes clicks on eleven of those views
 * to the fragment's one onClick(View). bind looks up each id under the source. Fields declared as
 * plain View are assigned directly, and the rest go through castView. Every clickable view shares
 * that one handler, so onClick tells the views apart by id.
 */
package tv.buka.theclass.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.buka.theclass.R;

public class MainMeFragment$$ViewBinder<T extends MainMeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted description when an id is missing. So every id here
   * must be present in the fragment's layout, including level, which has no field.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // vHeadView, cvMyMsg, cvMyInfo, cvMyBaby, cvSetting and point are typed View, so the found
    // view is stored without a cast.
    view = finder.findRequiredView(source, R.id.v_head_view, "field 'vHeadView'");
    target.vHeadView = view;
    view = finder.findRequiredView(source, R.id.fl_my_history, "field 'flMyHistory' and method 'onClick'");
    target.flMyHistory = finder.castView(view, R.id.fl_my_history, "field 'flMyHistory'");
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // has handled the first one, so a quick double tap opens the target screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_my_specialty, "field 'flMySpecialty' and method 'onClick'");
    target.flMySpecialty = finder.castView(view, R.id.fl_my_specialty, "field 'flMySpecialty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cv_my_msg, "field 'cvMyMsg' and method 'onClick'");
    target.cvMyMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cv_my_information, "field 'cvMyInfo' and method 'onClick'");
    target.cvMyInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cv_my_baby, "field 'cvMyBaby' and method 'onClick'");
    target.cvMyBaby = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cv_setting, "field 'cvSetting' and method 'onClick'");
    target.cvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.point, "field 'point'");
    target.point = view;
    view = finder.findRequiredView(source, R.id.notice, "field 'notice' and method 'onClick'");
    target.notice = finder.castView(view, R.id.notice, "field 'notice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_class, "field 'tvHeaderClass'");
    target.tvHeaderClass = finder.castView(view, R.id.tv_header_class, "field 'tvHeaderClass'");
    view = finder.findRequiredView(source, R.id.my_signin, "field 'mySignin' and method 'onClick'");
    target.mySignin = finder.castView(view, R.id.my_signin, "field 'mySignin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cv_question, "field 'cvQuestion' and method 'onClick'");
    target.cvQuestion = finder.castView(view, R.id.cv_question, "field 'cvQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cv_my_course, "field 'cvMyCourse' and method 'onClick'");
    target.cvMyCourse = finder.castView(view, R.id.cv_my_course, "field 'cvMyCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // level is bound only for its click. With no field, unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.level, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the thirteen fields set in bind; the click listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.vHeadView = null;
    target.flMyHistory = null;
    target.flMySpecialty = null;
    target.cvMyMsg = null;
    target.cvMyInfo = null;
    target.cvMyBaby = null;
    target.cvSetting = null;
    target.point = null;
    target.notice = null;
    target.tvHeaderClass = null;
    target.mySignin = null;
    target.cvQuestion = null;
    target.cvMyCourse = null;
  }
}
