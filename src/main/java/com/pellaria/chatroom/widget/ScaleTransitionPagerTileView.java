package com.pellaria.chatroom.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Tab title that grows to full size as its page is entered and shrinks to mMainScale as it is
 * left, on top of the colour change.
 */
public class ScaleTransitionPagerTileView extends ColorTransitionPagerTitleView {
    private float mMainScale = 0.75f;

    public ScaleTransitionPagerTileView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setScaleX(mMainScale);
        setScaleY(mMainScale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        setScaleX(mMainScale + (1.0f - mMainScale) * enterPercent);
        setScaleY(mMainScale + (1.0f - mMainScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        setScaleX(1.0f + (mMainScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMainScale - 1.0f) * leavePercent);
    }

    /**
     * The scale of an unselected title, e.g. 0.8f.
     */
    public void setmMainScale(float mainScale) {
        mMainScale = mainScale;
    }
}
