/*
 * Collection screen with three tabs: article, read and online class. Each tab shows a fragment
 * made by FragmentFactory.createCollectFragment(index) inside container_collect. A fragment is
 * added once under a tag built from its index, and after that it is only shown or hidden, so each
 * tab keeps its fragment. Each tab method records the page, switches the fragment, then highlights
 * its own label and underline. An intent extra "index" of 1 opens the read tab; any other value
 * opens the article tab.
 */
package tv.buka.theclass.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.factory.FragmentFactory;

public class MyCollectActivity extends BaseActivity
{
    @Bind(R.id.text_read)
    TextView text_read;
    @Bind(R.id.text_article)
    TextView text_article;
    @Bind(R.id.line_article)
    View line_article;
    @Bind(R.id.line_read)
    View line_read;
    @Bind(R.id.container_collect)
    FrameLayout container_collect;
    @Bind(R.id.text_onlineclass)
    TextView text_onlineclass;
    @Bind(R.id.line_onlineclass)
    View line_onlineclass;

    /**
     * Tab indices. They are passed to the fragment factory and also form each fragment's tag.
     */
    private static final int ARTICLE = 0;
    private static final int READ = 1;
    private static final int ONLINECLASS = 2;

    private FragmentManager mFragmentManager;
    int page = 0;   //当前标签页

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before initData runs, because the first switchTab call needs the manager.
        mFragmentManager = getSupportFragmentManager();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);

        ButterKnife.bind(this);
        initData();
    }

    protected void initData()
    {

        // Only 1 selects the read tab. A missing extra defaults to 0 and opens the article tab, so
        // the online-class tab cannot be chosen through the intent.
        if (getIntent().getIntExtra("index", 0) == 1)
        {
            toRead();
        }
        else
        {
            toArticle();
        }
    }

    private void toArticle()
    {
        page = ARTICLE;
        switchTab(page);
        // The selected label turns dark and the others grey. The hidden underlines are INVISIBLE
        // rather than GONE, so they keep their space and the header does not shift.
        text_article.setTextColor(getResources().getColor(R.color.color_black_333333));
        line_article.setVisibility(View.VISIBLE);
        text_onlineclass.setTextColor(getResources().getColor(R.color.text_878d9d));
        line_onlineclass.setVisibility(View.INVISIBLE);
        text_read.setTextColor(getResources().getColor(R.color.text_878d9d));
        line_read.setVisibility(View.INVISIBLE);
    }

    private void toRead()
    {
        page = READ;
        switchTab(page);
        text_article.setTextColor(getResources().getColor(R.color.text_878d9d));
        line_article.setVisibility(View.INVISIBLE);
        text_onlineclass.setTextColor(getResources().getColor(R.color.text_878d9d));
        line_onlineclass.setVisibility(View.INVISIBLE);
        text_read.setTextColor(getResources().getColor(R.color.color_black_333333));
        line_read.setVisibility(View.VISIBLE);
    }

    private void toonlineclass()
    {
        page = ONLINECLASS;
        switchTab(page);
        text_article.setTextColor(getResources().getColor(R.color.text_878d9d));
        line_article.setVisibility(View.INVISIBLE);
        text_onlineclass.setTextColor(getResources().getColor(R.color.color_black_333333));
        line_onlineclass.setVisibility(View.VISIBLE);
        text_read.setTextColor(getResources().getColor(R.color.text_878d9d));
        line_read.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.tv_left, R.id.container_article, R.id.container_read, R.id.container_onlineclass})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // The toolbar back button behaves like the system back key.
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.container_article:
                toArticle();
                break;
            case R.id.container_onlineclass:
                toonlineclass();
                break;
            case R.id.container_read:
                toRead();
                break;
        }
    }

    private void switchFragment(int currentIndex)
    {
        // Pops every back-stack entry, including the first, before showing the tab.
        mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        switchTab(currentIndex);
    }

    private void switchTab(int currentIndex)
    {
        String tag = getFragmentTag(currentIndex);
        Fragment checkedFragment = mFragmentManager.findFragmentByTag(tag);
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        // First visit to a tab: the fragment is created and added with its tag, so later lookups
        // find it.
        if (checkedFragment == null)
        {
            // 不存在则新增
            checkedFragment = FragmentFactory.createCollectFragment(currentIndex);
            ft.add(R.id.container_collect, checkedFragment, tag);
        }
        else
        {
            // 存在则显示
            ft.show(checkedFragment);
        }

        // Hiding happens in the same transaction as the add or show, so one commit applies the
        // whole switch.
        hideOtherFragment(ft, checkedFragment);
        ft.commit();
    }

    /**
     * 隐藏指定之外的fragment
     */
    private void hideOtherFragment(FragmentTransaction ft, Fragment fragment)
    {
        // getFragments can return null when no fragment has been added, so the loop is guarded.
        if (mFragmentManager != null && mFragmentManager.getFragments() != null)
        {
            for (Fragment f : mFragmentManager.getFragments())
            {
                // Skips the target and fragments that are already hidden. Switching from tab 0 to
                // 2 hides only fragment 0 if fragment 1 is already hidden.
                if (f != fragment && !f.isHidden())
                {
                    ft.hide(f);
                }
            }
        }
    }

    private String getFragmentTag(int currentIndex)
    {
        // For example, index 2 gives "CollectArticleFragment2". Every tab uses the same prefix and
        // only the index tells them apart.
        return "CollectArticleFragment" + currentIndex;
    }
}
