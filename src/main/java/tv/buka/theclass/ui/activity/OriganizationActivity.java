/*
 * Shows one organization's profile, then fills its expert-team and materials lists. The id read
 * from the launching intent in creatView feeds every request, so it must be set before startLoad
 * runs. loadOrganization fetches the profile, and only a successful, non-empty reply reaches
 * showOrganization. That method fills the header, marks the page loaded and only then starts the
 * teacher and materials requests, which run independently and each hand showSection an adapter, or
 * null when their list is empty. A subclass can override loadOrganization and set mVideoUrl before
 * calling showOrganization to make the header image playable.
 */
package tv.buka.theclass.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.base.SwitchActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.OrgainzationBean;
import tv.buka.theclass.bean.OriganizationDataInfo;
import tv.buka.theclass.bean.TeacherInfo;
import tv.buka.theclass.prorocolencry.OrganizationProtocol;
import tv.buka.theclass.protocol.OriganizationDataListProrocal;
import tv.buka.theclass.protocol.TeacherListProrocal;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.image.ImgLoader;

/**
 * 机构主页：机构介绍、专家团队和机构资料。由"origanization_id"指定机构
 */
public class OriganizationActivity extends SwitchActivity {

    @Bind(R.id.iv_org_img)
    ImageView ivOrgImg;
    @Bind(R.id.iv_org_play)
    ImageView ivOrgPlay;
    @Bind(R.id.iv_org_logo)
    CircleImageView ivOrgLogo;
    @Bind(R.id.tv_org_name)
    TextView tvOrgName;
    @Bind(R.id.tv_org_address)
    TextView tvOrgAddress;
    @Bind(R.id.tv_org_tel)
    TextView tvOrgTel;
    @Bind(R.id.tv_org_description)
    TextView tvOrgDescription;
    @Bind(R.id.ll_org_interest)
    LinearLayout llOrgInterest;
    @Bind(R.id.rv_org_interest)
    RecyclerView rvOrgInterest;
    @Bind(R.id.ll_org_teacher)
    LinearLayout llOrgTeacher;
    @Bind(R.id.rv_org_teacher)
    RecyclerView rvOrgTeacher;
    @Bind(R.id.ll_org_data)
    LinearLayout llOrgData;
    @Bind(R.id.rv_org_data)
    RecyclerView rvOrgData;

    /**
     * Defaults to 0 when the intent carries no "origanization_id", and that 0 is then sent as "0"
     * to all three requests.
     */
    protected int mOrganizationId;
    /**
     * 机构视频，有则点击大图播放
     */
    protected String mVideoUrl;

    @Override
    protected void creatView() {
        mOrganizationId = getIntent().getIntExtra("origanization_id", 0);
        setBaseContentView(R.layout.activity_origanization);
        initToolbar("机构", true);
    }

    @Override
    protected void initView() {
        // The lists sit in one scroll view and scroll with it.
        for (RecyclerView rv : new RecyclerView[]{rvOrgInterest, rvOrgTeacher, rvOrgData}) {
            rv.setLayoutManager(new LinearLayoutManager(mActivity));
            rv.setNestedScrollingEnabled(false);
        }
    }

    @Override
    protected void startLoad() {
        loadOrganization();
    }

