/*
 * Finds thirteen views by id in the organization screen's layout and stores each in the target
 * field of the same name. unbind sets all thirteen back to null.
 */
package tv.buka.theclass.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.buka.theclass.R;

public class OriganizationActivity$$ViewBinder<T extends OriganizationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. The first missing id stops binding with an error naming its quoted
   * field, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_org_img, "field 'ivOrgImg'");
    // castView is generic, so the field type sets the cast. A view of another class fails inside
    // castView with the same quoted field name.
    target.ivOrgImg = finder.castView(view, R.id.iv_org_img, "field 'ivOrgImg'");
    view = finder.findRequiredView(source, R.id.iv_org_play, "field 'ivOrgPlay'");
    target.ivOrgPlay = finder.castView(view, R.id.iv_org_play, "field 'ivOrgPlay'");
    view = finder.findRequiredView(source, R.id.iv_org_logo, "field 'ivOrgLogo'");
    target.ivOrgLogo = finder.castView(view, R.id.iv_org_logo, "field 'ivOrgLogo'");
    view = finder.findRequiredView(source, R.id.tv_org_name, "field 'tvOrgName'");
    target.tvOrgName = finder.castView(view, R.id.tv_org_name, "field 'tvOrgName'");
    view = finder.findRequiredView(source, R.id.tv_org_address, "field 'tvOrgAddress'");
    target.tvOrgAddress = finder.castView(view, R.id.tv_org_address, "field 'tvOrgAddress'");
    view = finder.findRequiredView(source, R.id.tv_org_tel, "field 'tvOrgTel'");
    target.tvOrgTel = finder.castView(view, R.id.tv_org_tel, "field 'tvOrgTel'");
    view = finder.findRequiredView(source, R.id.tv_org_description, "field 'tvOrgDescription'");
    target.tvOrgDescription = finder.castView(view, R.id.tv_org_description, "field 'tvOrgDescription'");
    view = finder.findRequiredView(source, R.id.ll_org_interest, "field 'llOrgInterest'");
    target.llOrgInterest = finder.castView(view, R.id.ll_org_interest, "field 'llOrgInterest'");
    view = finder.findRequiredView(source, R.id.rv_org_interest, "field 'rvOrgInterest'");
    target.rvOrgInterest = finder.castView(view, R.id.rv_org_interest, "field 'rvOrgInterest'");
    view = finder.findRequiredView(source, R.id.ll_org_teacher, "field 'llOrgTeacher'");
    target.llOrgTeacher = finder.castView(view, R.id.ll_org_teacher, "field 'llOrgTeacher'");
    view = finder.findRequiredView(source, R.id.rv_org_teacher, "field 'rvOrgTeacher'");
    target.rvOrgTeacher = finder.castView(view, R.id.rv_org_teacher, "field 'rvOrgTeacher'");
    view = finder.findRequiredView(source, R.id.ll_org_data, "field 'llOrgData'");
    target.llOrgData = finder.castView(view, R.id.ll_org_data, "field 'llOrgData'");
    view = finder.findRequiredView(source, R.id.rv_org_data, "field 'rvOrgData'");
    target.rvOrgData = finder.castView(view, R.id.rv_org_data, "field 'rvOrgData'");
  }

  /**
   * Nulls every field that bind set, so the target keeps no references to the views afterwards.
   */
  @Override public void unbind(T target) {
    target.ivOrgImg = null;
    target.ivOrgPlay = null;
    target.ivOrgLogo = null;
    target.tvOrgName = null;
    target.tvOrgAddress = null;
    target.tvOrgTel = null;
    target.tvOrgDescription = null;
    target.llOrgInterest = null;
    target.rvOrgInterest = null;
    target.llOrgTeacher = null;
    target.rvOrgTeacher = null;
    target.llOrgData = null;
    target.rvOrgData = null;
  }
}
