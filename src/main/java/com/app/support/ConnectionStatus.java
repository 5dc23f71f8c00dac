/*
 * An immutable AutoValue value holding a connection status code, a message and a timestamp,
 * created only through the generated builder.
 */
package com.app.support;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ConnectionStatus {

    public static ConnectionStatus.Builder builder() {
        // The timestamp defaults to 0, so callers may omit it; status and message have no default,
        // so build() fails if either is left unset.
        return new AutoValue_ConnectionStatus.Builder()
                .setTimestamp(0L);
    }

    public enum Status {
        OK,
        BAD_CONFIG,
        AUTH_ERROR
    }

    public abstract Status getStatus();

    public abstract String getMessage();

    public abstract long getTimestamp();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setTimestamp(long timestamp);

        public abstract Builder setStatus(Status status);

        public abstract Builder setMessage(String message);

        public abstract ConnectionStatus build();
    }
}
