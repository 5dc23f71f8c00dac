/*
 * A deprecated constructor adapter that passes only the uri, stream keys and load error policy on
 * to ManifestMediaSource, with null in the other six superclass argument positions.
 */
package com.app.support;

import android.net.Uri;

import java.util.List;

@Deprecated
public final class LegacyMediaSource extends ManifestMediaSource {

  public LegacyMediaSource(
      Uri uri,
      String userAgent,
      MediaDataSourceFactory mediaDataSourceFactory,
      DrmManager drmSessionManager,
      List streamKeys,
      String customCacheKey,
      LoadErrorPolicy loadErrorHandlingPolicy,
      Object tag,
      MediaSourceCallback mediaSourceDropped) {

    super(
        uri,
        null,
        null,
        null,
        streamKeys,
        null,
        loadErrorHandlingPolicy,
        null,
        null);
  }
}
