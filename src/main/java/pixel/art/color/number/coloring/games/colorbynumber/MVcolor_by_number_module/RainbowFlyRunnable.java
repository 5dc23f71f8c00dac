/*
 * Passes animatedRainbows to HintAnimRunnable, which calls these hooks. onArrived only rereads the
 * stored rainbow count, and queueNext reposts through the activity with count raised by one and no
 * reward.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module;

import com.app.support.HintAnimRunnable;
import com.app.support.RewardHelper;

/**
 * Flies a rainbow to the game's rainbow counter. The rainbow was added before the flight; on
 * arrival the counter shows the new count.
 */
public class RainbowFlyRunnable extends HintAnimRunnable {

    public RainbowFlyRunnable(MvGameActivity activity, int centerY, int imageIndex, int centerX, int startX, int startY, int count, int maxCount) {
        super(activity, activity.animatedRainbows, centerY, imageIndex, centerX, startX, startY, count, maxCount);
    }

    @Override
    protected void onArrived() {
        gameActivity.rainbowText.setText(String.valueOf(RewardHelper.getRainbowCount(gameActivity)));
    }

    @Override
    protected void queueNext(int nextIndex) {
        gameActivity.postRainbowAnimation(centerX, centerY, startX, startY, nextIndex, count + 1, maxCount);
    }
}
