// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId): getToken() returns
// a registration id that stays the same for the whole run.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final String REGISTRATION_ID = "standin-registration-id-0001";
    private static FirebaseInstanceId instance;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Never null in this stub; Firebase's getToken() returns null while no token has been
     * generated yet.
     */
    public String getToken() {
        return REGISTRATION_ID;
    }
}
