// Stand-in for the ad SDK's AdRequest (no ad network here): a request carries nothing.
package com.priteria.lib;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
