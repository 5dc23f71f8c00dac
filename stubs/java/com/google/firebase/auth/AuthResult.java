// Stand-in for com.google.firebase.auth.AuthResult: the result of a successful
// FirebaseAuth.signInWithCredential; the app reads the user from FirebaseAuth instead.
package com.google.firebase.auth;

public class AuthResult {
}
