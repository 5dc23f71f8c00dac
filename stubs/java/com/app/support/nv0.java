// Stand-in for com.google.android.gms.common.ConnectionResult (R8 name nv0): handed to a
// connection-failed listener; the stand-in client never fails to connect.
package com.app.support;

public class nv0 {
}
