/*
 * Shows a guide in a ViewPager, one page per PAGES entry, each with the title at the same index in
 * lead_titles. The start button is made visible only when the last page is selected. It opens
 * login or main and then finishes this activity.
 */
package tv.buka.theclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.ui.activity.user.LoginActivity;
import tv.buka.theclass.utils.UserUtil;

/**
 * 引导页，每个版本第一次启动时由SplashActivity打开
 */
public class LeadActivity extends BaseActivity {

    @Bind(R.id.vp_lead)
    ViewPager vpLead;
    @Bind(R.id.btn_start)
    TextView btnStart;

    /**
     * The page count comes from this array. lead_titles needs at least as many entries, or
     * instantiateItem throws for the missing index.
     */
    private static final int[] PAGES = {R.drawable.lead_page_1, R.drawable.lead_page_2, R.drawable.lead_page_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead);
        ButterKnife.bind(this);

        final String[] titles = getResources().getStringArray(R.array.lead_titles);
        vpLead.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated with attachToRoot false so it takes the container's layout params
                // without being added twice. The explicit addView below is what attaches it.
                View page = LayoutInflater.from(mActivity).inflate(R.layout.item_lead_page, container, false);
                ((ImageView) page.findViewById(R.id.iv_lead)).setImageResource(PAGES[position]);
                ((TextView) page.findViewById(R.id.tv_lead)).setText(titles[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view added in instantiateItem when the pager drops a page beyond its
                // offscreen limit.
                container.removeView((View) object);
            }
        });
        vpLead.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // With three pages only position 2 shows the button, and swiping back hides it again.
            @Override
            public void onPageSelected(int position) {
                // 最后一页显示进入按钮
                btnStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 与SplashActivity相同：未登录或资料未完善去登录页，否则进入首页
     */
    @OnClick(R.id.btn_start)
    public void onClick() {
        if (!UserUtil.canToMain()) {
            startActivity(new Intent(mActivity, LoginActivity.class));
        } else {
            startActivity(new Intent(mActivity, MainActivity.class));
        }
        // Finishing takes the guide off the back stack, so pressing back on the next screen does
        // not return here.
        finish();
    }
}
