/*
 * On a reward, adds one to the rainbow count that RewardHelper holds under RAINBOWS_KEY. It then
 * reads the count back through getRainbowCount and writes it into the activity's rainbowText, so
 * the counter shows the stored total rather than a local increment.
 */
package com.colorbook.helpers;

import com.app.support.RewardEarnedListener;
import com.app.support.RewardHelper;
import com.app.support.RewardItem;

import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;

/**
 * The rainbow tool's rewarded ad: the reward is one rainbow, shown at once on the game's rainbow
 * counter.
 */
public class RainbowRewardListener implements RewardEarnedListener {
    public final MvGameActivity activity;

    public RainbowRewardListener(MvGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        RewardHelper.add(activity, RewardHelper.RAINBOWS_KEY, 1);
        activity.rainbowText.setText(String.valueOf(RewardHelper.getRainbowCount(activity)));
    }
}
