// Stand-in for Firebase Remote Config's settings: the stand-in serves its values locally, so a
// minimum fetch interval changes nothing.
package com.app.support;

public class ConfigSettings {

    public static class ConfigSettingsBuilder {
        public ConfigSettingsBuilder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public ConfigSettingsBuilder setMinimumFetchInterval(long seconds) {
            return setMinimumFetchIntervalInSeconds(seconds);
        }

        public ConfigSettings build() {
            return new ConfigSettings();
        }
    }
}
