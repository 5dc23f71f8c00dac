/*
 * Shows an explore screen of image categories: tapping a category opens a coloring activity, five
 * gift icons grant hints or rewards once a stored completion counter reaches a threshold, and five
 * premium icons sell category unlocks through Google Play Billing. onCreateView wires every
 * listener and opens the billing connection. purchaseSku queries the product and launches the
 * purchase flow, whose result arrives in onPurchasesUpdated; handlePurchases then consumes the
 * purchase and calls loadCategory, which fetches that category's image list into the shared
 * MvManager.images. Counters and loaded flags are kept in CoinStore and PrefsStore.
 */
package com.app.support;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pixel.art.color.number.coloring.games.colorbynumber.MVExplore.ExploreFreeActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVExplore.ExploreImageActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class ExploreFragment extends Fragment implements PurchasesUpdatedListener {

    public ImageView characterGift;
    /**
     * Static, so the consume callback in handlePurchases reaches whichever view onCreateView bound
     * last; the same holds for the other four premium icons.
     */
    public static ImageView dreamPremiumIcon;
    public static ImageView hotsummerPremiumIcon;
    public static ImageView titanicPremiumIcon;
    public static ImageView cartoonPremiumIcon;
    public static ImageView artghostPremiumIcon;
    public ImageView mainImage;
    public View rootView;
    /**
     * Created in startBillingConnection, which onCreateView calls; purchaseSku and handlePurchases
     * dereference it, so they must not run before the view is created.
     */
    public BillingClient billingClient;

    /**
     * Product IDs passed to purchaseSku and compared against the first SKU of a consumed purchase
     * in handlePurchases, where each one maps to one category name.
     */
    public String dreamgirlSku = "unlock_dreamgirl";
    public String hotsummerSku = "unlock_hotsummer";
    public String titanicSku = "unlock_titsnicship";
    public String cartoonSku = "unlock_cartooncouch";
    public String artghostSku = "unlock_artghost";
    /**
     * Written in handlePurchases with the category name of the consumed SKU.
     */
    public String purchasedCategory;
    public ImageView fairyGift;
    public ImageView unicornGift;
    public ImageView dogGift;
    public ImageView natureGift;
    /**
     * Replaced on every showClaimDialog call; the claim button dismisses whichever dialog this
     * field holds at click time.
     */
    public Dialog claimDialog;

    /**
     * Only delegates; all view and billing setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * When the client is not ready, e.g. before setup has finished or after a disconnect, this
     * only logs, and no retry is made.
     */
    public void purchaseSku(String sku) {
        if (billingClient.isReady()) {
            Log.d("PurchaseApp", "billingClient ready");
            // Queries a single in-app product (type "inapp") so that its SkuDetails can be handed
            // to the purchase flow.
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(Arrays.asList(sku))
                    .setType("inapp")
                    .build();

            billingClient.querySkuDetailsAsync(
                    params,
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {
                            Log.d("PurchaseApp", "response code--" + billingResult.getResponseCode());
                            // Response code 0 is BillingResponseCode.OK. The flow is launched only
                            // with the first returned detail, and its outcome arrives later in
                            // onPurchasesUpdated, not here.
                            if (billingResult.getResponseCode() == 0 && skuDetailsList.size() > 0) {
                                // The launch response code is read and then discarded, so a failed
                                // launch produces no log.
                                billingClient
                                        .launchBillingFlow(
                                                getActivity(),
                                                BillingFlowParams.newBuilder()
                                                        .setSkuDetails(skuDetailsList.get(0))
                                                        .build())
                                        .getResponseCode();
                            } else {
                                Log.d("PurchaseApp", "Error Code : " + billingResult.getResponseCode() + "OR list size 0");
                            }
                        }
                    });
        } else {
            Log.d("PurchaseApp", "billing not ready");
        }
    }

    /**
     * Called from every onCreateView, so each view creation builds a new client and replaces the
     * field.
     */
    public final void startBillingConnection() {

        // Passes this fragment, which implements PurchasesUpdatedListener, so that purchase
        // results are routed to onPurchasesUpdated.
        billingClient = BillingClientFactory.create(getActivity(), this);

        // start the connection after initializing the billing client
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only logs; purchaseSku checks isReady() itself and does not rely on any flag set
                // here.
                if (billingResult.getResponseCode() == 0) {
                    Log.d("PurchaseApp", "Success to Connect Billing---");
                } else {
                    Log.d("PurchaseApp", "Error Code : " + billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // No reconnect is attempted here.
                Log.d("PurchaseApp", "You are disconnected from Billing Service");
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment framework attaches the
        // returned view itself.
        rootView = inflater.inflate(R.layout.fragment_explore_all, container, false);
        unicornGift = rootView.findViewById(R.id.unicorn_gift);
        natureGift = rootView.findViewById(R.id.nature_gift);
        fairyGift = rootView.findViewById(R.id.fairy_gift);
        characterGift = rootView.findViewById(R.id.character_gift);
        dogGift = rootView.findViewById(R.id.dog_gift);
        // Each gift opens the claim dialog only when its stored counter has reached its threshold;
        // otherwise a toast asks the user to finish the images.
        unicornGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Thresholds differ: 10 here and for dog, 15 for nature, fairy and character. The
                // unicorn counter is written back as 10 before the dialog opens, so a stored 13
                // becomes 10; the claim button later resets it to 0.
                if (CoinStore.getUnicornCount(getActivity()) >= 10) {
                    CoinStore.setUnicornCount(getActivity(),10);
                    showClaim(ExploreFragment.this, "unicorn");
                } else {
                    Toast.makeText(getActivity(), "Complete All Images", Toast.LENGTH_SHORT).show();
                }
            }
        });
        natureGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads its counter from PrefsStore, as fairy and dog do, while unicorn and
                // character read from CoinStore.
                if (PrefsStore.getNatureCount(getActivity()) >= 15) {
                    showClaim(ExploreFragment.this, "nature");
                } else {
                    Toast.makeText(getActivity(), "Complete All Images", Toast.LENGTH_SHORT).show();
                }
            }
        });
        fairyGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PrefsStore.getFairyCount(getActivity()) >= 15) {
                    showClaim(ExploreFragment.this, "fairy");
                } else {
                    Toast.makeText(getActivity(), "Complete All Images", Toast.LENGTH_SHORT).show();
                }
            }
        });
        characterGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CoinStore.getCharacterCount(getActivity()) >= 15) {
                    showClaim(ExploreFragment.this, "character");
                } else {
                    Toast.makeText(getActivity(), "Complete All Images", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dogGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PrefsStore.getDogCount(getActivity()) >= 10) {
                    showClaim(ExploreFragment.this, "dog");
                } else {
                    Toast.makeText(getActivity(), "Complete All Images", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Billing setup is asynchronous, so purchases can only proceed once onBillingSetupFinished
        // has reported success.
        startBillingConnection();
        mainImage = rootView.findViewById(R.id.main_img);

        // These are static fields, so a later view creation overwrites the references held from an
        // earlier one.
        dreamPremiumIcon = rootView.findViewById(R.id.dream_premium);
        hotsummerPremiumIcon = rootView.findViewById(R.id.hotsummer_premium);
        titanicPremiumIcon = rootView.findViewById(R.id.titanic_premium);
        cartoonPremiumIcon = rootView.findViewById(R.id.cartoon_premium);
        artghostPremiumIcon = rootView.findViewById(R.id.artghost_premium);


        // Each premium icon records the click and starts the purchase for its own SKU. Icon and
        // SKU pairs must stay aligned with the SKU-to-category mapping in handlePurchases.
        dreamPremiumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.trackClick(getActivity(), view);
                purchaseSku(dreamgirlSku);
            }
        });
        hotsummerPremiumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.trackClick(getActivity(), view);
                purchaseSku(hotsummerSku);
            }
        });
        titanicPremiumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.trackClick(getActivity(), view);
                purchaseSku(titanicSku);
            }
        });
        cartoonPremiumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.trackClick(getActivity(), view);
                purchaseSku(cartoonSku);
            }
        });
        artghostPremiumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.trackClick(getActivity(), view);
                purchaseSku(artghostSku);
            }
        });


        // Premium category tiles open ExploreImageActivity with a cat_name extra, using the same
        // _new names as loadCategory and the loaded checks below, and an exclusive extra of 10.
        mainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.trackClick(getActivity(), view);
                startActivity(
                        new Intent(getActivity(),
                                ExploreImageActivity.class)
                                .putExtra("cat_name", "dreamgirl_new")
                                .putExtra("exclusive", 10));
            }
        });
        rootView.findViewById(R.id.hotsummer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.trackClick(getActivity(), view);
                startActivity(
                        new Intent(getActivity(),
                                ExploreImageActivity.class)
                                .putExtra("cat_name", "hotsummer_new")
                                .putExtra("exclusive", 10));
            }
        });

        rootView.findViewById(R.id.titanicsea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.trackClick(getActivity(), view);
                startActivity(
                        new Intent(getActivity(),
                                ExploreImageActivity.class)
                                .putExtra("cat_name", "titanicsea_new")
                                .putExtra("exclusive", 10));
            }
        });

        rootView.findViewById(R.id.cartooncough).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.trackClick(getActivity(), view);
                startActivity(
                        new Intent(getActivity(),
                                ExploreImageActivity.class)
                                .putExtra("cat_name", "cartooncough_new")
                                .putExtra("exclusive", 10));
            }
        });
        rootView.findViewById(R.id.artghost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.trackClick(getActivity(), view);
                startActivity(
                        new Intent(getActivity(),
                                ExploreImageActivity.class)
                                .putExtra("cat_name", "artghost_new")
                                .putExtra("exclusive", 10));
            }
        });

        // Free category tiles open ExploreFreeActivity instead, passing the plain category name
        // and a position extra of 5.
        rootView.findViewById(R.id.unicorn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.trackClick(getActivity(), view);
                startActivity(
                        new Intent(getActivity(),
                                ExploreFreeActivity.class)
                                .putExtra("cat_name", "unicorn")
                                .putExtra("position", 5));
            }
        });
        rootView.findViewById(R.id.nature).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.trackClick(getActivity(), view);
                startActivity(
                        new Intent(getActivity(),
                                ExploreFreeActivity.class)
                                .putExtra("cat_name", "nature")
                                .putExtra("position", 5));
            }
        });
        rootView.findViewById(R.id.fairy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.trackClick(getActivity(), view);
                startActivity(
                        new Intent(getActivity(),
                                ExploreFreeActivity.class)
                                .putExtra("cat_name", "fairy")
                                .putExtra("position", 5));
            }
        });
        rootView.findViewById(R.id.charatcter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.trackClick(getActivity(), view);
                startActivity(
                        new Intent(getActivity(),
                                ExploreFreeActivity.class)
                                .putExtra("cat_name", "character")
                                .putExtra("position", 5));
            }
        });
        rootView.findViewById(R.id.dog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsStore.trackClick(getActivity(), view);
                startActivity(
                        new Intent(getActivity(),
                                ExploreFreeActivity.class)
                                .putExtra("cat_name", "dog")
                                .putExtra("position", 5));
            }
        });
        // A premium icon is hidden when PrefsStore does not report its category as loaded, and is
        // left visible when it does. handlePurchases also hides the matching icon after a purchase
        // has been consumed.
        if (!PrefsStore.isCategoryLoaded(getActivity(), "dreamgirl_new")) {
            Log.d("checkvisi", "dreamgirl if condition");
            dreamPremiumIcon.setVisibility(View.GONE);
        }else {
            Log.d("checkvisi", "dreamgirl else condition");
        }
        if (!PrefsStore.isCategoryLoaded(getActivity(), "hotsummer_new")) {
            Log.d("checkvisi", "hotsummer if condition");
            hotsummerPremiumIcon.setVisibility(View.GONE);
        }else {
            Log.d("checkvisi", "hotsummer else condition");
        }
        if (!PrefsStore.isCategoryLoaded(getActivity(), "titanicsea_new")) {
            Log.d("checkvisi", "titanicsea if condition");
            titanicPremiumIcon.setVisibility(View.GONE);
        }else {
            Log.d("checkvisi", "titanicsea else condition");
        }
        if (!PrefsStore.isCategoryLoaded(getActivity(), "cartooncough_new")) {
            Log.d("checkvisi", "cartooncough if condition");
            cartoonPremiumIcon.setVisibility(View.GONE);
        }else {

            Log.d("checkvisi", "cartooncough else condition");
        }
        if (!PrefsStore.isCategoryLoaded(getActivity(), "artghost_new")) {
            Log.d("checkvisi", "artghost if condition");
            artghostPremiumIcon.setVisibility(View.GONE);
        }else {
            Log.d("checkvisi", "artghost else condition");
        }
        return rootView;
    }


    /**
     * Builds a fresh full-screen dialog whose picture and amount text depend on prize. A prize
     * matching none of the five names keeps the layout's defaults and gets a button that does
     * nothing.
     */
    public final void showClaimDialog(final String prize) {
        claimDialog = new Dialog(getActivity());
        // A transparent window background means only the layout's own drawing shows.
        claimDialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        // Blocks dismissal by touching outside, but the dialog stays cancelable with the back key
        // because setCancelable is not changed.
        claimDialog.setCanceledOnTouchOutside(false);
        claimDialog.setContentView(R.layout.free_collection_dialog);
        ImageView claimBtn = claimDialog.findViewById(R.id.claim_btn);
        ImageView mainImg = claimDialog.findViewById(R.id.main_img);
        TextView claimValue = claimDialog.findViewById(R.id.claim_value);
        // These are independent ifs rather than else-if, but since prize equals at most one name,
        // at most one branch runs.
        if (prize.equals("unicorn")) {
            mainImg.setImageResource(R.drawable.hint_claim1);
            claimValue.setText("+" + 10);
        }
        if (prize.equals("character")) {
            mainImg.setImageResource(R.drawable.bucket_claim);
            claimValue.setText("+" + 12);
        }
        if (prize.equals("fairy")) {
            claimValue.setText("+" + 10);
            mainImg.setImageResource(R.drawable.bomb_claim);
        }
        if (prize.equals("nature")) {
            claimValue.setText("+" + 12);
            mainImg.setImageResource(R.drawable.hint_claim1);
        }
        if (prize.equals("dog")) {
            claimValue.setText("+" + 12);
            mainImg.setImageResource(R.drawable.bomb_claim);
        }

        // Each branch grants its reward, resets that gift's counter to 0 so its threshold must be
        // reached again, then dismisses the dialog.
        claimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unicorn and nature add hints through PrefsHelper, character uses
                // RewardHelper.addCharacterReward, and fairy and dog use
                // RewardHelper.addTotalReward.
                if (prize.equals("unicorn")) {
                    PrefsHelper.increaseHint(getActivity(), 10);
                    CoinStore.setUnicornCount(getActivity(),0);
                    claimDialog.dismiss();
                }

                if (prize.equals("character")) {
                    RewardHelper.addCharacterReward(getActivity(), 10);
                    CoinStore.setCharacterCount(getActivity(),0);
                    claimDialog.dismiss();
                }
                if (prize.equals("fairy")) {
                    RewardHelper.addTotalReward(getActivity(), 10);
                    PrefsStore.setFairyCount(getActivity(), 0);
                    claimDialog.dismiss();
                }
                if (prize.equals("nature")) {
                    PrefsHelper.increaseHint(getActivity(), 12);
                    PrefsStore.setNatureCount(getActivity(), 0);
                    claimDialog.dismiss();
                }
                if (prize.equals("dog")) {
                    RewardHelper.addTotalReward(getActivity(), 10);
                    PrefsStore.setDogCount(getActivity(), 0);
                    claimDialog.dismiss();
                }
            }


        });
        // The layout is applied after setContentView and before show, so the window fills the
        // screen.
        claimDialog.getWindow()
                .setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
        claimDialog.show();
    }

    /**
     * Static entry point used by the gift click listeners; it only forwards to the instance
     * method.
     */
    public static void showClaim(ExploreFragment fragment, String prize) {
        fragment.showClaimDialog(prize);
    }

    /**
     * Fetches a category's image list with a GET to MvManager.exclusiveBannerUrl plus "/" plus the
     * name, e.g. ending in /hotsummer_new, using Volley.
     */
    public void loadCategory(String category) {
        StringRequest request = new StringRequest(Request.Method.GET, MvManager.exclusiveBannerUrl + "/" + category,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("responce", " " + response);
                        // Clears the shared list before parsing, so its earlier contents are lost
                        // even when parsing then fails.
                        MvManager.images.clear();
                        try {
                            // Expects an object whose "data" array holds objects with key,
                            // fileName, timeStamp and category. A missing field throws
                            // JSONException and leaves the entries parsed so far in the list,
                            // unsorted.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String key = object.getString("key");
                                String fileName = object.getString("fileName");
                                String timeStamp = object.getString("timeStamp");
                                // This local shadows the captured parameter only inside the loop;
                                // after the loop, category again means the requested category
                                // name.
                                String category = object.getString("category");
                                MvManager.images.add(new CategoryEntry(key, fileName, timeStamp, category));
                            }

                            // Compares timeStamp as strings, which is lexicographic: "9" sorts
                            // after "10", so the order matches numeric time only when all stamps
                            // have the same length.
                            Collections.sort(MvManager.images, new Comparator<CategoryEntry>() {
                                @Override
                                public int compare(CategoryEntry o1, CategoryEntry o2) {
                                    return o1.getTimeStamp().compareTo(o2.getTimeStamp());
                                }
                            });

                            // A copy of the sorted list; only its size is used, bounding the loop
                            // while keys are still read from MvManager.images.
                            List<CategoryEntry> sublist = new ArrayList<>();
                            sublist.addAll(MvManager.images);

                            // Keys are stored and the category marked loaded only when
                            // isCategoryLoaded already returns true; otherwise only a log line is
                            // written.
                            if (!PrefsStore.isCategoryLoaded(getActivity(), category)) {
                                Log.d("kokoko", "hjhjhjdwdwdw----" + PrefsStore.isCategoryLoaded(getActivity(), category));

                            } else {
                                Log.d("kokoko", "hjhjhjdwdwdw----" + PrefsStore.isCategoryLoaded(getActivity(), category));
                                for (int i = 0; i < sublist.size(); i++) {
                                    PrefsStore.addImage(getActivity(), MvManager.images.get(i).getKey());
                                }
                                PrefsStore.markCategoryLoaded(getActivity(), category);
                            }


                        } catch (JSONException e) {
                            // Parse errors are only printed, and no caller is told that loading
                            // failed.
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged, leaving MvManager.images as it was.
                Log.d("Error", "" + error.toString());
            }
        });
        // Creates a new queue on every call. The request runs asynchronously, and Volley delivers
        // onResponse on the main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);
    }

    /**
     * Receives the result of every launchBillingFlow started by purchaseSku.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        // In BillingResponseCode, 0 is OK and 1 is USER_CANCELED; only a successful update with a
        // non-null list reaches handlePurchases.
        if (billingResult.getResponseCode() == 0
                && purchases != null) {

            handlePurchases(purchases);
            Log.d("PurchaseApp", "handleItemAlreadyPurchase");

        } else if (billingResult.getResponseCode() == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
            Log.d("PurchaseApp", "User has been cancelled");

        } else {
            // Handle any other error codes.
            Log.d("PurchaseApp", "Error : " + billingResult.getResponseCode());
        }

    }

    public void handlePurchases(List<Purchase> purchases) {
        // Assumes a non-empty list, and handles only its first purchase. It is consumed so the
        // same in-app product can be bought again, and the unlock happens only after consumption
        // succeeds.
        final Purchase purchase = purchases.get(0);
        Log.d("PurchaseApp", "handle-SKU--" + purchase.getSkus());
        billingClient.consumeAsync(
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build(),
                new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String s) {
                        if (billingResult.getResponseCode() == 0) {
                            // Matches the purchase's first SKU against the five product IDs. A
                            // match records the category name, fetches its images through
                            // loadCategory and hides that premium icon through the static field.
                            if (purchase.getSkus().get(0).equals(dreamgirlSku)) {
                                purchasedCategory = "dreamgirl_new";
                                loadCategory("dreamgirl_new");
                                dreamPremiumIcon.setVisibility(View.GONE);
                            }
                            if (purchase.getSkus().get(0).equals(hotsummerSku)) {
                                purchasedCategory = "hotsummer_new";
                                loadCategory("hotsummer_new");
                                hotsummerPremiumIcon.setVisibility(View.GONE);
                            }
                            if (purchase.getSkus().get(0).equals(titanicSku)) {
                                purchasedCategory = "titanicsea_new";
                                loadCategory("titanicsea_new");
                                titanicPremiumIcon.setVisibility(View.GONE);
                            }
                            if (purchase.getSkus().get(0).equals(cartoonSku)) {
                                purchasedCategory = "cartooncough_new";
                                loadCategory("cartooncough_new");
                                cartoonPremiumIcon.setVisibility(View.GONE);
                            }
                            if (purchase.getSkus().get(0).equals(artghostSku)) {
                                purchasedCategory = "artghost_new";
                                loadCategory("artghost_new");
                                artghostPremiumIcon.setVisibility(View.GONE);
                            }

                        }
                    }
                }
        );
    }


}
