package net.tortenix.ui.message;

import java.util.List;
import net.tortenix.WebApiRule;
import net.tortenix.web.ApiClient;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** The signed-in state a sign-in leaves. */
public final class Session {
    private Session() {}

    /** Signs in as the seed's first user, whose session token is token: the app's token, its cookie, its user. */
    public static void signIn(WebApiRule api, String token) throws Exception {
        api.signIn(token, 0);
        ApiClient.getHttpClient(-1); // creates the cookie jar
        HttpUrl root = HttpUrl.get(api.server.root());
        ApiClient.cookieJar.saveFromResponse(root, List.of(Cookie.parse(root, "utoken=" + token + "; Path=/")));
    }
}
