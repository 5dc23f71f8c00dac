// Stand-in for the ad SDK's initialisation listener.
package com.app.shared;

public interface InitCompleteListener {
    void onInitComplete(InitStatus initStatus);
}
