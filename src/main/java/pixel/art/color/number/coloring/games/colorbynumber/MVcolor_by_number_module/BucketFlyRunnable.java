/*
 * Passes the activity's animatedBuckets to HintAnimRunnable, which calls these two hooks.
 * onArrived credits the reward through RewardHelper and then shows the stored bomb total.
 * queueNext posts the next step through the activity with the same points and reward, and with
 * count raised by one.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module;

import com.app.support.HintAnimRunnable;
import com.app.support.RewardHelper;

/**
 * Flies a bucket to the game's bomb counter; on arrival the reward (bombs) is added and shown.
 */
public class BucketFlyRunnable extends HintAnimRunnable {
    public final int reward;

    public BucketFlyRunnable(MvGameActivity activity, int centerY, int imageIndex, int centerX, int startX, int startY, int count, int maxCount, int reward) {
        super(activity, activity.animatedBuckets, centerY, imageIndex, centerX, startX, startY, count, maxCount);
        this.reward = reward;
    }

    @Override
    protected void onArrived() {
        RewardHelper.addBomb(gameActivity, reward);
        gameActivity.bucketText.setText(String.valueOf(RewardHelper.getBombCount(gameActivity)));
    }

    @Override
    protected void queueNext(int nextIndex) {
        gameActivity.postBucketAnimation(centerX, centerY, startX, startY, nextIndex, count + 1, maxCount, reward);
    }
}
