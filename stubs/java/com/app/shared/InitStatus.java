// Stand-in for the ad SDK's initialisation status: the stand-in SDK has no adapters to report.
package com.app.shared;

public class InitStatus {
}
