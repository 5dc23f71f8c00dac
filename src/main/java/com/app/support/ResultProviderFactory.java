package com.app.support;

public final class ResultProviderFactory implements Supplier {

    public ResultProviderFactory(LazyProvider<AdConfig> providerHolderProvider, LazyProvider<TimeSource> timeSourceProvider, LazyProvider<Scheduler> schedulerProvider) {
        firstProvider = providerHolderProvider;
        secondProvider = timeSourceProvider;
        thirdProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        // Assumes the first provider is an AdConfigProvider. Each call resolves all three
        // providers in order and returns a new ResultBundle.
        AdConfig adConfig = ((AdConfigProvider) firstProvider).getAdConfig();
        TimeSource timeSource = secondProvider.get();
        Scheduler scheduler = thirdProvider.get();
        return new ResultBundle(adConfig, timeSource, scheduler);
    }

    public final LazyProvider<AdConfig> firstProvider;
    public final LazyProvider<TimeSource> secondProvider;
    public final LazyProvider<Scheduler> thirdProvider;
}
