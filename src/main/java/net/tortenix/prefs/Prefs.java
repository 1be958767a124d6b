/*
 * Reads and writes app settings in the default SharedPreferences, can pass string values through
 * KeyStoreCipher, and keeps the logged-in user's JSON in step with App. Each static helper builds
 * a fresh Prefs from App.getAppContext(), opens an editor with beginEdit, stages one change and
 * commits it synchronously with commitEditor. Instance put and remove methods check the editor
 * field: with none open they commit at once, otherwise they stage the change until commitEditor
 * runs. Getters consult DEFAULTS before their own fallback, so a listed key ignores any fallback a
 * caller passes.
 */
package net.tortenix.prefs;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Set;

import net.tortenix.frame.App;
import net.tortenix.ui.login.OneClickLoginHelper;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.KeyStoreCipher;

import org.json.JSONObject;

public class Prefs {
    public static final int PREF_VERSION = 44;
    /**
     * Fallback values, stored as strings, for every typed getter; each getter parses the string to
     * its own type. The "0" for SYSTEM_THEME therefore reads as false, 0, 0L, 0.0f or "0". An
     * entry that does not parse as the requested number type throws NumberFormatException when
     * read.
     */
    public static final HashMap<String, String> DEFAULTS = new HashMap<String, String>() {
        private static final long serialVersionUID = 1L;

        {
            put(PrefKeys.SYSTEM_THEME, "0");
        }
    };
    public static boolean INITIALIZED = false;
    public Context context;
    public SharedPreferences preferences;
    /**
     * Open batch editor; null means no batch is in progress, and then the put and remove methods
     * commit immediately.
     */
    public Editor editor;

    public ContentResolver contentResolver;

    public Prefs(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.contentResolver = context.getContentResolver();
    }

    /**
     * Same pattern as the other static setters: one preference per call, committed synchronously
     * before the method returns, so a read right after sees the value.
     */
    public static void setBoolean(String key, boolean value) {
        Prefs pref = new Prefs(App.getAppContext());
        pref.beginEdit();
        pref.putBoolean(key, value);
        pref.commitEditor();
    }

    public static void setInt(String key, int value) {
        Prefs pref = new Prefs(App.getAppContext());
        pref.beginEdit();
        pref.putInt(key, value);
        pref.commitEditor();
    }

    /**
     * @param key   键
     * @param value 值
     */
    public static void setLong(String key, long value) {
        Prefs pref = new Prefs(App.getAppContext());
        pref.beginEdit();
        pref.putLong(key, value);
        pref.commitEditor();
    }

    public static void setFloat(String key, float value) {
        Prefs pref = new Prefs(App.getAppContext());
        pref.beginEdit();
        pref.putFloat(key, value);
        pref.commitEditor();
    }

    /**
     * @param key      键
     * @param value    值
     * @param encipher 是否加密
     */
    public static void setString(String key, String value, boolean encipher) {
        // A null value is ignored rather than stored, so this cannot clear a key; delete does
        // that.
        if (value == null) {
            return;
        }

        Prefs pref = new Prefs(App.getAppContext());
        pref.beginEdit();
        pref.putString(key, value, encipher);
        pref.commitEditor();
    }

    public static void setStringSet(String key, Set<String> values) {
        // A null set is ignored, as in setString.
        if (values == null) {
            return;
        }
        Prefs pref = new Prefs(App.getAppContext());
        pref.beginEdit();
        pref.putStringSet(key, values);
        pref.commitEditor();
    }

    /**
     * Stores only an object that carries a userId key. The whole object is serialised and saved
     * encrypted under USER_INFO before App.updateUser receives it.
     */
    public static void saveUser(JSONObject user) {
        if (user == null || !user.has("userId")) {
            return;
        }
        Prefs.setString(Prefs.PrefKeys.USER_INFO, user.toString(), true);

        App.updateUser(user);
    }

    /**
     * Does nothing when no user is loaded. Otherwise it writes the field into the JSON returned by
     * App.getUserInfoStatic() and saves that JSON again, encrypted, under USER_INFO.
     */
    public static void updateUserField(String key, String value) {
        if (App.getUserInfoStatic() != null) {
            JsonArrayUtil.putValue(App.getUserInfoStatic(), key, value);
            Prefs.setString(Prefs.PrefKeys.USER_INFO, App.getUserInfoStatic().toString(), true);
        }

    }

