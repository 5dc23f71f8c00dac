/*
 * Runs blocking HTTP calls for NetworkRequest objects on a shared HttpClient, in three forms: a
 * GET that saves the body to a file with download progress, a general call whose method comes from
 * an integer code, and a multipart POST with upload progress. Each path builds the request with
 * applyHeaders and optional cache control. It runs the call on either the shared client or a copy
 * of the request's own client given the shared cache, and stores the call on the request. It then
 * times the call and reports sizes to analytics. IOExceptions are rethrown wrapped in
 * NetworkException.
 */
package com.app.support;

import android.net.TrafficStats;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class HttpExecutor {

    /**
     * Runs during class initialization while client is still null, so getClient builds the default
     * client with 60-second timeouts.
     */
    public static HttpClient client = getClient();
    /**
     * Fallback User-Agent for requests that set none; while it is null, such requests get no
     * User-Agent from applyHeaders unless their own headers supply one.
     */
    public static String userAgent = null;

    /**
     * Always sends a GET, whatever method the request carries, and writes the response to
     * dirPath/fileName before returning it.
     */
    public static HttpResponse executeDownload(final NetworkRequest request) throws NetworkException {

        long responseFromNetworkTime = 0;

        try {
            final HttpRequest.Builder builder = new HttpRequest.Builder();
            builder.url(request.getUrl());
            applyHeaders(builder, request);

            builder.get();

            if (request.getCacheControl() != null) {
                builder.setCacheControl(request.getCacheControl());
            }

            final HttpRequest okHttpRequest = builder.build();

            HttpClient okHttpClient;

            if (request.getClient() != null) {
                final HttpClient.Builder clientBuilder =
                        request.getClient().newBuilder();
                // The per-request client gets the shared client's cache, so cached responses are
                // shared across both kinds of client.
                clientBuilder.setCache(client.getCache());
                // A network interceptor wraps every response body in ProgressResponseBody, so the
                // download listener sees progress as the body is read.
                clientBuilder.addNetworkInterceptor(new NetworkInterceptor() {
                    @Override
                    public HttpResponse intercept(NetworkInterceptor.Chain chain) throws IOException {
                        HttpResponse originalResponse = chain.proceed(chain.request());
                        HttpResponse.Builder builder1 = originalResponse.newBuilder();
                        builder1.body(new ProgressResponseBody(originalResponse.body(), request.getDownloadProgressListener()));
                        return builder1.build();
                    }
                });
                okHttpClient = clientBuilder.build();
            } else {
                final HttpClient.Builder clientBuilder = client.newBuilder();
                clientBuilder.addNetworkInterceptor(new NetworkInterceptor() {
                    @Override
                    public HttpResponse intercept(NetworkInterceptor.Chain chain) throws IOException {
                        HttpResponse originalResponse = chain.proceed(chain.request());
                        HttpResponse.Builder builder1 = originalResponse.newBuilder();
                        builder1.body(new ProgressResponseBody(originalResponse.body(), request.getDownloadProgressListener()));
                        return builder1.build();
                    }
                });
                okHttpClient = clientBuilder.build();
            }
            // The call is stored on the request and then run through request.getCall(), so the
            // request holds the call that actually executes.
            request.setCall(okHttpClient.newCall(okHttpRequest));
            final long startTimeForNetworkRequest = System.currentTimeMillis();
            // getTotalRxBytes counts bytes received by the whole device, so other traffic during
            // the call is included in the difference.
            final long dataUsedBeforeNetwork = TrafficStats.getTotalRxBytes();
            HttpResponse response = request.getCall().execute();

            // The file is written before the elapsed time is taken, so the reported time covers
            // both the download and the save.
            NetworkUtils.saveFile(response, request.getDirPath(), request.getFileName());

            responseFromNetworkTime = System.currentTimeMillis() - startTimeForNetworkRequest;
            if (response.getCacheResponse() == null) {
                long dataUsageOverNetwork;
                final long dataUsedAfterNetwork = TrafficStats.getTotalRxBytes();
                // Either reading may be UNSUPPORTED, in which case the body's declared content
                // length is used instead. Otherwise, readings of 1,000 and 51,000 give 50,000
                // bytes.
                if(dataUsedBeforeNetwork == TrafficStats.UNSUPPORTED || dataUsedAfterNetwork == TrafficStats.UNSUPPORTED){
                    dataUsageOverNetwork = response.body().contentLength();
                }
                else{
                    dataUsageOverNetwork = dataUsedAfterNetwork - dataUsedBeforeNetwork;
                }
                SignalTracker.getInstance().recordTransfer(dataUsageOverNetwork, responseFromNetworkTime);
                // Request size is -1 since a GET download sends no body, and false marks a
                // non-cached response.
                NetworkUtils.sendAnalytics(request.getAnalyticsListener(), responseFromNetworkTime, -1, response.body().contentLength(), false);
            } else {
                if (request.getAnalyticsListener() != null) {
                    // A cached response reports 0 response bytes and true.
                    NetworkUtils.sendAnalytics(request.getAnalyticsListener(), responseFromNetworkTime, -1, 0, true);
                }
            }
            return response;
        } catch (IOException ioe) {
            // Deleting the partial file has its own try, so a failure there cannot replace the
            // original IOException, which is always rethrown.
            try {
                File destinationFile = new File(request.getDirPath() + File.separator + request.getFileName());
                if (destinationFile.exists()) {
                    destinationFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            throw new NetworkException(ioe);
        }
    }

    /**
     * Unlike executeDownload, this adds no progress interceptor and returns the response without
     * reading its body.
     */
    public static HttpResponse execute(final NetworkRequest request) throws NetworkException {
        long responseFromNetworkTime = 0;
        try {

            final HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
            requestBuilder.url(request.getUrl());
            applyHeaders(requestBuilder, request);
            RequestBody body = null;
            // Codes 0 to 6 select GET, POST, PUT, DELETE, HEAD, PATCH and OPTIONS; any other code
            // sets no method on the builder. Only POST, PUT, DELETE and PATCH take the request
            // body.
            switch (request.getMethod()) {

                case 0:
                    requestBuilder.get();
                    break;
                case 1:
                    body = request.getRequestBody();
                    requestBuilder.post(body);
                    break;
                case 2:
                    body = request.getRequestBody();
                    requestBuilder.put(body);
                    break;
                case 3:
                    body = request.getRequestBody();
                    requestBuilder.delete(body);
                    break;
                case 4:
                    requestBuilder.head();
                    break;
                case 5:
                    body = request.getRequestBody();
                    requestBuilder.patch(body);
                    break;
                case 6:
                    requestBuilder.method("OPTIONS", null);
                    break;
                default:
                    break;
            }

            if (request.getCacheControl() != null) {
                requestBuilder.setCacheControl(request.getCacheControl());
            }

            final HttpRequest okHttpRequest = requestBuilder.build();
            if (request.getClient() != null) {
                final HttpClient.Builder clientBuilder = request.getClient().newBuilder();
                clientBuilder.setCache(client.getCache());
                request.setCall(clientBuilder.build().newCall(okHttpRequest));
            } else {
                request.setCall(client.newCall(okHttpRequest));
            }

            final long startTimeForNetworkRequest = System.currentTimeMillis();
            final long dataUsedBeforeNetwork = TrafficStats.getTotalRxBytes();

            final HttpResponse response = request.getCall().execute();

            responseFromNetworkTime = System.currentTimeMillis() - startTimeForNetworkRequest;
            if (response.getCacheResponse() == null) {
                long dataUsageOverNetwork;
                final long dataUsedAfterNetwork = TrafficStats.getTotalRxBytes();
                if(dataUsedBeforeNetwork == TrafficStats.UNSUPPORTED || dataUsedAfterNetwork == TrafficStats.UNSUPPORTED){
                    dataUsageOverNetwork = response.body().contentLength();
                }
                else{
                    dataUsageOverNetwork = dataUsedAfterNetwork - dataUsedBeforeNetwork;
                }
                SignalTracker.getInstance().recordTransfer(dataUsageOverNetwork, responseFromNetworkTime);
                // A missing or empty body reports -1 as the request size, while a 120-byte body
                // reports 120. contentLength can throw IOException, which the outer catch wraps.
                NetworkUtils.sendAnalytics(request.getAnalyticsListener(), responseFromNetworkTime, body == null || body.contentLength() == 0 ? -1 : body.contentLength(), response.body().contentLength(), false);
            } else {
                if (request.getAnalyticsListener() != null) {
                    // With no network response at all, both sizes are 0. When a network response
                    // also exists, the request size is kept and the response size is 0.
                    if (response.getNetworkResponse() == null) {
                        NetworkUtils.sendAnalytics(request.getAnalyticsListener(), responseFromNetworkTime, 0, 0, true);
                    } else {
                        NetworkUtils.sendAnalytics(request.getAnalyticsListener(), responseFromNetworkTime, body == null || body.contentLength() == 0 ? -1 : body.contentLength(), 0, true);
                    }
                }
            }
            return response;
        } catch (IOException ioe) {
            throw new NetworkException(ioe);
        }
    }

    /**
     * No TrafficStats reading is taken here, so SignalTracker receives nothing from uploads.
     */
    public static HttpResponse executeStreamed(final NetworkRequest request) throws NetworkException {
        long responseFromNetworkTime = 0;
        try {
            HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
            requestBuilder.url(request.getUrl());
            applyHeaders(requestBuilder, request);

            RequestBody rb = request.getMultipartBody();
            // The length is read from the unwrapped body before ProgressRequestBody wraps it, and
            // it is reused for every analytics report below.
            final long contentLength = rb.contentLength();

            requestBuilder.post(new ProgressRequestBody(rb, request.getUploadProgressListener()));

            if (request.getCacheControl() != null) {
                requestBuilder.setCacheControl(request.getCacheControl());
            }

            final HttpRequest okHttpRequest = requestBuilder.build();

            if (request.getClient() != null) {
                HttpClient.Builder clientBuilder = request.getClient().newBuilder();
                clientBuilder.setCache(client.getCache());
                request.setCall(clientBuilder.build().newCall(okHttpRequest));
            } else {
                request.setCall(client.newCall(okHttpRequest));
            }

            final long startTimeForNetworkRequest = System.currentTimeMillis();

            final HttpResponse response = request.getCall().execute();

            responseFromNetworkTime = System.currentTimeMillis() - startTimeForNetworkRequest;
            // Analytics here are sent only when a listener is set. A 0 body length is turned into
            // -1 only in the branch where a network response accompanies a cached one.
            if (request.getAnalyticsListener() != null) {
                if (response.getCacheResponse() == null) {
                    NetworkUtils.sendAnalytics(request.getAnalyticsListener(), responseFromNetworkTime, contentLength, response.body().contentLength(), false);
                } else {
                    if (response.getNetworkResponse() == null) {
                        NetworkUtils.sendAnalytics(request.getAnalyticsListener(), responseFromNetworkTime, 0, 0, true);
                    } else {
                        NetworkUtils.sendAnalytics(request.getAnalyticsListener(), responseFromNetworkTime, contentLength == 0 ? -1 : contentLength, 0, true);
                    }
                }
            }
            return response;
        } catch (IOException ioe) {
            throw new NetworkException(ioe);
        }
    }

    /**
     * Returns the shared client if it is set; otherwise it builds a fresh one on each call without
     * storing it.
     */
    public static HttpClient getClient() {
        if (client == null) {
            return createDefaultClient();
        } else {
            return client;
        }
    }

    /**
     * The request's own agent wins. Otherwise the static default is written back into the request,
     * so the later check treats it as the request's own.
     */
    public static void applyHeaders(HttpRequest.Builder requestBuilder, NetworkRequest request) {
        if (request.getUserAgent() != null) {
            requestBuilder.addHeader("User-Agent", request.getUserAgent());
        } else if (userAgent != null) {
            request.setUserAgent(userAgent);
            requestBuilder.addHeader("User-Agent", userAgent);
        }

        final HttpHeaders headers = request.getHeaders();
        if (headers != null) {
            requestBuilder.setHeaders(headers);
            // After custom headers are applied, the agent is added again unless those headers
            // already name User-Agent.
            if (request.getUserAgent() != null && !headers.names().contains("User-Agent")) {
                requestBuilder.addHeader("User-Agent", request.getUserAgent());
            }
        }
    }

    /**
     * Connect, read and write timeouts are each 60 seconds.
     */
    public static HttpClient createDefaultClient() {
        final HttpClient.Builder builder = new HttpClient().newBuilder();
        builder.setConnectTimeout(60L, TimeUnit.SECONDS);
        builder.setReadTimeout(60L, TimeUnit.SECONDS);
        builder.setWriteTimeout(60L, TimeUnit.SECONDS);
        return builder.build();
    }
}
