/*
 * Builds a WaterDropView head and an inflated footer with an arrow and tip text, applies colours
 * from XML attributes, and attaches both to BasePullLayout. BasePullLayout calls onPull on every
 * offset or state change. Downward pulls drive the head's drawing, and upward pulls swap the
 * footer's arrow and tip.
 */
package com.pelveto.pulllayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveto.pulllayout.base.BasePullLayout;

/**
 * The pull layout with a water drop head and a footer that shows the load tips.
 */
public class PullLayout extends BasePullLayout {

    private ImageView mArrow;
    private TextView mTip;
    private int mTipRes;

    public PullLayout(Context context) {
        this(context, null);
    }

    public PullLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        WaterDropView head = (WaterDropView) inflater.inflate(R.layout.lay_water_drop_view, this, false);
        View footer = inflater.inflate(R.layout.lay_refresh_footer, this, false);
        mArrow = (ImageView) footer.findViewById(R.id.iv_arrow);
        mTip = (TextView) footer.findViewById(R.id.tv_tip);
        // Seeds setTip's cache, so a setTip(R.string.pull_load) before any other tip changes
        // nothing.
        mTipRes = R.string.pull_load;

        // By position: 0 textColor, 1 refreshArrowColor, 2 indicatorArrowColor, 3 waterDropColor,
        // 4 loadStartColor, 5 loadEndColor.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullLayout);
        if (a.hasValue(R.styleable.PullLayout_android_textColor)) {
            mTip.setTextColor(a.getColorStateList(R.styleable.PullLayout_android_textColor));
        }
        if (a.hasValue(1)) {
            head.setRefreshArrowColorColor(a.getColor(1, 0));
        }
        if (a.hasValue(2)) {
            mArrow.setColorFilter(a.getColor(2, 0));
        }
        if (a.hasValue(3)) {
            head.setWaterDropColor(a.getColor(3, 0));
        }
        if (a.hasValue(4)) {
            head.setLoadStartColor(a.getColor(4, 0));
        }
        if (a.hasValue(5)) {
            head.setLoadEndColor(a.getColor(5, 0));
        }
        // Returns the TypedArray for reuse; it must not be read after this line.
        a.recycle();

        attachHeadView(head);
        attachFooterView(footer);
    }

    @Override
    protected void onPull(int offset, int state) {
        // Only offsets of zero or more belong to the head; the flag switches it to the spinner
        // while refreshing.
        if (offset >= 0 && mHeadView instanceof WaterDropView) {
            ((WaterDropView) mHeadView).onPull(offset, state == STATE_REFRESHING);
        }
        if (state == STATE_LOADING) {
            mArrow.setVisibility(View.GONE);
            setTip(R.string.loading);
        } else if (state == STATE_PULL_UP) {
            mArrow.setVisibility(View.VISIBLE);
            // Footer offsets are negative. With a 60-pixel footer, an offset of -60 or beyond
            // flips the arrow and offers release-to-load.
            boolean release = -offset >= mFooterView.getMeasuredHeight();
            mArrow.setRotation(release ? 180 : 0);
            setTip(release ? R.string.release_to_loading : R.string.up_to_loading);
        } else if (offset == 0) {
            mArrow.setVisibility(View.VISIBLE);
            mArrow.setRotation(0);
            setTip(R.string.pull_load);
        }
    }

    private void setTip(int res) {
        // setText runs only when the tip changes, since onPull fires on every move.
        if (mTipRes != res) {
            mTipRes = res;
            mTip.setText(res);
        }
    }
}
