/*
 * Records non-personalised-ads decisions in a ConsentStore, ordered by timestamp, and then resets
 * the consent manager. applyNpaDecision exits early when a remote flag says to ignore decisions,
 * or when the decision is older than the stored timestamp. It then stores either the given status
 * or -1, depending on a second flag, and calls refreshConsent. refreshConsent resets the
 * ConsentManager only when that same flag is on.
 */
package com.app.support;

public final class NpaDecisionHandler {
    public final ConsentStore store;
    public final ConsentManager consentManager;

    public NpaDecisionHandler(AppSettings appSettings, ConsentStore consentStore, ConsentManager manager) {
        this.store = consentStore;
        this.consentManager = manager;
    }

    public final void applyNpaDecision(int npaStatus, long decisionTimestampMs) {
        boolean ignoreDecisions = ConfigRepository.getInstance().get(AdFlags.IGNORE_NPA_DECISIONS);
        if (ignoreDecisions) return;

        long cachedTimestamp = store.getTimestamp();

        // A decision with a timestamp equal to the stored one is accepted. With stored 1000 and a
        // decision at 900 the difference is -100, so the decision is dropped.
        if (decisionTimestampMs - cachedTimestamp < 0L) {
            ErrorLogger.info("Receiving npa decision in the past, ignoring.");
            return;
        }

        boolean persistStatus = ConfigRepository.getInstance().get(AdFlags.PERSIST_NPA_STATUS);
        if (!persistStatus) {
            // When persisting is off, status -1 is stored, but the timestamp still advances so
            // that older decisions keep being rejected.
            store.setStatus(-1);
            store.setTimestamp(decisionTimestampMs);
        } else {
            store.setStatus(npaStatus);
            store.setTimestamp(decisionTimestampMs);
        }

        refreshConsent();
    }

    public final void refreshConsent() {
        // Reads the same PERSIST_NPA_STATUS flag as applyNpaDecision, so with persisting off the
        // consent manager is never reset.
        boolean refreshEnabled = ConfigRepository.getInstance().get(AdFlags.PERSIST_NPA_STATUS);
        if (!refreshEnabled) return;
        consentManager.reset();
    }
}
