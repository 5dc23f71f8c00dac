/*
 * Passes animatedDiamonds to HintAnimRunnable, which calls these hooks. Unlike the bucket and
 * feather versions, it carries no reward and changes no count. onArrived only rereads the stored
 * diamond total, and queueNext reposts through the activity with count raised by one.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module;

import com.app.support.HintAnimRunnable;
import com.app.support.RewardHelper;

/**
 * Flies a diamond to the game's diamond counter. The diamonds were added before the flight; on
 * arrival the counter shows the new balance.
 */
public class DiamondFlyRunnable extends HintAnimRunnable {

    public DiamondFlyRunnable(MvGameActivity activity, int centerY, int imageIndex, int centerX, int startX, int startY, int count, int maxCount) {
        super(activity, activity.animatedDiamonds, centerY, imageIndex, centerX, startX, startY, count, maxCount);
    }

    @Override
    protected void onArrived() {
        gameActivity.diamondText.setText(String.valueOf(RewardHelper.getDiamondCount(gameActivity)));
    }

    @Override
    protected void queueNext(int nextIndex) {
        gameActivity.postDiamondAnimation(centerX, centerY, startX, startY, nextIndex, count + 1, maxCount);
    }
}
