// Stand-in for the ad SDK's RewardedAdLoadCallback: what a rewarded-ad load reports.
package com.app.support;

public abstract class RewardedLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
