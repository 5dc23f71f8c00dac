// Stand-in for the ad SDK's OnUserEarnedRewardListener: told when a rewarded ad grants its reward.
package com.app.support;

public interface RewardEarnedListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
