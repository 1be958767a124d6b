/*
 * Holds fixed lookup tables that turn codes found in data (sort keys, currency ids, category ids,
 * age-limit values) into display labels, plus a list of phone country codes. Every table is a
 * LinkedHashMap filled in an instance initializer, so iteration follows the order of the put
 * calls. getKeyAtIndex and findKeyByValue rely on that order to map a list position or a chosen
 * label back to its code. All labels are read from string resources through App.getAppContext()
 * once, when the class is first initialised. The context must be ready by then, and a later locale
 * change does not reach these values.
 */
package net.tortenix.ui.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import net.tortenix.R;
import net.tortenix.frame.App;
import net.tortenix.pojo.IdNamePair;
import net.tortenix.utils.StringUtils;

/**
 * 项目中共用的名称
 */
public class NameValues {
    /**
     * 排序方式
     */
    public static final HashMap<String, String> ORDER_NAMES = new LinkedHashMap<String, String>() {{
        // Insertion order fixes each key's index for getKeyAtIndex: index 0 is "hits" and index 5
        // is "rating".
        put("hits", App.getAppContext().getString(R.string.order_hits));
        put("hits7Day", App.getAppContext().getString(R.string.order_hits_7_day));
        put("hitsDay", App.getAppContext().getString(R.string.order_hits_day));
        put("release", App.getAppContext().getString(R.string.order_release));
        put("add", App.getAppContext().getString(R.string.order_add));
        put("rating", App.getAppContext().getString(R.string.order_rating));
    }};

    /**
     * 价格单位id，对应的货币单位符号
     */
    public final static HashMap<String, String> CURRENCY_SYMBOLS = new LinkedHashMap<String ,String>() {{
        // The symbols are literal text rather than resources, so they stay the same in every
        // locale.
        put("yen", "￥");
        put("rmb", "¥");
        put("dollar", "$");
        put("euro", "€");
        put("hkd", "HK$");
    }};

    /**
     * 价格单位id，对应的货币单位名称
     */
    public final static HashMap<String, String> CURRENCY_NAMES = new LinkedHashMap<String ,String>() {{
        // Uses the same keys as CURRENCY_SYMBOLS, so one currency id looks up both its symbol and
        // its name.
        put("yen", App.getAppContext().getString(R.string.currency_yen));
        put("rmb", App.getAppContext().getString(R.string.currency_rmb));
        put("dollar", App.getAppContext().getString(R.string.currency_dollar));
        put("euro", App.getAppContext().getString(R.string.currency_euro));
        put("hkd",  App.getAppContext().getString(R.string.currency_hkd));
    }};


    /**
     * commodity中的orderForm转文字
     */
    public final static HashMap<Integer, String> ORDER_FORM_NAMES = new LinkedHashMap<Integer ,String>() {{
        // Keys run from 0 to 5 in order, so here each key equals its index.
        put(0, App.getAppContext().getString(R.string.order_form_other));
        put(1, App.getAppContext().getString(R.string.order_form_preorder));
        put(2, App.getAppContext().getString(R.string.order_form_in_stock));
        put(3, App.getAppContext().getString(R.string.order_form_resale));
        put(4, App.getAppContext().getString(R.string.order_form_gift));
        put(5, App.getAppContext().getString(R.string.order_form_bulk_cargo));
    }};

    /**
     * 性别
     */
    public static final HashMap<Integer, String> SEX_NAMES = new LinkedHashMap<Integer, String>(){{
        // 1 is put before 0, so getKeyAtIndex(SEX_NAMES, 0) returns 1 and index 1 returns 0. List
        // positions and codes differ in this map.
        put(1, App.getAppContext().getString(R.string.sex_man));
        put(0, App.getAppContext().getString(R.string.sex_woman));
        put(2, App.getAppContext().getString(R.string.sex_not));
        put(3, App.getAppContext().getString(R.string.sex_unknown));
    }};

