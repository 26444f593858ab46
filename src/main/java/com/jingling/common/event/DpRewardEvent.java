/*
 * An immutable event carrying a reward video's position with its adEcpm and reward value, both
 * kept as text. The constructor sets every field, and the getters only read.
 */
package com.jingling.common.event;

/**
 * A reward video's reward, for the position the video was shown at.
 */
public class DpRewardEvent {

    private final int position;
    private final String adEcpm;
    private final String rewardValue;

    public DpRewardEvent(int position, String adEcpm, String rewardValue) {
        this.position = position;
        this.adEcpm = adEcpm;
        this.rewardValue = rewardValue;
    }

    public int getPosition() {
        return position;
    }

    public String getAdEcpm() {
        return adEcpm;
    }

    public String getRewardValue() {
        return rewardValue;
    }
}
