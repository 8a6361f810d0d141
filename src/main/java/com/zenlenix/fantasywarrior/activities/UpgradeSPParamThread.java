/*
 * Background thread that passes five captured integers to UpgradeSP.consumeSkillPoints, then posts
 * upgradeTask to secondHandler unless the activity is exiting, paused or needs refresh.
 */
package com.zenlenix.fantasywarrior.activities;

final class UpgradeSPParamThread extends Thread {
    private final int firstValue;
    private final int secondValue;
    private final int thirdValue;
    private final int fourthValue;
    private final int fifthValue;
    final UpgradeSP activity;

    UpgradeSPParamThread(UpgradeSP upgradeSP, int i, int i2, int i3, int i4, int i5) {
        this.activity = upgradeSP;
        this.firstValue = i;
        this.secondValue = i2;
        this.thirdValue = i3;
        this.fourthValue = i4;
        this.fifthValue = i5;
    }

    @Override
    public final void run() {
        // The values are forwarded in constructor order, so callers must pass the five values in
        // the order consumeSkillPoints expects.
        UpgradeSP.consumeSkillPoints(this.activity, this.firstValue, this.secondValue, this.thirdValue, this.fourthValue, this.fifthValue);
        if (!this.activity.exiting && !this.activity.paused && !this.activity.needsRefresh) {
            this.activity.secondHandler.post(this.activity.upgradeTask);
        }
    }
}