    /**
     * 空间名称
     */
    public final static HashMap<String, String> SPACE_NAMES = new LinkedHashMap<String, String>() {{
        // The keys are numeric ids stored as strings, and 649225 is inserted last, so index order
        // does not follow numeric order.
        put("649223", App.getAppContext().getString(R.string.space_scenery));
        put("649224", App.getAppContext().getString(R.string.space_gk));
        put("649231", App.getAppContext().getString(R.string.space_movable));
        put("649234", App.getAppContext().getString(R.string.space_detachable));
        put("649225", App.getAppContext().getString(R.string.space_deformable));
    }};

    /**
     * 年龄限制
     */
    public final static HashMap<Integer, String> R18_NAMES = new LinkedHashMap<Integer, String>() {{
        // Codes are not in numeric order: index 0 returns 399 and index 1 returns 300. The 15/18
        // and 215/218 groups come after all the 3xx codes.
        put(399, App.getAppContext().getString(R.string.r18_not_limit));
        put(300, App.getAppContext().getString(R.string.r18_all));
        put(312, App.getAppContext().getString(R.string.r18_12));
        put(315, App.getAppContext().getString(R.string.r18_15));
        put(318, App.getAppContext().getString(R.string.r18_18));
        put(320, App.getAppContext().getString(R.string.r18_20));

        put(15, App.getAppContext().getString(R.string.r18_115));
        put(18, App.getAppContext().getString(R.string.r18_118));

        put(215, App.getAppContext().getString(R.string.r18_215));
        put(218, App.getAppContext().getString(R.string.r18_218));
    }};

    /**
     * 图集类别、作品类别名称
     */
    public final static HashMap<Integer, String> ALBUM_CATEGORY_NAMES = new LinkedHashMap<Integer, String>() {{
        // 60003 is inserted after 60004 and 60005, so its index is 4, not 2.
        put(60001, App.getAppContext().getString(R.string.album_category_figure));
        put(60002, App.getAppContext().getString(R.string.album_category_model));
        put(60004, App.getAppContext().getString(R.string.album_category_real));
        put(60005, App.getAppContext().getString(R.string.album_category_moppet));
        put(60003, App.getAppContext().getString(R.string.album_category_doll));
        put(60101, App.getAppContext().getString(R.string.album_category_gk_origin));
        put(60102, App.getAppContext().getString(R.string.album_category_gk_coloring));
        put(60103, App.getAppContext().getString(R.string.album_category_gk_reform));
        put(60104, App.getAppContext().getString(R.string.album_category_gk_make_over));
    }};

    /**
     * 图集类别、作品归属、作品类别名称
     */
    public final static HashMap<Integer, String> ALBUM_CATEGORY_OWNER_NAMES = new LinkedHashMap<Integer, String>() {{
        // The same entries as ALBUM_CATEGORY_NAMES, with 60900 added at the last index.
        put(60001, App.getAppContext().getString(R.string.album_category_figure));
        put(60002, App.getAppContext().getString(R.string.album_category_model));
        put(60004, App.getAppContext().getString(R.string.album_category_real));
        put(60005, App.getAppContext().getString(R.string.album_category_moppet));
        put(60003, App.getAppContext().getString(R.string.album_category_doll));

        put(60101, App.getAppContext().getString(R.string.album_category_gk_origin));
        put(60102, App.getAppContext().getString(R.string.album_category_gk_coloring));
        put(60103, App.getAppContext().getString(R.string.album_category_gk_reform));
        put(60104, App.getAppContext().getString(R.string.album_category_gk_make_over));

        put(60900, App.getAppContext().getString(R.string.album_category_owner));
    }};

    /**
     * 图集类别、作品类别名称
     */
    public final static HashMap<Integer, String> ALBUM_CATEGORY_GK_NAMES = new LinkedHashMap<Integer, String>() {{
        // Starts with 70000 for the all label, then lists the five 6000x codes. The single 60200
        // entry replaces the four 601xx codes.
        put(70000, App.getAppContext().getString(R.string.album_category_all));

        put(60001, App.getAppContext().getString(R.string.album_category_figure));
        put(60002, App.getAppContext().getString(R.string.album_category_model));
        put(60004, App.getAppContext().getString(R.string.album_category_real));
        put(60005, App.getAppContext().getString(R.string.album_category_moppet));
        put(60003, App.getAppContext().getString(R.string.album_category_doll));

        put(60200, App.getAppContext().getString(R.string.album_category_gk));
    }};

