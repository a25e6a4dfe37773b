/*
 * Plain holder of a placement's id and name and its reward's name and amount, filled and read
 * through the accessors below.
 */
package com.selvatia.framework;

/**
 * The ad placement a rewarded video event belongs to, with its reward.
 */
public class SwordPlacement {
    private int placementId;
    private String placementName;
    private String rewardName;
    private int rewardAmount;

    public void setPlacementId(int placementId) {
        this.placementId = placementId;
    }

    public String getPlacementName() {
        return placementName;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }
}
