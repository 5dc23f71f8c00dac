// Stand-in for the ad SDK's RewardItem: the reward a rewarded ad grants (the stand-in grants 1).
package com.app.support;

/**
 * The SDK's RewardItem also has getType; this class has only the amount.
 */
public class RewardItem {
    private final int amount;

    public RewardItem(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
