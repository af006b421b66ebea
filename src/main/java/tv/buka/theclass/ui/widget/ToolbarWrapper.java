/*
 * Wraps a toolbar view whose left, title and right text views are bound by Butter Knife in the
 * constructor, and offers setters for their text, compound drawables, backgrounds and click
 * listeners. The left slot shows an icon either as an 18 dp background or as a start drawable. The
 * right slot hides itself for empty text or a resource of -1. setBackOn() puts the back icon and a
 * listener on the left slot.
 */
package tv.buka.theclass.ui.widget;

import android.support.annotation.DrawableRes;
import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.text.StringUtil;

public class ToolbarWrapper {

    final String TAG = "ToolbarWrapper";

    private View mToolbar;

    public View getToolbar() {
        return mToolbar;
    }

    public ToolbarWrapper(View toolbar) {
        // A null toolbar is rejected only in test mode; otherwise it goes on to binding.
        if (toolbar == null && ConstantUtil.IS_TEST_MODE) {
            throw new IllegalArgumentException("toolbar is null");
        }
        mToolbar = toolbar;
        ViewUtil.bind(this, mToolbar);
    }

    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_title_bar)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;

    public void setLeft(@DrawableRes int iconRes) {
        // A non-positive id clears both the start drawable and the background; a positive id is
        // drawn as the background at a fixed 18 dp square.
        if (iconRes <= 0) {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tvLeft, null, null, null, null);
            tvLeft.setBackgroundDrawable(null);
        } else {
            tvLeft.setVisibility(View.VISIBLE);
            setImageLayoutParams(tvLeft);
            tvLeft.setBackgroundDrawable(UIUtil.getDrawable(iconRes));
        }
    }

    private void setImageLayoutParams(TextView tv) {
        ViewGroup.LayoutParams lp = tv.getLayoutParams();
        // Both sides are converted from 18 dp to pixels, so the icon keeps the same physical size
        // across screen densities.
        lp.height = UIUtil.dip2px(18);
        lp.width = UIUtil.dip2px(18);
        tv.setLayoutParams(lp);
    }

    public interface OnBackPressedListener{
        void onBackPressed();
    }

    /**
     * text must be non-null, since checkTextSize reads its length.
     */
    public void setLeft(String text, View.OnClickListener l) {
        checkTextSize(text, tvLeft);
        tvLeft.setText(text);
        setLeft(l);
    }

    public void setLeft(View.OnClickListener l) {
        tvLeft.setOnClickListener(l);
    }

    /**
     * The icon goes in as a start drawable, unlike setLeft(int), which uses the background; a null
     * listener keeps the existing one.
     */
    public void setLeft(@DrawableRes int drawableId, View.OnClickListener l) {
        setDrawable(tvLeft, drawableId, 0, 0, 0);
        if (l != null) {
            setLeft(l);
        }
        tvLeft.setVisibility(View.VISIBLE);
    }

    public void clearLeftIcon() {
        setDrawable(tvLeft, 0, 0, 0, 0);
    }

    public void clearRightIcon() {
        setDrawable(tvRight, 0, 0, 0, 0);
    }

    public void setRight(String s) {
        String content = s;
        // Caps the text at four characters plus an ellipsis: "Settings" (8 characters) becomes
        // "Sett…", while null, empty or short strings are shown unchanged.
        if (!StringUtil.isEmpty(s) && s.length() > 4) {
            content = s.substring(0, 4) + "\u2026";
        }
        tvRight.setText(content);
    }

    public void setRight(String s, View.OnClickListener l) {
        tvRight.setText(s);
        checkTextSize(s, tvRight);
        // The right view is visible only when the text is non-empty.
        UIUtil.setViewVisibility(tvRight, !StringUtil.isEmpty(s));
        if (l != null) {
            tvRight.setOnClickListener(l);
        }
    }

    public void setRight(@DrawableRes int res, View.OnClickListener l) {
        // -1 means hide; it becomes 0 for setDrawable, which removes the drawable.
        UIUtil.setViewVisibility(tvRight, (res != -1) ? true : false);
        setDrawable(tvRight, (res == -1) ? 0 : res, 0, 0, 0);
        if (l != null) {
            tvRight.setOnClickListener(l);
        }
    }

    public void setRight(String s, @DrawableRes int res, View.OnClickListener l) {
        // Visibility follows only the resource, so text passed with -1 stays hidden.
        UIUtil.setViewVisibility(tvRight, (res != -1) ? true : false);
        tvRight.setText(s);
        tvRight.setCompoundDrawablePadding(UIUtil.dip2px(4));
        setDrawable(tvRight, (res == -1) ? 0 : res, 0, 0, 0);
        if (l != null) {
            tvRight.setOnClickListener(l);
        }
    }

    private void checkTextSize(String s, TextView textView) {
        // Texts of four or more characters are shrunk to size 14; shorter ones keep the current
        // size, which is not restored if it was shrunk before.
        if (s.length() >= 4) {
            UIUtil.setTextSize(textView, 14);
        }
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitle(String title, @DrawableRes int id) {
        tvTitle.setText(title);
        // The icon goes on the end side of the title.
        setDrawable(tvTitle, 0, 0, id, 0);
    }

    public void setTitle(String title, View.OnClickListener l) {
        tvTitle.setText(title);
        tvTitle.setOnClickListener(l);
    }


    public void setBackOn(final OnBackPressedListener listener) {
        setLeft(R.drawable.nav_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called only on click, so a null one fails then rather than here.
                listener.onBackPressed();
            }
        });
    }

    /**
     * @param checked whether the left view is visible (otherwise invisible).
     */
    public void showLeft(boolean checked) {
        // INVISIBLE keeps the left view's space, so the title does not shift.
        tvLeft.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    public void setDrawable(TextView textView, @DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        // Start/end rather than left/right, so layouts mirror in right-to-left locales; an id of 0
        // leaves that side empty.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView, left, top, right, bottom);
    }

}
