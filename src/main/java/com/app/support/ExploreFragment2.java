/*
 * Runs the explore screen: two tabs backed by a pager, a diamond counter, and a dialog for getting
 * more diamonds. Diamonds come either from a one-time in-app purchase through the Play Billing
 * client or from a rewarded ad. After a purchase is consumed, or after the ad's reward is earned,
 * startHintAnimation flies an image toward the diamond counter. HintAnimRunnable then adds one
 * diamond when that image arrives. The billing client, the view fields and the animated images are
 * all set in onCreateView, which must run before any purchase or animation path is used.
 */
package com.app.support;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * Implementing PurchasesUpdatedListener lets initBilling pass this fragment to the billing client,
 * so purchase results arrive in onPurchasesUpdated.
 */
public class ExploreFragment2 extends Fragment implements PurchasesUpdatedListener {
    /**
     * Shared with HintAnimRunnable, which uses it to scatter each image's starting point.
     */
    public final Random random = new Random();
    public BillingClient billingClient;
    /**
     * Set by handlePurchases and read again inside the consume callback to check which SKU was
     * bought.
     */
    public Purchase purchaseDetails;
    /**
     * The one SKU that is queried, bought and matched when granting diamonds.
     */
    public String productId = "buy_100_diamond";
    public RelativeLayout addDiamondView;
    public TextView diamondCounter;
    /**
     * Must be set before any flight is scheduled, because HintAnimRunnable copies it and passes it
     * to Random.nextInt, which needs a positive bound.
     */
    public int hintSize;
    /**
     * Filled with four views in onCreateView; index 0's size drives all the position math, and
     * HintAnimRunnable cycles through the list by index.
     */
    public List<ImageView> animatedImages = new ArrayList<>();
    public ImageView hintTempImage;
    public ImageView diamondImage;
    /**
     * Kept in a field so the reward callback can dismiss the dialog it came from.
     */
    public Dialog dialog;
    public View rootView;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    // Flies the animated images from the temp image to the diamond counter.
    public void startHintAnimation() {
        Resources resources = getResources();
        // Read here, before the delayed runnable builds any HintAnimRunnable that copies it.
        this.hintSize = resources.getDimensionPixelSize(R.dimen.hint_animation_preview_size);
        // Screen positions are read inside the runnable one second later rather than now, so they
        // come from the views as they are laid out at that time.
        this.hintTempImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                diamondImage.getLocationOnScreen(location);
                // Example: a diamond at (900, 60) with height 40 and a 48×48 image gives a target
                // of (900 − 12, 60 + 20 − 24) = (888, 56). The image's vertical centre lines up
                // with the diamond's, and it sits a quarter width left of it.
                int centerX = (location[0] - (animatedImages.get(0).getWidth() / 4));
                int centerY = (location[1] + diamondImage.getHeight() / 2) - animatedImages.get(0).getHeight() / 2;
                hintTempImage.getLocationOnScreen(location);
                // The temp image's centre goes in as centerX/centerY, where the image starts, and
                // the diamond point goes in as startX/startY, where it flies to. With count 1 and
                // maxCount 0, the count < maxCount check fails, so exactly one image flies and
                // adds one diamond.
                ExploreFragment2.animateHint(ExploreFragment2.this, (location[0] + hintTempImage.getWidth() / 2) - animatedImages.get(0).getWidth() / 2, (location[1] + hintTempImage.getHeight() / 2) - animatedImages.get(0).getHeight() / 2, centerX, centerY, 0, 1, 0);
            }
        }, 1000L);
    }

    /**
     * Its page count comes from the tab count in onCreateView, which is 2.
     */
    public class ExplorePagerAdapter extends FragmentPagerAdapter {
        public int pageCount;

        public ExplorePagerAdapter(Context context, FragmentManager fragmentManager, int pageCount) {
            super(fragmentManager);
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return this.pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Only position 1 yields FreeFragment; position 0 and every other position yield
            // ExploreFragment.
            if (position == 0) {
                return new ExploreFragment();
            }
            if (position != 1) {
                return new ExploreFragment();
            }
            return new FreeFragment();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each of the three AdManager loads is requested only while its matching field is still
        // null.
        if (AdManager.rewardedAd1 == null) {
            AdManager.loadInterstitial3(getActivity());
        }
        if (AdManager.rewardedAd2 == null) {
            AdManager.loadReward2(getActivity());
        }
        if (AdManager.rewardedAd3 == null) {
            AdManager.loadReward3(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored total on every resume, so diamonds granted while the fragment was
        // paused show up.
        diamondCounter.setText(String.valueOf(PrefsStore.getDiamonds(getActivity())));
    }

    /**
     * HintAnimRunnable calls this static entry to chain the next image's flight.
     */
    public static void animateHint(ExploreFragment2 fragment, int centerX, int centerY, int startX, int startY, int imageIndex, int count, int maxCount) {
        fragment.scheduleHintAnimation(centerX, centerY, startX, startY, imageIndex, count, maxCount);
    }

    public final void scheduleHintAnimation(int centerX, int centerY, int startX, int startY, int imageIndex, int count, int maxCount) {
        // HintAnimRunnable's constructor takes centerY before imageIndex and centerX, so the
        // arguments are reordered here. Each successive image starts 100 ms after the previous one
        // is queued.
        hintTempImage.postDelayed(new HintAnimRunnable(this, centerY, imageIndex, centerX, startX, startY, count, maxCount), 100L);
    }

    public final void initBilling() {
        this.billingClient = BillingClientFactory.create(getActivity(), this);
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Code 0 is treated as success; either way the result is only logged, and
                // purchaseProduct checks isReady itself before buying.
                if (billingResult.getResponseCode() == 0) {
                    Log.d("PurchaseApp", "Success to Connect Billing---");
                } else {
                    Log.d("PurchaseApp", "Error Code : " + billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d("PurchaseApp", "You are disconnected from Billing Service");
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // A success with a null list falls through to the error log.
        if (billingResult.getResponseCode() == 0 && list != null) {
            handlePurchases(list);
        } else if (billingResult.getResponseCode() == 1) {
            Log.d("PurchaseApp", "User has been cancelled");
        } else {
            Log.d("PurchaseApp", "Error : " + billingResult.getResponseCode());
        }
    }

    public void handlePurchases(List<Purchase> list) {
        // Only the first purchase in the list is taken and consumed.
        this.purchaseDetails = list.get(0);
        // Consuming the purchase lets the same one-time product be bought again. Diamonds are
        // granted only inside this callback, after the consume succeeds.
        this.billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(this.purchaseDetails.getPurchaseToken()).build(), new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String str) {
                if (billingResult.getResponseCode() != 0) {
                    Log.d("PurchaseApp", "Consume Error Code : " + billingResult.getResponseCode());
                    return;
                }
                if (((String) ExploreFragment2.this.purchaseDetails.getSkus().get(0)).equals(ExploreFragment2.this.productId)) {
                    // The 99 granted here plus the one diamond added when the single flight
                    // started on the next line arrives gives 100 per purchase.
                    RewardHelper.grantDiamonds(ExploreFragment2.this.getActivity(), 99);
                    ExploreFragment2.this.startHintAnimation();
                    // The counter shows the 99 straight away; the flight's extra diamond updates
                    // it again about a second later.
                    diamondCounter.setText(String.valueOf(PrefsStore.getDiamonds(getActivity())));
                }
            }
        });
    }

    public void purchaseProduct(String value) {
        // When the client is not ready, the only effect is the log below; nothing is retried.
        if (this.billingClient.isReady()) {
            Log.d("PurchaseApp", "billingClient ready");
            this.billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(Arrays.asList(value)).setType("inapp").build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                    Log.d("PurchaseApp", "response code--" + billingResult.getResponseCode());
                    // The flow is launched for the first returned SKU. Its response code is
                    // discarded, because the outcome arrives later through onPurchasesUpdated.
                    if (billingResult.getResponseCode() == 0 && list.size() > 0) {
                        ExploreFragment2.this.billingClient.launchBillingFlow(ExploreFragment2.this.getActivity(), BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build()).getResponseCode();
                    } else {
                        Log.d("PurchaseApp", "Error Code : " + billingResult.getResponseCode() + "OR list size 0");
                    }
                }
            });
            return;
        }
        Log.d("PurchaseApp", "billing not ready");
    }

    /**
     * Builds a full-screen dialog with a transparent background that offers either the purchase or
     * a rewarded ad.
     */
    public void showPurchaseDialog() {
        this.dialog = new Dialog(getActivity());
        this.dialog = new Dialog(getActivity(), android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.brush_dialog_layout1);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView showAdButton = dialog.findViewById(R.id.showad);
        TextView title = dialog.findViewById(R.id.title);
        ImageView buy = dialog.findViewById(R.id.buy_premium);
        ImageView dialogCloseButton = dialog.findViewById(R.id.close_dialog);
        ImageView diamond = dialog.findViewById(R.id.brush_img_pre);
        ImageView ad = dialog.findViewById(R.id.brush_img_ad);

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                purchaseProduct(productId);
            }
        });
        showAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An earned reward closes the dialog and starts one flight, which is worth one
                // diamond. A failed show leaves the dialog open.
                AdManager.showRewardAd(getActivity(), new AdManager.RewardListener() {
                    @Override
                    public void onRewardEarned() {
                        dialog.dismiss();
                        startHintAnimation();
                    }

                    @Override
                    public void onShowFailed() {
                    }
                });
            }
        });
        dialogCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        this.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Cutout and no-limits layout are applied only on Android P and later, where the cutout
        // mode field exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            this.dialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        try {
            this.dialog.getWindow().getDecorView().setSystemUiVisibility(4098);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dialog.show();
        this.dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstance) {
        this.rootView = inflater.inflate(R.layout.fragment_explore, viewGroup, false);
        // Billing is set up before the add-diamond click handler is attached, so billingClient
        // exists by the time the dialog's buy button can be tapped. Each call to onCreateView
        // creates a new client.
        initBilling();
        this.tabLayout = rootView.findViewById(R.id.tab);
        this.viewPager = rootView.findViewById(R.id.viewpager);
        this.hintTempImage = rootView.findViewById(R.id.mviv_temp_imagenm);
        this.diamondImage = rootView.findViewById(R.id.diamond_image);
        // The list is replaced rather than appended to; the order of the four adds is the order in
        // which the images fly.
        this.animatedImages = new ArrayList<>();
        this.animatedImages.add(rootView.findViewById(R.id.mvanimatedImage1));
        this.animatedImages.add(rootView.findViewById(R.id.mvanimatedImage2));
        this.animatedImages.add(rootView.findViewById(R.id.mvanimatedImage3));
        this.animatedImages.add(rootView.findViewById(R.id.mvanimatedImage4));
        this.addDiamondView = rootView.findViewById(R.id.add_diamond);
        this.diamondCounter = rootView.findViewById(R.id.diamond_counter);
        this.addDiamondView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPurchaseDialog();
            }
        });

        // Both tabs are added before the adapter is built, so getTabCount returns 2 and the pager
        // gets two pages.
        TabLayout.Tab allTab = this.tabLayout.newTab();
        allTab.setText("All");
        this.tabLayout.addTab(allTab);

        TabLayout.Tab freeTab = this.tabLayout.newTab();
        freeTab.setText("Free");
        this.tabLayout.addTab(freeTab);

        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        ExplorePagerAdapter adapter = new ExplorePagerAdapter(getActivity(), getParentFragmentManager(), this.tabLayout.getTabCount());
        this.viewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive when switching between them.
        this.viewPager.setOffscreenPageLimit(2);
        // Syncing runs one way only: selecting a tab moves the pager.
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ExploreFragment2.this.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return this.rootView;
    }
}
