/*
 * Final class whose constructor takes seven arguments of mixed types and keeps none of them.
 */
package com.app.support;

public final class RequestParams {

    public RequestParams(
             final int requestProviderProvider,
             final int responseProviderProvider,
             final FormatInfo transformerProvider,
             final int individualDataFetcherFactoryCreateProvider,
             final Object notifierFactoryProvider,
             final long individualDataNotifierFactoryProvider,
             final long individualActionNotifierFactoryProvider
    ) {
    }
}
