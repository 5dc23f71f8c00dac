/*
 * Loads and renders banner ads through an RTB adapter service reached via the callback's adapter
 * field. loadAd prepares the adapter key on that service, then requests either a standard banner
 * or an interscroller ad, handing over a new BannerLoadCallback built with this instance. renderAd
 * later chooses the view. It takes the interscroller view from rtbAdapter, wrapped on the primary
 * executor when required, or otherwise the bannerView field. It then builds a BannerAdComponent
 * around that view. The static setters store the two fields renderAd reads, so the one matching
 * the render path must be set before rendering. RemoteException and wait failures are rethrown as
 * AdException.
 */
package com.app.support;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Adapt an RtbAdapter to {@link AdRenderer} for banner ads.
 *
 */

public final class BannerRtbAdapter implements AdRenderer {

    public final Context context;
    public final AdRequestBuilder requestBuilder;
    /**
     * Set via setRtbAdapter; renderAd reads it only on the interscroller path, for both the view
     * and the wrapping decision.
     */
    public RtbAdapter rtbAdapter;
    /**
     * Set via setBannerView; returned as the ad view when renderAd is not on the interscroller
     * path.
     */
    public View bannerView;

    public BannerRtbAdapter(Context context, AdRequestBuilder requestBuilder) {
        this.context = context;
        this.requestBuilder = requestBuilder;
    }

    @Override
    public void loadAd(
            final AdRequestInfo adRequest, final AdConfig backgroundLoadConfig, final AdCallback adCallbacks) throws AdException {
        try {
            ((RtbAdapterService) adCallbacks.adapter).prepare(backgroundLoadConfig.adapterKey);
            // The standard banner is loaded when the flag is off or the config is not
            // interscroller; only both together select the interscroller load.
            if (!FlagRegistry.getInstance().getValue(AdFlags.BANNER_INTERSCROLLER).booleanValue() || !backgroundLoadConfig.isInterscroller) {
                ((RtbAdapterService) adCallbacks.adapter).loadBannerAd(backgroundLoadConfig.adPayload, backgroundLoadConfig.adapterParams.toString(), adRequest.requestContext.targeting.requestData, Wrappers.wrap(context), new BannerLoadCallback(this, adCallbacks, null), (RtbListener) adCallbacks.listener, adRequest.requestContext.targeting.sizeData);
            } else {
                ((RtbAdapterService) adCallbacks.adapter).loadInterscrollerAd(backgroundLoadConfig.adPayload, backgroundLoadConfig.adapterParams.toString(), adRequest.requestContext.targeting.requestData, Wrappers.wrap(context), new BannerLoadCallback(this, adCallbacks, null), (RtbListener) adCallbacks.listener, adRequest.requestContext.targeting.sizeData);
            }
        } catch (RemoteException e) {
            throw new AdException(e);
        }
    }

    @Override
    public Object renderAd(
            final AdRequestInfo renderParams, final AdConfig loadedAd, final AdCallback callback) throws AdException {
        View adView;

        // Same test as loadAd, so for an unchanged flag value the render path matches the kind of
        // ad that was loaded.
        if (FlagRegistry.getInstance().getValue(AdFlags.BANNER_INTERSCROLLER).booleanValue() && loadedAd.isInterscroller) {
            boolean needsWrapper;
            try {
                adView = (View) Wrappers.unwrap(rtbAdapter.getInterscrollerView());
                needsWrapper = rtbAdapter.requiresWrapper();
            } catch (RemoteException e) {
                throw new AdException(e);
            }
            // A missing interscroller view fails the render instead of building a component with
            // no view.
            if (adView == null) {
                throw new AdException(
                        new Exception("BannerRtbAdapterWrapper interscrollerView should not be null"));
            }
            if (needsWrapper) {
                final View unwrappedView = adView;
                // The wrap is chained after an already completed future, with AdExecutors.primary
                // passed as executor, and future.get() below blocks the calling thread until the
                // wrapped view is ready.
                Future future = FutureUtils.chain(FutureUtils.completed((Object) null), (AsyncTransform<Object, Object>) ignored -> {
                    return FutureUtils.completed(InterscrollerWrapper.wrap(context, unwrappedView, loadedAd));
                }, AdExecutors.primary);
                try {
                    adView = (View) future.get();
                } catch (InterruptedException | ExecutionException e) {
                    throw new AdException(e);
                }
            }
        } else {
            adView = bannerView;
        }

        // The component takes the request info, the loaded config, the chosen view and only the
        // first entry of loadedAd.responseItems.
        final BannerAdComponent component = requestBuilder.build(
                new AdRequest(renderParams, loadedAd, callback.adapterInfo), new RenderRequest(adView, null,
                        new RenderCallback(callback), loadedAd.responseItems.get(0)));

        component.getViewTarget().setView(adView);
        ((BannerListenerAdapter) callback.listener).setDelegate((RtbListener) component.getRtbListener());
        return component.getAd();
    }

    /**
     * Static setter used to supply the view for the non-interscroller render path.
     */
    public static void setBannerView(BannerRtbAdapter adapter, View bannerView) {
        adapter.bannerView = bannerView;
    }

    public static void setRtbAdapter(BannerRtbAdapter adapter, RtbAdapter rtbAdapter) {
        adapter.rtbAdapter = rtbAdapter;
    }
}
