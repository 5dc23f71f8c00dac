package com.app.support;

import java.util.List;
import java.util.Map;

/**
 * Exception whose message reports the given response code; the header fields are not kept.
 */
public final class ResponseCodeException extends DataRequestException {

    /**
     * @param responseCode The response code.
     * @param dataSpec The request spec.
     */
    public ResponseCodeException(int responseCode,
                                 Map<String, List<String>> headerFields, RequestSpec dataSpec) {
        // For responseCode 404 the message reads "Response code: 404". headerFields is discarded.
        super("Response code: " + responseCode, dataSpec, 1);
    }

}