    /**
     * 图集排序名称
     */
    public final static HashMap<String, String> ALBUM_SORT_NAMES = new LinkedHashMap<String, String>() {{
        // Index 0 is "top", which carries the default sort label.
        put("top", App.getAppContext().getString(R.string.album_sort_default));
        put("add", App.getAppContext().getString(R.string.album_sort_add));
        put("new", App.getAppContext().getString(R.string.album_sort_new));
        put("hot", App.getAppContext().getString(R.string.album_sort_hot));
        put("rank", App.getAppContext().getString(R.string.album_sort_rank));
    }};

    /**
     * 兴趣主题类别名称
     */
    public final static HashMap<String, String> HOBBY_CATEGORY_NAMES = new LinkedHashMap<String, String>() {{
        // The numbers after "hobby_" match the keys of ALBUM_CATEGORY_SHORT_NAMES and carry the
        // same labels. The exception is "hobby_0", which has the gk_other label where the short
        // map's 0 has the all label.
        put("hobby_100", App.getAppContext().getString(R.string.album_category_figure));
        put("hobby_200", App.getAppContext().getString(R.string.album_category_model));
        put("hobby_500", App.getAppContext().getString(R.string.album_category_real));
        put("hobby_400", App.getAppContext().getString(R.string.album_category_moppet));
        put("hobby_300", App.getAppContext().getString(R.string.album_category_doll));

        put("hobby_0", App.getAppContext().getString(R.string.album_category_gk_other));
    }};

    /**
     * 年龄限制
     */
    public final static HashMap<Integer, String> PURITY_NAMES = new LinkedHashMap<Integer, String>() {{
        // Keys run from 4 to 12 in ascending order, so a key's index is the key minus 4; for
        // example, 7 sits at index 3.
        put(4, App.getAppContext().getString(R.string.purity_4));
        put(5, App.getAppContext().getString(R.string.purity_5));
        put(6, App.getAppContext().getString(R.string.purity_6));
        put(7, App.getAppContext().getString(R.string.purity_7));
        put(8, App.getAppContext().getString(R.string.purity_8));
        put(9, App.getAppContext().getString(R.string.purity_9));
        put(10, App.getAppContext().getString(R.string.purity_10));

        put(11, App.getAppContext().getString(R.string.purity_11));
        put(12, App.getAppContext().getString(R.string.purity_12));
    }};


    /**
     * 图集类别、作品类别简称
     */
    public final static HashMap<Integer, String> ALBUM_CATEGORY_SHORT_NAMES = new LinkedHashMap<Integer ,String>() {{
        // Differs from ALBUM_CATEGORY_LONG_NAMES only in the key for the all label: 0 here, 10000
        // there.
        put(0, App.getAppContext().getString(R.string.album_category_all));
        put(100, App.getAppContext().getString(R.string.album_category_figure));
        put(200, App.getAppContext().getString(R.string.album_category_model));
        put(500, App.getAppContext().getString(R.string.album_category_real));
        put(400, App.getAppContext().getString(R.string.album_category_moppet));
        put(300, App.getAppContext().getString(R.string.album_category_doll));
    }};


    /**
     * 图集类别、作品类别简称
     */
    public final static HashMap<Integer, String> ALBUM_CATEGORY_LONG_NAMES = new LinkedHashMap<Integer ,String>() {{
        // Has the same labels in the same order as ALBUM_CATEGORY_SHORT_NAMES, so a given index
        // picks the same category in both maps.
        put(10000, App.getAppContext().getString(R.string.album_category_all));
        put(100, App.getAppContext().getString(R.string.album_category_figure));
        put(200, App.getAppContext().getString(R.string.album_category_model));
        put(500, App.getAppContext().getString(R.string.album_category_real));
        put(400, App.getAppContext().getString(R.string.album_category_moppet));
        put(300, App.getAppContext().getString(R.string.album_category_doll));
    }};