    /**
     * If the user JSON has no state object, the value is dropped, but the user JSON is still
     * written back to USER_INFO.
     */
    public static void updateUserState(String key, Object value) {
        if (App.getUserInfoStatic() != null) {
            JSONObject state = JsonArrayUtil.getJSONObject(App.getUserInfoStatic(), "state");
            if (state != null) {
                JsonArrayUtil.putValue(state, key, value);
            }

            Prefs.setString(Prefs.PrefKeys.USER_INFO, App.getUserInfoStatic().toString(), true);
        }

    }

    /**
     * Returns true when a user is loaded; otherwise it opens the one-click login dialog on the
     * given context and returns false, so callers can stop their action.
     */
    public static boolean requireLogin(Context context) {
        if (hasUser()) {
            return true;
        } else {
            OneClickLoginHelper.showOneClickLoginDialog(context);
            return false;
        }
    }

    /**
     * The context is not used; the answer depends only on hasUser.
     */
    public static boolean isLoggedIn(Context context) {
        return hasUser();
    }

    /**
     * Wipes every key in the default preferences, including the saved user, not only the keys
     * named in PrefKeys.
     */
    public static void clearAll() {
        Prefs pref = new Prefs(App.getAppContext());
        pref.beginEdit();
        pref.clearEditor();
        pref.commitEditor();
    }

    public static void delete(String key) {
        Prefs pref = new Prefs(App.getAppContext());
        pref.beginEdit();
        pref.remove(key);
        pref.commitEditor();
    }

    /**
     * A missing key reads as false unless DEFAULTS lists it.
     */
    public static boolean readBoolean(String key) {
        Prefs pref = new Prefs(App.getAppContext());
        return pref.getBoolean(key);
    }

    public static float readFloat(String key) {
        Prefs pref = new Prefs(App.getAppContext());
        return pref.getFloat(key);
    }

    /**
     * A missing key reads as 0; for a key in DEFAULTS, the parsed DEFAULTS value is used instead.
     */
    public static int readInt(String key) {
        Prefs pref = new Prefs(App.getAppContext());
        return pref.getInt(key, 0);
    }

    /**
     * defaultValue applies only to keys absent from DEFAULTS. For example, readInt(SYSTEM_THEME,
     * 5) with nothing stored returns 0, parsed from DEFAULTS, not 5.
     */
    public static int readInt(String key, int defaultValue) {
        Prefs pref = new Prefs(App.getAppContext());
        return pref.getInt(key, defaultValue);
    }

    public static long readLong(String key) {
        Prefs pref = new Prefs(App.getAppContext());
        return pref.getLong(key);
    }

    /**
     * Returns the default preferences object; the temporary Prefs is discarded.
     */
    public static SharedPreferences getPreferences() {
        Prefs pref = new Prefs(App.getAppContext());
        return pref.preferences;
    }

    /**
     * encipher must match the flag used when the value was written; reading an encrypted value
     * with false returns the cipher text.
     */
    public static String readString(String key, boolean encipher) {
        Prefs pref = new Prefs(App.getAppContext());
        return pref.getString(key, encipher);
    }

    /**
     * defaultValue is used only when getString yields null, so a key present in DEFAULTS returns
     * its DEFAULTS value instead.
     */
    public static String readStringOrDefault(String key, boolean encipher, String defaultValue) {
        Prefs pref = new Prefs(App.getAppContext());
        String value = pref.getString(key, encipher);
        if (value == null) {
            value = defaultValue;
        }
        return value;
    }

    // 获取用户类型，未登录时返回 -1000
    public static int getUserType() {
        // -1000 is below every TYPE_ code defined in User, the lowest being TYPE_BAN at -100, so
        // it cannot match a real type.
        int uType = -1000;

        JSONObject thisUser = App.getUserInfoStatic();
        if (thisUser != null) {
            uType = JsonArrayUtil.getInt(thisUser, "userType");
        }

        return uType;
    }

    /**
     * ACCEPT_PROTOCOL is not in DEFAULTS, so this reads false until a true value is stored.
     */
    public static boolean isProtocolAccepted() {
        return readBoolean(PrefKeys.ACCEPT_PROTOCOL);
    }

    /**
     * Login state is whatever App holds in memory; USER_INFO in preferences is not read here.
     */
    public static boolean hasUser() {
        return App.getUserInfoStatic() != null;
    }

