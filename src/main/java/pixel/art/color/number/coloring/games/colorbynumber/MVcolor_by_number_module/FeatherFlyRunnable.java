/*
 * Passes animatedFeathers to HintAnimRunnable, which calls these hooks. queueNext reposts through
 * the activity with count raised by one and the same reward, so every step carries the amount to
 * add.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module;

import com.app.support.HintAnimRunnable;
import com.app.support.RewardHelper;

/**
 * Flies a feather (the brush tool) to the game's feather counter; on arrival the reward is added
 * and shown ("Ad" while none is left).
 */
public class FeatherFlyRunnable extends HintAnimRunnable {
    public final int reward;

    public FeatherFlyRunnable(MvGameActivity activity, int centerY, int imageIndex, int centerX, int startX, int startY, int count, int maxCount, int reward) {
        super(activity, activity.animatedFeathers, centerY, imageIndex, centerX, startX, startY, count, maxCount);
        this.reward = reward;
    }

    @Override
    protected void onArrived() {
        RewardHelper.addFeathers(gameActivity, reward);
        // The total is reread after adding, so a reward of 0 with no feathers left still shows
        // "Ad"; any other total shows the stored count.
        if (RewardHelper.getFeatherCount(gameActivity) == 0) {
            gameActivity.featherText.setText("Ad");
        } else {
            gameActivity.featherText.setText(String.valueOf(RewardHelper.getFeatherCount(gameActivity)));
        }
    }

    @Override
    protected void queueNext(int nextIndex) {
        gameActivity.postFeatherAnimation(centerX, centerY, startX, startY, nextIndex, count + 1, maxCount, reward);
    }
}
