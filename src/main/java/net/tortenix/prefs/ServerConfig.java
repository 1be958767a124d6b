/*
 * Holds server-driven configuration as mutable statics: four roe* rates, site roots, and resource
 * URL prefixes derived from resRoot and mallRoot. fetchServerSetting first applies the cached
 * setting JSON, then requests a fresh copy, which saveServerSetting caches and applies again.
 * loadServerSetting copies values out of the cached JSON and always ends with buildUrls, so every
 * derived prefix follows the latest roots.
 */
package net.tortenix.prefs;

import android.content.Context;

import net.tortenix.R;
import net.tortenix.frame.App;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;

import org.json.JSONObject;

public class ServerConfig {

    public static float roeJpyCny = 0.0600F;
    public static float roeUsdCny = 6.4000F;
    public static float roeEurCny = 6.9000F;
    public static float roeHkdCny = 0.9200F;

    public static String amazonJpUrl = "https://c.ga-net.com/click?w=YOUR_AFFILIATE_ID&c=2914&d=http%3A%2F%2Fwww.amazon.co.jp%2Fdp%2F";

    // 表情包地址
    public static String stickerItemUrl;
    /**
     * Starts at 20, but loadServerSetting resets it to 0 whenever a cached setting lacks
     * user_action_advert_skip_config.
     */
    public static int userActionAdvertSkipConfig = 20;
    // Banner数量
    public static int bannerNum = 4;
    public static String commodityUrl;
    public static String commodityMpUrl;
    public static String paymentUrl;

    public static String cover_s;
    public static String cover_n;
    public static String cover_sr;
    public static String pic_s;
    public static String pic_n;
    public static String pic_360;
    public static String resale_n;
    public static String head_s;
    public static String head_n;
    public static String banner_n;
    public static String posts_n;
    public static String expand_n;
    public static String shop_s;
    public static String integral_n;
    public static String pvt_s;
    public static String advert_n;

    public static String cover_raw;
    public static String pic_raw;
    public static String head_raw;
    public static String advert_raw;
    public static String series_raw;
    public static String company_tag_n;
    public static String back_drop_raw;
    public static String activity_raw;

    public static String serverRoot = "https://www.site-cn.example/";
    public static String devServerUrl = "http://192.168.0.38:8080/";

    public static final boolean DEBUG_ENABLED = false;
    public static final boolean TEST_ENABLED = false;
    public static final String cnSiteRoot = "https://www.site-cn.example/";
    public static final String siteRoot = "https://www.site.example/";
    /**
     * Final field, assigned only in the static block from a string resource.
     */
    public static final String signDefault;

    public static String mallDevRoot = "http://192.168.0.25:99/hmp/mall/";
    public static String mallRoot;
    public static String webRoot = "https://www.site.example/";
    public static String resRoot = "https://res.site.example/gk/";

    public static String refererAndroid;

    // 所有字段初始化完成后再拼接资源地址
    static {
        buildUrls();
        // App.getAppContext() must return a usable context by the time this class is first
        // touched, because class initialisation reads a resource here.
        signDefault = App.getAppContext().getString(R.string.text_user_sign_default);
    }

    /**
     * Only a successful result is cached. Its setting object is stored as plain text and reloaded
     * at once, so the statics change before this method returns.
     */
    public static void saveServerSetting(ApiResult result) {
        if (result.isSuccess()) {
            Prefs.setString(Prefs.PrefKeys.SERVER_SETTING, result.getJSONObject("setting").toString(), false);
            loadServerSetting();
        }
    }