    /**
     * With no batch open, a private editor is created and committed right away; with a batch open,
     * the value waits for commitEditor.
     */
    public void putFloat(String key, float value) {
        Editor editor = this.editor;
        if (editor == null) {
            editor = preferences.edit();
            editor.putFloat(key, value);
            editor.commit();
        } else {
            editor.putFloat(key, value);
        }
    }

    public void putInt(String key, int value) {
        Editor editor = this.editor;
        if (editor == null) {
            editor = preferences.edit();
            editor.putInt(key, value);
            editor.commit();
        } else {
            editor.putInt(key, value);
        }
    }

    public void putLong(String key, long value) {
        Editor editor = this.editor;
        if (editor == null) {
            editor = preferences.edit();
            editor.putLong(key, value);
            editor.commit();
        } else {
            editor.putLong(key, value);
        }
    }

    public void putBoolean(String key, boolean value) {
        Editor editor = this.editor;
        if (editor == null) {
            editor = preferences.edit();
            editor.putBoolean(key, value);
            editor.commit();
        } else {
            editor.putBoolean(key, value);
        }
    }

    public void putStringSet(String key, Set<String> values) {
        Editor editor = this.editor;
        if (editor == null) {
            editor = preferences.edit();
            editor.putStringSet(key, values);
            editor.commit();
        } else {
            editor.putStringSet(key, values);
        }
    }

    /**
     * Encryption happens before the editor branch, so batched and immediate writes both store
     * cipher text; a null value is passed through unencrypted.
     */
    public void putString(String key, String value, boolean encipher) {
        if (encipher) {
            if (value != null) {
                value = KeyStoreCipher.encryptString(value);
            }
        }

        Editor editor = this.editor;
        if (editor == null) {
            editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        } else {
            editor.putString(key, value);
        }
    }

    /**
     * Replaces any open editor without committing it, so changes staged since the previous
     * beginEdit are lost if commitEditor was not called.
     */
    public void beginEdit() {
        this.editor = preferences.edit();
    }

    /**
     * Commits immediately in both branches. When a batch is open, anything already staged is
     * committed along with the clear, and the editor stays open for commitEditor.
     */
    public void clearEditor() {
        if (this.editor == null) {
            preferences.edit().clear().commit();
        } else {
            this.editor.clear().commit();
        }
    }

    /**
     * Commits synchronously and closes the batch, so later puts go back to immediate commits; does
     * nothing when no batch is open.
     */
    public void commitEditor() {
        if (this.editor != null) {
            this.editor.commit();
            this.editor = null;
        }
    }

    /**
     * A value stored under another type makes SharedPreferences throw ClassCastException; the same
     * holds for the other typed getters.
     */
    public boolean getBoolean(String key) {
        boolean value;
        if (DEFAULTS.containsKey(key)) {
            value = preferences.getBoolean(key, Boolean.parseBoolean(DEFAULTS.get(key)));
        } else {
            value = preferences.getBoolean(key, false);
        }

        return value;
    }

    public float getFloat(String key) {
        float value;
        if (DEFAULTS.containsKey(key)) {
            value = preferences.getFloat(key, Float.parseFloat(DEFAULTS.get(key)));
        } else {
            value = preferences.getFloat(key, 0f);
        }

        return value;
    }

    public int getInt(String key, int defaultValue) {
        int value;
        if (DEFAULTS.containsKey(key)) {
            value = preferences.getInt(key, Integer.parseInt(DEFAULTS.get(key)));
        } else {
            value = preferences.getInt(key, defaultValue);
        }

        return value;
    }

    public long getLong(String key) {
        long value;

        if (DEFAULTS.containsKey(key)) {
            value = preferences.getLong(key, Long.parseLong(DEFAULTS.get(key)));
        } else {
            value = preferences.getLong(key, 0L);
        }

        return value;
    }

    /**
     * Returns null when the key is absent; DEFAULTS is not consulted.
     */
    public Set<String> getStringSet(String key) {
        return preferences.getStringSet(key, null);
    }

    /**
     * The fallback comes from DEFAULTS and is null for unlisted keys; decryption runs only on a
     * non-null value when encipher is true.
     */
    public String getString(String key, boolean encipher) {
        String val = preferences.getString(key, DEFAULTS.get(key));

        if (val != null && encipher) {
            val = KeyStoreCipher.decryptString(val);
        }

        return val;
    }

