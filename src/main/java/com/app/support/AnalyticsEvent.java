package com.app.support;

import android.os.Bundle;

/** Hands its event name and parameters to the logger, tagged "am". */
public final class AnalyticsEvent implements EventAction {
  public final String eventName;
  public final Bundle eventParams;

  @Override
  public final void apply(EventLogger eventLogger) {
    // The same Bundle given to the constructor is passed on, so edits made to it before apply are
    // logged too.
    eventLogger.logEvent("am", eventName, eventParams);
  }

  public AnalyticsEvent(String eventName, Bundle eventParams) {
    this.eventName = eventName;
    this.eventParams = eventParams;
  }
}
