/*
 * Rates network quality from transfer sizes and durations, keeping a running average bandwidth in
 * one lazily created shared instance. recordTransfer updates the average under the instance lock
 * and, at checkpoints, maps it to a SignalQuality band. A change of band is sent to the listener
 * on the TaskRunners callback executor, together with the averaged value.
 */
package com.app.support;

public class SignalTracker {
    public static volatile SignalTracker instance;
    public SignalQuality quality = SignalQuality.UNKNOWN;
    public QualityListener listener;
    public int averageBandwidth = 0;
    public int sampleCount = 0;
    public int lastBandwidth = 0;

    /**
     * Double-checked locking: the volatile field publishes the finished instance to threads that
     * skip the lock, and the inner null check stops two threads that both saw null from creating
     * two instances.
     */
    public static SignalTracker getInstance() {
        if (instance == null) {
            synchronized (SignalTracker.class) {
                if (instance == null) {
                    instance = new SignalTracker();
                }
            }
        }
        return instance;
    }

    // Folds one transfer into the running average and reclassifies the quality
    // after five samples, or after two while the quality is still unknown
    public void recordTransfer(long bytes, long timeInMs) {
        synchronized (this) {
            // A zero duration is skipped so the division below never has a zero divisor. Transfers
            // under 20000 bytes are not counted at all.
            if (timeInMs != 0) {
                if (bytes >= 20000) {
                    double byteCount = (double) bytes;
                    Double.isNaN(byteCount);
                    double bandwidth = byteCount * 1.0d;
                    double duration = (double) timeInMs;
                    Double.isNaN(duration);
                    // Bytes per millisecond times 8 is kilobits per second. For example, 100000
                    // bytes in 400 ms gives 250 * 8 = 2000.
                    bandwidth = (bandwidth / duration) * 8.0d;
                    // Results below 10 are dropped without touching the average or the count.
                    if (bandwidth >= 10.0d) {
                        double total = (double) (this.averageBandwidth * this.sampleCount);
                        Double.isNaN(total);
                        // Running mean, truncated to int, with the old sum rebuilt as average
                        // times count. For example, an average of 300 over 2 samples plus a new
                        // 600 gives (600 + 600) / 3 = 400.
                        this.averageBandwidth = (int) ((total + bandwidth) / ((double) (this.sampleCount + 1)));
                        this.sampleCount++;
                        if (this.sampleCount == 5 || (this.quality == SignalQuality.UNKNOWN && this.sampleCount == 2)) {
                            SignalQuality signalQuality = this.quality;
                            // Saved before the five-sample reset zeroes the average, so the
                            // listener gets the value that was classified.
                            this.lastBandwidth = this.averageBandwidth;
                            // Bands: 0 or less is UNKNOWN, under 150 is POOR, under 550 is
                            // MODERATE, under 2000 is GOOD, and 2000 or more is EXCELLENT. For
                            // example, 400 is MODERATE.
                            if (this.averageBandwidth <= 0) {
                                this.quality = SignalQuality.UNKNOWN;
                            } else if (this.averageBandwidth < 150) {
                                this.quality = SignalQuality.POOR;
                            } else if (this.averageBandwidth < 550) {
                                this.quality = SignalQuality.MODERATE;
                            } else if (this.averageBandwidth < 2000) {
                                this.quality = SignalQuality.GOOD;
                            } else if (this.averageBandwidth >= 2000) {
                                this.quality = SignalQuality.EXCELLENT;
                            }
                            // Only the five-sample checkpoint starts a new window. After the early
                            // two-sample check, the average keeps accumulating.
                            if (this.sampleCount == 5) {
                                this.averageBandwidth = 0;
                                this.sampleCount = 0;
                            }
                            // The task reads quality and lastBandwidth when it runs on the
                            // executor, not when it is queued.
                            if (this.quality != signalQuality && this.listener != null) {
                                TaskRunners.getInstance().getExecutorProvider().getCallbackExecutor().execute(new Runnable() {
                                    @Override
                                    public final void run() {
                                        SignalTracker.this.listener.onQualityChanged(SignalTracker.this.quality, SignalTracker.this.lastBandwidth);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }
}
