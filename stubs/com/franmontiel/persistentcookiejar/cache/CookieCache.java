// Stand-in for PersistentCookieJar's CookieCache (com.franmontiel.persistentcookiejar, JitPack only): the
// cookies held in memory.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {

    void addAll(Collection<Cookie> cookies);

    void clear();

    @Override
    Iterator<Cookie> iterator();
}