    /**
     * 兴趣类别即配套类别，作品归属
     */
    public final static HashMap<String, String> HOBBY_TYPE_NAMES = new LinkedHashMap<String, String>() {{
        put("", App.getAppContext().getString(R.string.hobby_type_all));
        put("care", App.getAppContext().getString(R.string.hobby_type_care));
        put("want", App.getAppContext().getString(R.string.hobby_type_want));
        put("preorder", App.getAppContext().getString(R.string.hobby_type_preorder));
        put("buy", App.getAppContext().getString(R.string.hobby_type_buy));
        put("resell", App.getAppContext().getString(R.string.hobby_type_resell));
    }};

    /**
     * 排序类型
     */
    public final static HashMap<String, String> ORDER_TYPE_NAMES = new LinkedHashMap<String, String>() {{
        // Has the same keys in the same order as ORDER_TYPE_TA_NAMES, so a given index maps to the
        // same key in either map.
        put("actionDate", App.getAppContext().getString(R.string.order_type_action_date));
        put("release", App.getAppContext().getString(R.string.order_type_release));
        put("rating", App.getAppContext().getString(R.string.order_type_rating));
        put("myRating", App.getAppContext().getString(R.string.order_type_my_rating));
        put("updateDate",  App.getAppContext().getString(R.string.order_update_date));
    }};

    /**
     * 排序类型（他人视角）
     */
    public final static HashMap<String, String> ORDER_TYPE_TA_NAMES = new LinkedHashMap<String, String>() {{
        put("actionDate", App.getAppContext().getString(R.string.order_type_action_date));
        put("release", App.getAppContext().getString(R.string.order_type_release));
        put("rating", App.getAppContext().getString(R.string.order_type_rating));
        // The only entry whose label differs from ORDER_TYPE_NAMES.
        put("myRating", App.getAppContext().getString(R.string.order_type_TA_rating));
        put("updateDate",  App.getAppContext().getString(R.string.order_update_date));
    }};

    /**
     * 图集类别、作品类别名称
     */
    public final static HashMap<Integer, String> ALBUM_CATEGORY_ALL_NAMES = new LinkedHashMap<Integer, String>() {{
        // The same as ALBUM_CATEGORY_GK_NAMES, except that the all entry uses key 0 instead of
        // 70000.
        put(0, App.getAppContext().getString(R.string.album_category_all));
        put(60001, App.getAppContext().getString(R.string.album_category_figure));
        put(60002, App.getAppContext().getString(R.string.album_category_model));
        put(60004, App.getAppContext().getString(R.string.album_category_real));
        put(60005, App.getAppContext().getString(R.string.album_category_moppet));
        put(60003, App.getAppContext().getString(R.string.album_category_doll));

        put(60200, App.getAppContext().getString(R.string.album_category_gk));
    }};


    /**
     * 获取HashMap指定index的key
     */
    public static <T> T getKeyAtIndex (HashMap<T, String> hashMap, int index) {
        // Walks keys in iteration order, which for these LinkedHashMaps is insertion order. A
        // negative or too-large index falls through and returns null. For a plain HashMap the
        // order is undefined, so an index would not pin a key. Example: getKeyAtIndex(ORDER_NAMES,
        // 2) returns "hitsDay".
        int i = 0;
        for (T key : hashMap.keySet()) {
            if (i == index) {
                return key;
            }
            i++;
        }
        return null;
    }

    /**
     * 获取HashMap指定value的key
     */
    public static <T> T findKeyByValue(HashMap<T, String> map, String targetValue) {
        // Scans keys in iteration order and returns the first one whose label matches, or null
        // when none does. The comparison goes through StringUtils.isEqual with the target passed
        // first. Example: the figure label searched in ALBUM_CATEGORY_GK_NAMES returns 60001. If
        // two keys share a label, the one inserted earlier wins.
        for (T key : map.keySet()) {
            if (StringUtils.isEqual(targetValue, map.get(key))) {
                return key;
            }
        }
        return null;
    }

