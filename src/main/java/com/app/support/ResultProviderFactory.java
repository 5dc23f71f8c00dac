/*
 * Supplier that combines an AdConfig, a TimeSource and a Scheduler, each drawn from its own lazy
 * provider, into a ResultBundle on every get call.
 */
package com.app.support;

public final class ResultProviderFactory implements Supplier {

    /**
     * The constructor only stores the providers, so none of them is resolved until get runs.
     */
    public ResultProviderFactory(LazyProvider<AdConfig> adConfigProvider, LazyProvider<TimeSource> timeSourceProvider, LazyProvider<Scheduler> schedulerProvider) {
        this.adConfigProvider = adConfigProvider;
        this.timeSourceProvider = timeSourceProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        // Assumes adConfigProvider is an AdConfigProvider. Each call resolves all three
        // providers in order and returns a new ResultBundle.
        AdConfig adConfig = ((AdConfigProvider) adConfigProvider).getAdConfig();
        TimeSource timeSource = timeSourceProvider.get();
        Scheduler scheduler = schedulerProvider.get();
        return new ResultBundle(adConfig, timeSource, scheduler);
    }

    public final LazyProvider<AdConfig> adConfigProvider;
    public final LazyProvider<TimeSource> timeSourceProvider;
    public final LazyProvider<Scheduler> schedulerProvider;
}