    protected void loadOrganization() {
        new OrganizationProtocol(String.valueOf(mOrganizationId)).execute(new Action1<BaseBean<List<OrgainzationBean>>>() {
            @Override
            public void call(BaseBean<List<OrgainzationBean>> listBaseBean) {
                // Any code other than 1 counts as a failure: the server's message is toasted and
                // the error state shown, even if data is present.
                if (listBaseBean.code != 1) {
                    ToastUtil.showToast(listBaseBean.message);
                    loadError();
                } else if (listBaseBean.data == null || listBaseBean.data.isEmpty()) {
                    loadEmpty();
                } else {
                    // Only the first organization in the list is shown; any further entries are
                    // ignored.
                    OrgainzationBean org = listBaseBean.data.get(0);
                    showOrganization(org.organizationName, org.organizationLogoUrl, org.organizationImgUrl,
                            org.organizationDescription, org.organizationAddress, org.organizationTel);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Network or parsing failures go to the same error state as a bad code, but
                // without a toast.
                loadError();
            }
        });
    }

    @Override
    protected String getEmptyText() {
        return "没有找到这个机构";
    }

    /**
     * 显示机构信息，然后加载专家团队和机构资料
     */
    protected void showOrganization(String name, String logoUrl, String imgUrl, String description,
                                    String address, String tel) {
        getToolbarWrapper().setTitle(name);
        ImgLoader.loadToImg(imgUrl, R.mipmap.img_holder, ivOrgImg);
        ImgLoader.loadToImg(logoUrl, R.mipmap.avatar, ivOrgLogo);
        tvOrgName.setText(name);
        // Concatenating a null string would print "null", so a missing address or phone still
        // shows just the bare label, e.g. "地址：".
        tvOrgAddress.setText("地址：" + (address == null ? "" : address));
        tvOrgTel.setText("电话：" + (tel == null ? "" : tel));
        tvOrgDescription.setText(description);
        // mVideoUrl is read here, so a subclass must assign it before calling this method; the
        // click listener reads the field again at tap time.
        if (TextUtils.isEmpty(mVideoUrl)) {
            ivOrgPlay.setVisibility(View.GONE);
            // Clearing the listener drops one left by an earlier call, so an image without a video
            // is not clickable.
            ivOrgImg.setOnClickListener(null);
        } else {
            ivOrgPlay.setVisibility(View.VISIBLE);
            ivOrgImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, PlayerActivity.class);
                    intent.putExtra("url", mVideoUrl);
                    startActivity(intent);
                }
            });
        }
        // loadSuccess runs before the two list requests start, so the header shows while both
        // sections are still loading, and a failure in either leaves the page state alone.
        loadSuccess();
        loadTeachers();
        loadDatas();
    }

    private void loadTeachers() {
        new TeacherListProrocal().id(String.valueOf(mOrganizationId)).execute(new Action1<List<TeacherInfo>>() {
            @Override
            public void call(List<TeacherInfo> teacherInfos) {
                // An empty list passes a null adapter, which hides the whole team section; request
                // errors are only logged, leaving the section's visibility untouched.
                showSection(llOrgTeacher, rvOrgTeacher, teacherInfos.isEmpty() ? null : new TeacherAdapter(teacherInfos));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.e(TAG, throwable);
            }
        });
    }

    private void loadDatas() {
        new OriganizationDataListProrocal().id(String.valueOf(mOrganizationId)).execute(new Action1<List<OriganizationDataInfo>>() {
            @Override
            public void call(List<OriganizationDataInfo> dataInfos) {
                // Same rule for materials: an empty list hides the section, and errors are only
                // logged.
                showSection(llOrgData, rvOrgData, dataInfos.isEmpty() ? null : new DataAdapter(dataInfos));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.e(TAG, throwable);
            }
        });
    }

    /**
     * 有内容的栏目才显示
     */
    protected void showSection(View section, RecyclerView list, RecyclerView.Adapter adapter) {
        // The section and its list change together; passing null also detaches any adapter set
        // earlier, so a reply that comes back empty clears the old rows.
        section.setVisibility(adapter == null ? View.GONE : View.VISIBLE);
        list.setAdapter(adapter);
    }

    /**
     * 专家团队
     */
    class TeacherAdapter extends BaseAdapter<TeacherInfo> {

        TeacherAdapter(List<TeacherInfo> data) {
            super(OriganizationActivity.this, data);
        }

        @Override
        protected BaseHolder<TeacherInfo> getHolder(ViewGroup parent) {
            View view = mLayoutInflater.inflate(R.layout.item_org_teacher, parent, false);
            return new BaseHolder<TeacherInfo>(mActivity, view) {
                @Override
                protected void refreshView() {
                    // The child views are looked up on every bind and filled from the holder's
                    // current mData.
                    ImgLoader.loadToImg(mData.teacher_img_url, R.mipmap.avatar,
                            (ImageView) itemView.findViewById(R.id.iv_head));
                    ((TextView) itemView.findViewById(R.id.tv_title)).setText(mData.teacher_name);
                    ((TextView) itemView.findViewById(R.id.tv_content)).setText(mData.teacher_introduce);
                }
            };
        }
    }

    /**
     * 机构资料，点击打开资料地址
     */
    class DataAdapter extends BaseAdapter<OriganizationDataInfo> {

        DataAdapter(List<OriganizationDataInfo> data) {
            super(OriganizationActivity.this, data);
        }

        @Override
        protected BaseHolder<OriganizationDataInfo> getHolder(ViewGroup parent) {
            View view = mLayoutInflater.inflate(R.layout.item_org_data, parent, false);
            return new BaseHolder<OriganizationDataInfo>(mActivity, view) {
                @Override
                protected void refreshView() {
                    ((TextView) itemView.findViewById(R.id.tv_title)).setText(mData.getData_title());
                    // The listener reads mData when tapped, not when bound, so a reused holder
                    // opens the item it now shows. The title is passed along so WebActivity keeps
                    // it instead of the page's own title.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, WebActivity.class);
                            intent.putExtra("url", mData.getDownload_url());
                            intent.putExtra("title", mData.getData_title());
                            startActivity(intent);
                        }
                    });
                }
            };
        }
    }
}
