// Stand-in for the ad SDK's RequestConfiguration: the stand-in SDK applies no request settings.
package com.app.support;

public class AdConfigRequest {

    public static class AdConfigBuilder {
        public AdConfigBuilder setSource(String source) {
            return this;
        }

        public AdConfigRequest build() {
            return new AdConfigRequest();
        }
    }
}