    public static void loadServerSetting() {
        String serverSetting = Prefs.readString(Prefs.PrefKeys.SERVER_SETTING, false);
        if (serverSetting != null) {
            JSONObject setting = JsonArrayUtil.parseObject(serverSetting);
            // web_root, res_root, pic_360 and mall_root are read without a fallback. The roe*
            // rates and amazon_jp, by contrast, keep their current values when their keys are
            // missing.
            webRoot = JsonArrayUtil.getString(setting, "web_root");

            resRoot = JsonArrayUtil.getString(setting, "res_root");
            roeJpyCny = (float) JsonArrayUtil.getDouble(setting, "ROE_jpy_cny", roeJpyCny);
            roeUsdCny = (float) JsonArrayUtil.getDouble(setting, "ROE_usd_cny", roeUsdCny);
            roeEurCny = (float) JsonArrayUtil.getDouble(setting, "ROE_eur_cny", roeEurCny);
            roeHkdCny = (float) JsonArrayUtil.getDouble(setting, "ROE_hkd_cny", roeHkdCny);

            amazonJpUrl = JsonArrayUtil.getStringOrDefault(setting, "amazon_jp", amazonJpUrl);

            pic_360 = JsonArrayUtil.getString(setting, "pic_360");
            mallRoot = JsonArrayUtil.getString(setting, "mall_root");

            refererAndroid = JsonArrayUtil.getStringOrDefault(setting, "referer_android", "https://www.site.example/android");

            // Missing integer keys give 0 for the skip config and 4 for banner_num.
            userActionAdvertSkipConfig = JsonArrayUtil.getIntOrDefault(setting, "user_action_advert_skip_config", 0);
            bannerNum = JsonArrayUtil.getIntOrDefault(setting, "banner_num", 4);

            // Rebuilds every prefix from the resRoot and mallRoot just loaded.
            buildUrls();
        }
    }

    /**
     * The context parameter is unused. Cached values take effect synchronously; the network result
     * arrives later through the callback.
     */
    public static void fetchServerSetting(Context context) {
        loadServerSetting();
        ApiClient.postAsync("api/common/serverSetting", null, ret -> saveServerSetting(ret));
    }

    /**
     * Appends fixed path segments to resRoot, so resRoot must end with a slash; for example, a
     * resRoot of "R/" gives cover_s "R/cover/s/".
     */
    public static void buildUrls() {
        cover_s = resRoot + "cover/s/";
        cover_n = resRoot + "cover/n/";
        cover_sr = resRoot + "cover/sr/";
        cover_raw = resRoot + "cover/raw/";
        pic_s = resRoot + "pic/s/";
        pic_n = resRoot + "pic/n/";
        // pic_360 is filled in only when null, so a value loaded from the server setting is kept.
        if (pic_360 == null) {
            pic_360 = resRoot + "pic/360/";
        }
        // A null or empty mallRoot falls back to serverRoot plus "mall/". commodityUrl then
        // becomes that root plus "#/commodity/detail/".
        if (mallRoot == null || "".equals(mallRoot)) {
            mallRoot = serverRoot + "mall/";
        }
        commodityUrl = mallRoot + "#/commodity/detail/";
        commodityMpUrl = mallRoot + "#/commodity/detail/mp/";
        paymentUrl = mallRoot + "#/user/pre/order/detailPayment/";
        resale_n = resRoot + "resale/n/";
        pic_raw = resRoot + "pic/raw/";
        head_s = resRoot + "head/s/";
        head_n = resRoot + "head/n/";
        head_raw = resRoot + "head/raw/";
        banner_n = resRoot + "bnr/n/";
        posts_n = resRoot + "posts/n/";
        expand_n = resRoot + "expand/n/";
        shop_s = resRoot + "shop/s/";
        integral_n = resRoot + "integral/n/";
        pvt_s = resRoot + "pvt/s/";
        advert_n = resRoot + "advert/n/";
        advert_raw = resRoot + "advert/raw/";
        series_raw = resRoot + "series/raw/";
        back_drop_raw = resRoot + "back_drop/raw/";
        activity_raw = resRoot + "activity/raw/";
        company_tag_n = resRoot + "company/tag/n/";
        stickerItemUrl = resRoot + "sticker/item/";
        // A loaded referer is kept; the fixed default is filled in only when none is set.
        if (refererAndroid == null) {
            refererAndroid = "https://www.site.example/android";
        }
    }
}
