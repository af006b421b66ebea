/*
 * Replaces the parent's profile request with one that also returns a video url and interest
 * groups. The reply is shown without checking any status code. The video url is stored before
 * showOrganization runs so the header image becomes playable. The interest section, which the
 * parent never touches, appears only when the group list is non-empty, and teachers and materials
 * still load through showOrganization.
 */
package tv.buka.theclass.ui.activity;

import rx.functions.Action1;

import tv.buka.theclass.bean.OrgainzationInfo;
import tv.buka.theclass.protocol.OriganizationContentProtocal;
import tv.buka.theclass.ui.adapter.OrganizationInterestAdapter;

/**
 * 机构详情：在机构主页之外还有机构视频和可加入的兴趣小组
 */
public class ShopContentActivity extends OriganizationActivity {

    @Override
    protected void loadOrganization() {
        new OriganizationContentProtocal().withId(mOrganizationId).execute(new Action1<OrgainzationInfo>() {
            @Override
            public void call(OrgainzationInfo info) {
                mVideoUrl = info.organization_mp4_url;
                showOrganization(info.organization_name, info.organization_logo_url, info.organization_img_url,
                        info.organization_description, info.organization_address, info.organization_tel);
                boolean hasGroups = info.interest_group_list != null && !info.interest_group_list.isEmpty();
                showSection(llOrgInterest, rvOrgInterest,
                        hasGroups ? new OrganizationInterestAdapter(mActivity, info.interest_group_list) : null);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                loadError();
            }
        });
    }
}
