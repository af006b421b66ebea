/*
 * Builds a row of tabs from a list of tab entries and keeps one of them marked as current.
 * setTabData copies the entries and creates one view per entry. updateTabs then recolours titles,
 * swaps icons and shows the underline to match mCurrentTab, and it runs again after every
 * selection change. Each tab's click listener holds its own position and decides whether to report
 * a select or a reselect. updateTabs finds the icon, title and underline by child index, so it
 * depends on the exact view tree that createTab builds.
 */
package tv.buka.theclass.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tv.buka.theclass.R;

/**
 * A row of equal-width tabs, each a title with an optional icon over it and a line under the
 * selected one. A tap on another tab selects it and reports onTabSelect; a tap on the current tab
 * reports onTabReselect. setCurrentTab only changes the selection and reports nothing.
 */
public class CommonTabLayout extends FrameLayout {

    private LinearLayout mTabsContainer;
    /**
     * The layout's own copy of the entries, indexed the same way as the tab views.
     */
    private ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    private int mSelectColor;
    private int mUnselectColor;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The selected and unselected colours come from app resources; the underline uses the
        // selected colour too.
        mSelectColor = ContextCompat.getColor(context, R.color.main);
        mUnselectColor = ContextCompat.getColor(context, R.color.text_888888);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTabEntitys.size(); i++) {
            // Width 0 with weight 1 gives every tab an equal share of the row.
            mTabsContainer.addView(createTab(i, mTabEntitys.get(i)),
                    new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // A current index carried over from an earlier, longer list is reset to the first tab.
        if (mCurrentTab >= mTabEntitys.size()) {
            mCurrentTab = 0;
        }
        updateTabs();
    }

    private View createTab(final int position, CustomTabEntity entity) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        // The icon takes space only when at least one of its two resources is non-zero.
        icon.setVisibility(entity.getTabSelectedIcon() == 0 && entity.getTabUnselectedIcon() == 0 ? GONE : VISIBLE);
        content.addView(icon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(getContext());
        title.setText(entity.getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setGravity(Gravity.CENTER);
        content.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The content takes all the height left over after the underline, through weight 1 on a
        // zero height.
        tab.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        View indicator = new View(getContext());
        indicator.setBackgroundColor(mSelectColor);
        // The underline is 40dp wide and 2dp high, centred under the title; updateTabs expects it
        // as child 1 of the tab.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (40 * density), (int) (2 * density));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        tab.addView(indicator, lp);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured when the tab was built, so each tab reports its index
                // in the list given to setTabData.
                if (mCurrentTab != position) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        });
        return tab;
    }

    private void updateTabs() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mTabEntitys.get(i);
            LinearLayout tab = (LinearLayout) mTabsContainer.getChildAt(i);
            LinearLayout content = (LinearLayout) tab.getChildAt(0);
            ImageView icon = (ImageView) content.getChildAt(0);
            TextView title = (TextView) content.getChildAt(1);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // A zero resource for this state leaves whatever image the icon last showed.
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
            }
            title.setTextColor(selected ? mSelectColor : mUnselectColor);
            // INVISIBLE rather than GONE keeps the underline's space, so the title does not shift
            // when the selection changes.
            tab.getChildAt(1).setVisibility(selected ? VISIBLE : INVISIBLE);
            tab.setSelected(selected);
        }
    }

    public void setCurrentTab(int currentTab) {
        // There is no range check: a value past the last tab leaves every tab unselected.
        mCurrentTab = currentTab;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }
}
