// Stand-in for PersistentCookieJar's ClearableCookieJar (com.franmontiel.persistentcookiejar, JitPack only).
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {

    // Drops the cookies that end with the session (no expiry).
    void clearSession();

    void clear();
}
