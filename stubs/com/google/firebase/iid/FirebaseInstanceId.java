// Stand-in for Firebase's FirebaseInstanceId: getToken() is the token last handed over by the
// messaging stand-in's NEW_TOKEN delivery (or setToken), null until then.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private volatile String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
