// Stand-in for the helper the ad code creates once when AdManager is loaded (its code is missing
// and nothing of it is used): there is nothing to set up for the stand-in ad SDK.
package com.app.support;

public class AdManagerInit {
}