    /**
     * Follows the same immediate-or-batched rule as the put methods.
     */
    public void remove(String key) {
        Editor editor = this.editor;
        if (editor == null) {
            editor = preferences.edit();
            editor.remove(key);
            editor.commit();
        } else {
            editor.remove(key);
        }
    }

    /**
     * Key names for the preferences written through this class; USER_INFO holds the encrypted user
     * JSON that saveUser and the update methods write.
     */
    public interface PrefKeys {
        String UNDISTURBED_MODE = "undisturbed_mode";                              // 勿扰模式相关
        String UNDISTURBED_START_TIME = "undisturbed_start_time";
        String UNDISTURBED_END_TIME = "undisturbed_end_time";

        String CATEGORY_SHOP = "category_shop";
        String DRAFT_ALBUM = "draft_album";                                        // 专辑草稿

        String NEW_FORUM = "new_forum";                                          // 标记论坛新贴

        String MP_SEE_SHOP = "mp_see_shop";
        String MP_SEE_SECONDHAND = "mp_see_secondhand";

        String JOIN_US_CODE = "join_us_code";
        String JOIN_US_CHECK_IN_TIME = "join_us_check_in_time";

        String START_PAGE_SHOW_TIME = "start_page_show_time";                    // 启动页展示结束时间
        String EXTERNAL_START_PAGE_TIME = "external_start_page_time";            // 外部自定义启动页版本
        String EXTERNAL_START_PAGE_LIST = "external_start_page_list";            // 外部自定义启动页标签
        String EXTERNAL_START_PAGE_SHOW_LIST = "external_start_page_show_list";  // 外部自定义启动页展示
        String BANNER_SHOW_COUNT = "banner_show_count";                          // banner显示的广告数量
        String EXTERNAL_BANNER_TIME = "external_banner_time";                    // 外部自定义BANNER广告版本
        String EXTERNAL_BANNER_LIST = "external_banner_list";                    // 外部自定义BANNER广告标签
        String EXTERNAL_BANNER_SHOW_LIST = "external_banner_show_list";    // banner展示信息
        String INTERNAL_BANNER_TIME = "internal_banner_time";            // 内部banner广告版本
        String INTERNAL_BANNER_LIST = "internal_banner_list";            // 内部banner广告标签
        String INTERNAL_BANNER_SHOW_LIST = "internal_banner_show_list";      // banner展示信息
        String EXTERNAL_DETAIL_ADVERT_TIME = "external_detail_advert_time";      // 外部自定义二级广告版本
        String EXTERNAL_DETAIL_ADVERT_LIST = "external_detail_advert_list";      // 外部自定义二级广告标签
        String EXTERNAL_DETAIL_ADVERT_SHOW_LIST = "external_detail_advert_show_list"; // 二级广告展示信息
        String INTERNAL_DETAIL_ADVERT_TIME = "internal_detail_advert_time";      // 内部二级广告版本
        String INTERNAL_DETAIL_ADVERT_LIST = "internal_detail_advert_list";      // 内部二级广告标签
        String INTERNAL_DETAIL_ADVERT_SHOW_LIST = "internal_detail_advert_show_list"; // 二级广告展示信息
        String EXTERNAL_ACTION_ADVERT_TIME = "external_action_advert_time";      // 外部自定义用户行为广告版本
        String EXTERNAL_ACTION_ADVERT_LIST = "external_action_advert_list";      // 外部自定义用户行为标签
        String EXTERNAL_ACTION_ADVERT_SHOW_LIST = "external_action_advert_show_list"; // 用户行为广告展示信息
        String INTERNAL_ACTION_ADVERT_TIME = "internal_action_advert_time";      // 内部自定义用户行为广告版本
        String INTERNAL_ACTION_ADVERT_LIST = "internal_action_advert_list";      // 内部自定义用户行为标签
        String INTERNAL_ACTION_ADVERT_SHOW_LIST = "internal_action_advert_show_list"; // 用户行为广告展示信息
        String INTERNAL_POPUP_TIME = "internal_popup_time";      // 内部自定义弹窗广告版本
        String INTERNAL_POPUP_LIST = "internal_popup_list";      // 内部自定义弹窗标签
        String INTERNAL_POPUP_SHOW_LIST = "internal_popup_show_list"; // 弹窗广告展示信息

