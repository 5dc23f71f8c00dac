// Stand-in for com.google.firebase.auth.AuthResult (R8 name qj8): the result of a successful
// FirebaseAuth.signInWithCredential; the app reads the user from FirebaseAuth instead.
package com.app.support;

public class qj8 {
}
