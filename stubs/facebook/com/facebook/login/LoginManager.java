// Stand-in for Facebook's sign-in SDK, which is not rebuilt here: only what RequestManager calls.
// logOut() has no session to end; it logs that the app logged out.
package com.facebook.login;

import android.util.Log;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        Log.i("LoginManager", "logged out of Facebook");
    }
}
