/*
 * Robolectric tests of the main screen's Exclusive tab. openExclusiveTab builds main, idles for a
 * second, taps the tab and idles again, so each test starts with the tab and its child pages
 * attached. Taps run directly; billing and ad work is then given time with idleFor, and started
 * screens are read back as intents.
 */
package com.app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.android.billingclient.api.BillingResult;
import java.time.Duration;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import pixel.art.color.number.coloring.games.colorbynumber.MVExplore.ExploreFreeActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVExplore.ExploreImageActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvFirstActivity;
import pixel.art.color.number.coloring.games.colorbynumber.R;
import pixel.art.color.number.coloring.games.colorbynumber.TestBillingClient;
import pixel.art.color.number.coloring.games.colorbynumber.TestSupport;
import stubserver.StubServer;

/** The Exclusive tab of the main screen (ExploreFragment2 with its "All" and "Free" pages). */
@RunWith(RobolectricTestRunner.class)
public class ExploreFragment2Test {
    private MvFirstActivity main;
    private ExploreFragment2 tab;

    @Before
    public void openExclusiveTab() {
        StubServer.ensureStarted();
        main = Robolectric.buildActivity(MvFirstActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // mvlike3 opens the Exclusive tab; the idle that follows lets its fragments attach.
        main.findViewById(R.id.mvlike3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tab = main.exclusiveFragment;
    }

    @Test
    public void tilesOpenTheirCollectionsBillingAnswersUnpaidAndTheAdGivesADiamond() {
        assertEquals("0", tab.diamondCounter.getText().toString());
        main.findViewById(R.id.main_img).performClick();
        Intent exclusive = nextStarted();
        assertEquals(ExploreImageActivity.class.getName(), exclusive.getComponent().getClassName());
        // The big tile opens the exclusive collection with cat_name and an exclusive value of 10;
        // the dog tile on the Free page opens the free list at position 5.
        assertEquals("dreamgirl_new", exclusive.getStringExtra("cat_name"));
        assertEquals(10, exclusive.getIntExtra("exclusive", 0));
        page(FreeFragment.class).rootView.findViewById(R.id.dog).performClick();
        Intent free = nextStarted();
        assertEquals(ExploreFreeActivity.class.getName(), free.getComponent().getClassName());
        assertEquals("dog", free.getStringExtra("cat_name"));
        assertEquals(5, free.getIntExtra("position", 0));

        // Buying a collection or diamonds goes to billing, which has no Play Store here: unpaid.
        main.findViewById(R.id.dream_premium).performClick();
        tab.addDiamondView.performClick();
        tab.dialog.findViewById(R.id.buy_premium).performClick();
        // Two seconds for billing to answer; nothing is granted, dreamgirl_1 stays locked and the
        // premium icon stays shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, PrefsStore.getDiamonds(main));
        assertTrue(AnalyticsHelper.isLocked(main, "dreamgirl_1"));
        assertEquals(View.VISIBLE, ExploreFragment.dreamPremiumIcon.getVisibility());

        // The ad button closes the dialog and, after 3 s, has paid one diamond, which the counter
        // shows.
        tab.dialog.findViewById(R.id.showad).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(tab.dialog.isShowing());
        assertEquals(1, PrefsStore.getDiamonds(main));
        assertEquals("1", tab.diamondCounter.getText().toString());
    }

    @Test
    public void purchaseHandlersGrantDiamondsAndTheBoughtCollection() {
        BillingResult ok = BillingResult.newBuilder().setResponseCode(0).build();
        // TestBillingClient replaces the real client before onPurchasesUpdated is called with
        // response code 0, the OK code.
        tab.billingClient = new TestBillingClient();
        tab.onPurchasesUpdated(ok, Collections.singletonList(TestBillingClient.purchased("buy_100_diamond")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(100, PrefsStore.getDiamonds(main)); // 99 at once, the last one flies in
        assertEquals("100", tab.diamondCounter.getText().toString());

        ExploreFragment all = page(ExploreFragment.class);
        all.billingClient = new TestBillingClient();
        // The All page handles a collection purchase: its premium icon goes at once, and the four
        // hotsummer pictures are unlocked.
        all.onPurchasesUpdated(ok, Collections.singletonList(TestBillingClient.purchased("unlock_hotsummer")));
        assertEquals(View.GONE, ExploreFragment.hotsummerPremiumIcon.getVisibility());
        TestSupport.await(() -> !PrefsStore.isCategoryUnlocked(main, "hotsummer_new"));
        for (int i = 1; i <= 4; i++) {
            assertFalse(AnalyticsHelper.isLocked(main, "hotsummer_" + i));
        }
        // Other collections stay locked and the diamond count is unchanged.
        assertTrue(AnalyticsHelper.isLocked(main, "titanicsea_1"));
        assertEquals(100, PrefsStore.getDiamonds(main));
    }

    @Test
    public void aGiftPaysWhatItShowsOnce() {
        ExploreFragment all = page(ExploreFragment.class);
        // With fifteen fairies the gift shows +10 and pays 10 bombs when claimed.
        PrefsStore.setFairyCount(main, 15);
        int bombs = RewardHelper.getBombCount(main);
        all.rootView.findViewById(R.id.fairy_gift).performClick();
        assertEquals("+10", ((TextView) all.claimDialog.findViewById(R.id.claim_value)).getText().toString());
        all.claimDialog.findViewById(R.id.claim_btn).performClick();
        assertEquals(bombs + 10, RewardHelper.getBombCount(main));
        // A second tap shows the toast instead of a claim dialog.
        all.rootView.findViewById(R.id.fairy_gift).performClick();
        assertEquals("Complete All Images", ShadowToast.getTextOfLatestToast());
    }

    private <T> T page(Class<T> type) {
        // Finds the first attached fragment of the type; get() throws when none is attached.
        return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                .findFirst().get();
    }

    private static Intent nextStarted() {
        // Removes and returns the oldest started intent, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