    /**
     * Uses the same contain_action_ key prefix as CONTAIN_ACTION_NAMES, but the two maps have no
     * key in common.
     */
    public static final HashMap<String, String> HIDE_ACTION_NAMES = new LinkedHashMap<String, String>() {{
        put("contain_action_gen", App.getAppContext().getString(R.string.hide_action_401));
        put("contain_action_comment", App.getAppContext().getString(R.string.hide_action_101));
        put("contain_action_pic_upload", App.getAppContext().getString(R.string.hide_action_102));
        put("contain_action_resale_item_sale", App.getAppContext().getString(R.string.hide_action_105));
        put("contain_action_resale_item_buy", App.getAppContext().getString(R.string.hide_action_106));
    }};

    /**
     * 获取各种所需要的内容
     */
    public final static HashMap<String, String> CONTAIN_ACTION_NAMES = new LinkedHashMap<String, String>() {{
        put("contain_action_item", App.getAppContext().getString(R.string.contain_action_item));
        put("contain_action_album", App.getAppContext().getString(R.string.contain_action_album));
        put("contain_action_article", App.getAppContext().getString(R.string.contain_action_article));
        put("contain_action_pic", App.getAppContext().getString(R.string.contain_action_pic));
    }};


    /**
     * 年龄筛选
     */
    public final static HashMap<Integer, String> PURITY_FILTER_NAMES = new LinkedHashMap<Integer, String>() {{
        // -1 is inserted first as the all option, so index 0 returns -1. After that, index i
        // returns i + 3 for levels 4 to 11; for example, index 8 returns 11. Level 12 from
        // PURITY_NAMES is not offered here.
        put(-1, App.getAppContext().getString(R.string.purity_all));

        put(4, App.getAppContext().getString(R.string.purity_4));
        put(5, App.getAppContext().getString(R.string.purity_5));
        put(6, App.getAppContext().getString(R.string.purity_6));
        put(7, App.getAppContext().getString(R.string.purity_7));
        put(8, App.getAppContext().getString(R.string.purity_8));
        put(9, App.getAppContext().getString(R.string.purity_9));
        put(10, App.getAppContext().getString(R.string.purity_10));

        put(11, App.getAppContext().getString(R.string.purity_11));
    }};

    /**
     * A list of IdNamePair in display order rather than a map, so two entries can share a code:
     * USA and Canada both use 1.
     */
    public static final List<IdNamePair> COUNTRY_CODES = new ArrayList<IdNamePair>(){{
        add(new IdNamePair(86, App.getAppContext().getString(R.string.country_China)));
        add(new IdNamePair(852, App.getAppContext().getString(R.string.country_China_HongKong)));
        add(new IdNamePair(853, App.getAppContext().getString(R.string.country_China_Macao)));
        add(new IdNamePair(886, App.getAppContext().getString(R.string.country_China_Taiwan)));
        add(new IdNamePair(1, App.getAppContext().getString(R.string.country_USA)));
        add(new IdNamePair(81, App.getAppContext().getString(R.string.country_Japan)));
        add(new IdNamePair(33, App.getAppContext().getString(R.string.country_France)));
        add(new IdNamePair(65, App.getAppContext().getString(R.string.country_Singapore)));
        add(new IdNamePair(1, App.getAppContext().getString(R.string.country_Canada)));
        add(new IdNamePair(61, App.getAppContext().getString(R.string.country_Australia)));
        add(new IdNamePair(82, App.getAppContext().getString(R.string.country_Korea)));
        add(new IdNamePair(44, App.getAppContext().getString(R.string.country_Britain)));
        add(new IdNamePair(7, App.getAppContext().getString(R.string.country_Russia)));
        add(new IdNamePair(60, App.getAppContext().getString(R.string.country_Malaysia)));
        add(new IdNamePair(39, App.getAppContext().getString(R.string.country_Italy)));
        add(new IdNamePair(49, App.getAppContext().getString(R.string.country_Germany)));
    }};
}