        String HOME_ACTION_TYPE_1 = "home_action_type_1";                        // 用户行为广告信息
        String HOME_ACTION_TYPE_CODE = "home_action_type_code";                  // 用户行为广告信息
        String HOME_ZONE_TAB = "home_zone_tab";                                  // 专区tab信息
        String HOME_ZONE_CONTENT_TAB = "home_zone_content_tab";                  // 专区内容tab信息
        String ALBUM_ZONE_TAB = "album_zone_tab";                                // 专辑专区tab信息
        String HOME_SUB_TYPE_CODE = "home_sub_type_code";                        // 主页分区code信息
        String FOLLOW_HOBBY_SUBTYPE = "follow_hobby_subtype";                    // 爱好筛选项信息
        String ACCEPT_PROTOCOL = "accept_protocol";                              // 同意用户协议
        String FOLLOW_HOBBY_TITLE = "follow_hobby_title";                        // 爱好分类信息
        String HOME_USER_ACTION_INIT = "HOME_USER_ACTION_INIT";                  // 检验用户行为是否初始化
        String MP_INTEGRAL = "mp_integral";                                      // 积分提示
        String MSG_UNREAD_COUNT = "MSG_UNREAD_COUNT";                            // 未读消息总数
        String FORUM_PLATE = "forum_plate";                                      // 论坛版块信息
        String MSG_UNREAD_POSTS = "MSG_UNREAD_POSTS";                            // 未读论坛消息计数
        String MSG_UNREAD_SHOP = "MSG_UNREAD_SHOP";                              // 未读商城消息计数
        String MSG_UNREAD_ACTIVITY = "MSG_UNREAD_ACTIVITY";                      // 未读活动消息计数
        String COMMENT_CONTENT_TEMP = "COMMENT_CONTENT_TEMP";                    // 保存上次回复的内容

        String VERSION_CODE = "version_code";                                    // 保存当前应用版本号
        /**
         * SYSTEM_THEME is the only key with a DEFAULTS entry.
         */
        String SYSTEM_THEME = "system_theme";                                    // 保存当前的系统主题
        String APP_INSTALL_ID_V1 = "app_install_id_v1";                          // 应用的安装ID(第一版)
        /**
         * SERVER_SETTING holds plain JSON text; ServerConfig writes and reads it with encipher
         * false.
         */
        String SERVER_SETTING = "SERVER_SETTING";                                // 缓存的系统配置
        String STICKER_UPD_TIME = "sticker_upd_time";                            // 缓存的表情更新时间
        String STICKER_PACK_DATA = "sticker_pack_data";                          // 最新的表情包信息

        String ACCEPT_FORUM_RULE = "accept_forum_rule";                          // true: 已看过并同意论坛规则
        String ACCEPT_ALBUM_RULE = "accept_album_rule";                          // true: 已看过并同意发表收藏的规则
        String RESALE_ADDRESS = "resale_address";                                // 转售的寄送地址
        String RESALE_ADDRESS_ID = "resale_address_id";                          // 转售的寄送地址ID
        String ACCEPT_RESALE_RULE = "accept_resale_rule";                        // 同意闲置发布协议
        String SESSION_KEY = "kgRbD122QCfW";
        String ACCOUNT_TOKEN = "XD020AaGAtr4";
        String SETTING_TOKEN_A = "2c109OGY76It";
        String SETTING_TOKEN_B = "m3YSlB21RnEj";
        String USER_PHONE = "user_phone";
        String CACHE_SEED = "F76a22kZ3idw";
        String USER_EMAIL = "user_email";                                         // 用户邮箱
        String USER_INFO = "yv5fi9Bg3Jd6";                                        // 登录用户信息
        String SIGN_SECRET = "5dfjhgwkjd884d";
        String DEVICE_SEED = "0mbwX9j4rlUL";

        String COLLECT_HOBBY_LIST_VIEW = "collect_hobby_list_view";             // 收藏筛选ListView的样式
        String COLLECT_ORDER = "collect_order";                                 // 收藏表排序方法
        String COLLECT_SORT = "collect_sort";
        String RECOMMEND_PAGE = "recommend_page";                               // 收藏的推荐页记录
        String SEARCH_PROMPT_LIST = "search_prompt_list";
        String LAST_WATER_MARK = "LAST_WATER_MARK";                             // 最新水印
    }
}
