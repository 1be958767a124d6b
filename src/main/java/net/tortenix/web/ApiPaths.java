/*
 * Holds the server API's request paths as string constants, grouped by their leading path segment.
 * Callers hand a constant to ApiClient.resolveUrl, as the two upload classes do, to get the full
 * URL for a request.
 */
package net.tortenix.web;

/**
 * Server API request paths.
 */
public interface ApiPaths {
    /**
     * Interface fields are implicitly public static final, and each string literal here is a
     * compile-time constant that Java copies into every class that refers to it. After changing a
     * value, recompile all of its users so that none keeps the old path.
     */
    String USER_PHONE_PASSWORD_RESET = "api/user/phone/password/reset";
    /**
     * Versioned endpoints carry the version inside the literal, here as a bare V2 suffix on the
     * segment. Other groups write it as -v2, /V2 or all-v2, so copy the form the server uses
     * rather than a neighbour's.
     */
    String USER_SIGNUP_V2 = "api/user/signupV2";
    /**
     * The literal text is the whole agreement with the server, so its spelling, case and
     * separators have to stay exactly as written. Most paths carry no leading slash and are
     * relative to the base that ApiClient.resolveUrl applies.
     */
    String USER_SELF = "api/user/self";
    String USER_LOGIN_V2 = "api/user/loginV2";
    String USER_LOGOUT = "api/user/logout";
    String USER_PASSWORD_SET = "api/user/password/set";
    String USER_CHECK_ACCOUNT = "api/user/check/account";
    String USER_IS_PHONE = "api/user/isPhone";
    /**
     * This is one of three separate reset paths, alongside USER_RESET_PSD just below and
     * USER_PHONE_PASSWORD_RESET at the top. Each is its own literal, and nothing here ties them
     * together.
     */
    String USER_PASSWORD_RESET = "api/user/password/reset";
    String USER_RESET_PSD = "api/user/resetPsd";
    String USER_CLICK_LOGIN = "api/user/click/login";
    String USER_QRCODE_LOGIN = "api/user/qrcode/login";
    String USER_ADD_PHONE = "api/user/addPhone";
    String USER_EMAIL_VERIFY = "api/user/email/verify";
    String USER_UPD_PHONE_CHECK = "api/user/updPhone/check";
    String USER_GET_INFO = "api/user/getinfo";
    String USER_BASE_UPD = "api/user/base/upd";
    String USER_EDIT_HEADER = "api/user/edit/header";
    String USER_EDIT_BNR = "api/user/edit/bnr";
    String USER_ORDER_STATIC_DETAIL = "api/user/orderStaticDetail";
    String USER_READ_ITEM_GET = "api/user/read/item/get";
    String USER_READ_ITEM_ADD = "api/user/read/item/add";
    String USER_READ_ITEM_DEL = "api/user/read/item/del";
    String USER_WITHDRAW = "api/user/withdraw";
    String USER_PRIVACY = "api/user/privacy";
    String USER_R18 = "api/user/r18";
    String USER_VERIFY = "api/user/verify";
    String USER_FRIEND_UPD = "api/user/friend/upd";
    String USER_COLLECT_TOP = "api/user/collect/top";
    String USER_COLLECT_SIMILARITY = "api/user/collect/similarity";
    /**
     * These five share the hyphenated api/user-action prefix rather than api/user, and list-v3
     * sits beside collect/care/list-v2. The constant names turn each hyphen into an underscore.
     */
    String USER_ACTION_USER_LIST = "api/user-action/user/list";
    String USER_ACTION_ITEM_INFO_LIST = "api/user-action/item-info/list";
    String USER_ACTION_COMPANY_LIST = "api/user-action/company/list";
    String USER_ACTION_LIST_V3 = "api/user-action/list-v3";
    String USER_ACTION_COLLECT_CARE_LIST_V2 = "api/user-action/collect/care/list-v2";
    String USER_FELLOW = "api/user/fellow";
    String USER_FELLOW_COUNT = "api/user/fellow/count";
    String USER_FELLOW_TYPE = "api/user/fellow/type";
    String USER_LEVEL_INFO = "api/user/level/info";
    String USER_PERSONAL_CODE = "api/user/personal-code";
    String USER_ORDER_STATIC = "api/user/orderStatic";
    String USER_GLEAN_TEXT_TAG_GET = "api/user/glean/textTag/get";

    /**
     * SEARCH is the bare api/search segment itself, and the constants after it extend that same
     * prefix with one more segment or two.
     */
    String SEARCH = "api/search";
    String SEARCH_SETTINGS_LIST = "api/search/settings/list";
    String SEARCH_AUTO_FILL = "api/search/auto/fill";
    String SEARCH_HOTWORD = "api/search/hotword";
    String SEARCH_CODE = "api/search/code";
    String SEARCH_SALE = "api/search/sale";
    String SEARCH_USER = "api/search/user";

    /**
     * Item paths mix suffix styles: get-v2 here is hyphenated, while the relate, praise and tag
     * entries below use plain slash-separated verbs such as add and del.
     */
    String ITEM_GET_V2 = "api/item/get-v2";
    String ITEM_LIKE_INFO = "/api/item/likeInfo";
    String ITEM_INFO_LIST = "api/item/infoList";
    String ITEM_RELATE_ADD = "api/item/relate/add";
    String ITEM_RELATE_DEL = "api/item/relate/del";
    String ITEM_RELATE_HOBBY = "api/item/relate/hobby";
    String ITEM_PRAISE_ADD = "api/item/praise/add";
    String ITEM_PRAISE_DEL = "api/item/praise/del";
    String ITEM_PRAISE_FOR_USER = "api/item/praise/forUser";
    String ITEM_PRAISE_OWN = "api/item/praise/own";
    String ITEM_PRAISE_TOP = "api/item/praise/top";
    String ITEM_TAG_DEL = "api/item/tag/del";
    String ITEM_TAGS = "api/item/tags";
    String ITEM_TAG_LIST_ADD = "api/item/tag/list/add";

    /**
     * This path uses its own camel-case segment, itemUpdLog, so it sits apart from the api/item
     * paths even though its constant name starts the same way.
     */
    String ITEM_UPD_LOG_RANKING_V2 = "api/itemUpdLog/ranking-v2";

    String COLLECT_BATCH_CANCEL = "api/collect/batch/cancel";
    String COLLECT_COMMON_V3 = "api/collect/common-v3";
    String COLLECT_DEL = "api/collect/del";
    String COLLECT_HOBBY_V2 = "api/collect/hobby-v2";
    String COLLECT_HOBBY_UPD = "api/collect/hobby/upd";
    String COLLECT_ITEM_ADD = "api/collect/item/add";
    String COLLECT_PIC_V2 = "api/collect/pic-v2";
    String COLLECT_STATE = "api/collect/state";
    String COLLECT_ALBUM_V2 = "api/collect/album-v2";
    /**
     * This extends COLLECT_ALBUM_V2 by one segment, but the two are separate literals, so editing
     * one path leaves the other unchanged.
     */
    String COLLECT_ALBUM_V2_COUNT = "api/collect/album-v2/count";
    String COLLECT_TAG = "api/collect/tag";

    String HOBBY_ALBUM = "api/hobby/album";
    String HOBBY_ALBUM_SPEC = "api/hobby/album/spec";
    String HOBBY_AMAZON_PRICE = "api/hobby/amazonPrice";
    String HOBBY_COLLECT_COUNT = "api/hobby/collectCount";
    String HOBBY_GROUP = "api/hobby/group";
    String HOBBY_TOP_LIST = "api/hobby/top/list";
    String HOBBY_REPUBLISH_LIST = "api/hobby/republish/list";
    /**
     * Here the version is an upper-case V2 after a slash, unlike the hyphenated query-v2 below.
     * ALBUM_ADD_V2 uses the same slash form.
     */
    String HOBBY_PUSH_LIST_V2 = "api/hobby/push/list/V2";
    String HOBBY_QUERY_V2 = "api/hobby/query-v2";
    String HOBBY_REPUBLISH_UPD = "api/hobby/republish/upd";
    String HOBBY_REPUBLISH_STATE = "api/hobby/republish/state";
    String HOBBY_SELLER_HOBBY = "api/hobby/sellerHobby";

    String ALBUM_ADD_V2 = "api/album/add/V2";
    String ALBUM_ADD_TAG = "api/album/add/tag";
    String ALBUM_DEL = "api/album/del";
    String ALBUM_DETAIL = "api/album/detail";
    String ALBUM_EDIT = "api/album/edit";
    String ALBUM_EVENTS = "api/album/events";
    String ALBUM_GET_GKDIY_LIST = "api/album/get/gkdiy/list";
    String ALBUM_LIST = "api/album/list";
    String ALBUM_MANAGER = "api/album/manager";
    String ALBUM_RANKING = "api/album/ranking";
    String ALBUM_RELATE_ALBUM = "api/album/relate/album";
    String ALBUM_SET_COVER = "api/album/setCover";
    String ALBUM_SORT_SAVE_RANK = "api/album/sort/saveRank";
    String ALBUM_SORT_TYPE = "api/album/sortType";
    String ALBUM_TAGS = "api/album/tags";
    /**
     * The segment List is capitalised, unlike ALBUM_TAGS just above, so keep the case exactly as
     * written when editing it.
     */
    String ALBUM_TAGS_LIST = "api/album/tags/List";
    String ALBUM_TOP_UPD = "api/album/top/upd";
    String ALBUM_USER_ALBUM = "api/album/user/album";
    String ALBUM_USER_V2 = "api/album/user-v2";
    String ALBUM_USER_COUNT = "api/album/user/count";
    String ALBUM_SPEC_LIST = "api/album/spec/list";
    String ALBUM_CATEGORY_OPTIONS = "api/album/category/options";

    String COMMENT_ADD = "api/comment/add";
    String COMMENT_ADD_REPLY = "api/comment/add/reply";
    String COMMENT_DEL_V2 = "api/comment/del-v2";
    String COMMENT_GET = "api/comment/get";
    String COMMENT_GETREPLY = "api/comment/getreply";

    String PIC_DEL = "api/pic/del";
    String PIC_LIST360 = "api/pic/list360";
    String PIC_ALBUM_NOTIFY = "api/pic/album/notify";
    String PIC_LIST_RELATE_V2 = "api/pic/list/relate-v2";
    String PIC_P360 = "api/pic/p360";
    String PIC_RELATE = "api/pic/relate";
    String PIC_REMARK_SET_V2 = "api/pic/remark/set-v2";
    String PIC_UPLOAD_ALBUM = "api/pic/upload/album";
    String PIC_UPLOAD_ALBUM_COVER = "api/pic/upload/album/cover";
    String PIC_UPLOAD_RESALE = "api/pic/upload/resale";
    String PIC_USER = "api/pic/user";
    String PIC_ADD_HIT = "api/pic/addHit";

    String COMPANY_HOME_HOBBY_LIST = "api/company/homeHobbyList";
    String COMPANY_SERIES = "api/company/series";
    String COMPANY_WORKS_GET = "api/company/works/get";
    String COMPANY_V2_GET = "api/company/v2/get";
    String COMPANY_TAG_MY_VOTES = "api/company/tag/myVotes";
    String COMPANY_TAG_VOTE = "api/company/tag/vote";
    String COMPANY_TAG_DISPLAY = "api/company/tag/display";
    String COMPANY_ACTIVITY_LIST = "api/company/activity/list";

    /**
     * The charactar segment appears in two groups, this one and the one after the works paths.
     * Both spell it the same way, and the constant names keep that spelling.
     */
    String CHARACTAR_RELATION_HOME_GET = "api/charactar/relation/home/get";
    String CHARACTAR_RELATION_LIST_GET = "api/charactar/relation/list/get";
    String CHARACTAR_IMAGE_GET = "api/charactar/image/get";
    String CHARACTAR_IMAGE_DETAIL_GET = "api/charactar/image/detail/get";
    String CHARACTAR_ATTRIBUTE_LIST = "api/charactar/attribute/list";

    String DISCUSS_ADD = "api/discuss/add";
    String DISCUSS_DEL = "api/discuss/del";
    String DISCUSS_GET = "api/discuss/get";
    String DISCUSS_REPLY_ADD = "api/discuss/reply/add";
    String DISCUSS_REPLY_GET = "api/discuss/reply/get";

    /**
     * These settings paths come in get and upd pairs for mysql, riak and not-disturb. Each
     * direction is its own constant, so changing one leaves its partner untouched.
     */
    String SETTING_FUNCTIONAL_CONTROL_ALL_V2 = "api/setting/functional/control/all-v2";
    String SETTING_MYSQL_UPD = "api/setting/mysql/upd";
    String SETTING_MYSQL_GET = "api/setting/mysql/get";
    String SETTING_RIAK_GET = "api/setting/riak/get";
    String SETTING_RIAK_UPD = "api/setting/riak/upd";
    String SETTING_NOT_DISTURB_GET = "api/setting/not-disturb/get";
    String SETTING_NOT_DISTURB_UPD = "api/setting/not-disturb/upd";

    String VERIFY_PHONE_SEND = "api/verify/phone/send";
    String VERIFY_OLD_PHONE_SEND = "api/verify/old-phone/send";
    String VERIFY_EMAIL_SEND = "api/verify/email/send";

    String WORKS_ALBUM_GET = "api/works/album/get";
    String WORKS_CHARACTER_GET = "api/works/character/get";
    String WORKS_CHARACTER_FIRST_GET = "api/works/character/first/get";
    String WORKS_CHARACTER_FIRST_GET_V2 = "api/works/character/first/get-v2";
    String WORKS_GET = "api/works/get";
    String WORKS_GLEAN_ADD = "api/works/glean/add";
    String WORKS_GLEAN_DEL = "api/works/glean/del";
    /**
     * This path ends with a slash, unlike its glean neighbours. Anything concatenated onto the
     * constant therefore starts a new path segment without needing a separator.
     */
    String WORKS_GLEAN_GET = "api/works/glean/get/";
    String WORKS_RATING_UPD = "api/works/rating/upd";
    String WORKS_SEASON_GET = "api/works/season/get";
    String WORKS_SEASON_HOME_V2_GET = "api/works/season/home-v2/get";
    String WORKS_EPISODE_GET = "api/works/episode/get";
    /**
     * The all-v2 and all-v3 element paths are kept as separate constants, so callers choose a
     * version by which one they reference.
     */
    String WORKS_ELEMENT_ALL_V2 = "api/works/element/all-v2";
    String WORKS_ELEMENT_ALL_V3 = "api/works/element/all-v3";
    String WORKS_CHARACTER_ELEMENT_GET = "api/works/character/element/get";
    String WORKS_MAKE_WORKS_HOME_GET = "api/works/makeWorks/home/get";
    String WORKS_MAKE_WORKS_LIST_GET = "api/works/makeWorks/list/get";
    String WORKS_RELATION_HOME_GET = "api/works/relation/home/get";
    String WORKS_RELATION_LIST_GET = "api/works/relation/list/get";
    String WORKS_SINGLE_BOOKS_LIST = "api/works/singleBooks/list";
    String WORKS_TAOBAO_GET = "api/works/taobao/get";
    String WORKS_CHARACTER_HOME_GET = "api/works/character/home/get";
    String WORKS_GLEAN_EPISODE_ADD = "api/works/glean/episode/add";
    String WORKS_GLEAN_EPISODE_DEL = "api/works/glean/episode/del";

    /**
     * This second charactar group holds plain get paths. The relation, image and attribute ones
     * are grouped further up, next to the company paths.
     */
    String CHARACTAR_GET = "api/charactar/get";
    String CHARACTAR_WORKS_GET = "api/charactar/works/get";
    String CHARACTAR_ALBUM_GET = "api/charactar/album/get";
    String CHARACTAR_RELEVANT_GET = "api/charactar/relevant/get";

    /**
     * FORUM is the bare api/forum prefix, and the rest of the group adds apply, focus, list, not
     * and user segments to it.
     */
    String FORUM = "api/forum";
    String FORUM_APPLY = "api/forum/apply";
    String FORUM_FOCUS = "api/forum/focus";
    String FORUM_FOCUS_LIST = "api/forum/focus/list";
    String FORUM_FOCUS_CHECK = "api/forum/focus/check";
    String FORUM_FOCUS_SORT_UPD = "api/forum/focus/sort/upd";
    String FORUM_LIST = "api/forum/list";
    String FORUM_NOT_FOCUS_LIST = "api/forum/not/focus/list";
    String FORUM_USER = "api/forum/user";

    String SERIES_FORUM = "api/series/forum";
    String SERIES_ALBUM = "api/series/album";
    String SERIES_LINK_SERIES = "api/series/link/series";
    String SERIES_MAIN_SERIES = "api/series/main/series";
    String SERIES_ACTIVITY_LIST = "api/series/activity/list";

    /**
     * worksSeries is a camel-case segment of its own, separate both from the api/series paths just
     * above and from api/works.
     */
    String WORKS_SERIES_GET = "api/worksSeries/get";
    String WORKS_SERIES_LINK_WORKS_LIST = "api/worksSeries/link/works/list";

    String ARTICLE_DETAIL = "api/article/detail";
    String ARTICLE_EVENTS = "api/article/events";

    String DATA_BASE_LIST = "api/data/base/list";
    String DATA_BASE_QUERY = "api/data/base/query";
    String DATA_BASE_CHARACTAR_BIRTHDAY_POSITION = "api/data/base/charactar/birthday/position";

    String ZONE_CATEGORIES = "api/zone/categories";
    String ZONE_INFO = "api/zone/info";
    String ZONE_FOCUS = "api/zone/focus";
    String ZONE_LIST = "api/zone/list";
    String ZONE_HOME_TABS = "api/zone/home-tabs";
    String ZONE_ITEM = "api/zone/item";
    String ZONE_ITEMS = "api/zone/items";

    String PERSON_GET = "api/person/get";
    String PERSON_WORKS_GET = "api/person/works/get";
    String PERSON_CHARACTER_GET = "api/person/character/get";
    String PERSON_HOBBY_GET = "api/person/hobby/get";

    String BANNER_LIST = "api/banner/list";
    String BANNER_LIST_ALL = "api/banner/list/all";

    String FEEDBACK_ADD = "api/feedback/add";
    String FEEDBACK_INFO = "api/feedback/info";
    String FEEDBACK_LIST = "api/feedback/list";
    String FEEDBACK_UPLOAD = "api/feedback/upload";

    String MP_GET = "api/mp/get";
    String MP_LOG = "api/mp/log";
    String MP_TASK_CHECK_IN = "api/mp/task/checkIn";
    String MP_TASK_CHECK_IN_GET = "api/mp/task/checkIn/get";
    String MP_TASK_GET = "api/mp/task/get";
    String MP_TASK_FINISH = "api/mp/task/finish";
    String MP_TASK_RECEIVE = "api/mp/task/receive";
    String MP_TASK_CHECK_IN_VIDEO = "api/mp/task/checkIn/video";

    String EXPAND_GET = "api/expand/get";

    String ASK_DEL = "api/ask/del";
    String ASK_ISSUE = "api/ask/issue";
    String ASK_LIST = "api/ask/list";
    String ASK_SWITCH = "api/ask/switch";
    String ASK_SELF_LIST = "api/ask/self/list";
    String ASK_TOP = "api/ask/top";

    String MESSAGE_ADD_V2 = "api/message/add-v2";
    String MESSAGE_CONTACT_DEL = "api/message/contact/del";
    String MESSAGE_CONTACT_GET = "api/message/contact/get";
    String MESSAGE_CONTACT_TOP_UPD = "api/message/contact/top/upd";
    String MESSAGE_GET_V2 = "api/message/get-v2";
    String MESSAGE_SET_ALL_COMMENT_READ = "api/message/setAllCommentRead";
    String MESSAGE_UPLOAD_V2 = "api/message/upload-v2";
    String MESSAGE_WITHDRAW = "api/message/withdraw";
    String MESSAGE_LATEST_MSG_ID_GET = "api/message/latestMsgId/get";
    /**
     * Here the version sits on the last segment, resale-v2, after an extra add segment, unlike
     * add-v2 at the top of this group.
     */
    String MESSAGE_ADD_RESALE_V2 =  "api/message/add/resale-v2";

    String MASK_ADD = "api/mask/add";
    String MASK_DEL = "api/mask/del";
    String MASK_LIST = "api/mask/list";
    String MASK_STATE_V2 = "api/mask/state-v2";

    String EMAIL_RESET = "api/email/reset";

    String BLOCK_LIST = "api/block/list";
    String BLOCK_UPD = "api/block/upd";
    String BLOCK_USER = "api/block/user";

    String WECHAT_BIND = "api/wechat/bind";
    String WECHAT_LOGIN = "api/wechat/login";
    String WECHAT_LOGIN_PHONE = "api/wechat/login/phone";
    String WECHAT_UNBIND = "api/wechat/unbind";

    String UNREAD_ACTIVITY_LIST = "api/unread/activity/list";
    String UNREAD_PUSH_MESSAGE_COUNT_V2 = "api/unread/push-message/count-v2";
    String UNREAD_SHOP_COUNT_V2 = "api/unread/shop/count-v2";


    String SUGGEST_DEL = "api/suggest/del";
    String SUGGEST_DETAILS = "api/suggest/details";
    String SUGGEST_HOT = "api/suggest/hot";
    String SUGGEST_PUBLISH = "api/suggest/publish";
    String SUGGEST_SELF = "api/suggest/self";
    String SUGGEST_STATE_GET = "/api/suggest/state/get";
    String SUGGEST_VOTE = "api/suggest/vote";

    /**
     * This is the only path in the interface without an api segment: its first segment is pay. It
     * is also written without a leading slash.
     */
    String PAY_FLOW_CLOSE = "pay/flow/close";

    String NOTIFY_CONTROL = "api/notify/control";

    /**
     * The version is on the final verb segment, upd-time/get-v2, and the constant name follows the
     * path's order, with the hyphens turned into underscores.
     */
    String COMMON_ADVERT_UPD_TIME_GET_V2 = "api/common/advert/upd-time/get-v2";
    String COMMON_ADVERT_LIST = "api/common/advert/list";
    String COMMON_ADVERT_BANNER_STATE = "api/common/advert/banner-state";
    String COMMON_SERVER_SETTING = "api/common/serverSetting";
    String COMMON_VERSION = "api/common/version";
    String COMMON_STS_TOKEN_GET = "api/common/sts-token/get";
    String COMMON_OP_TOKEN = "api/common/op/token";
    String COMMON_XM_TOKEN = "api/common/xm/token";
    String COMMON_VIVO_TOKEN = "api/common/vivo/token";

    String RESALE_ADD = "api/resale/add";
    String RESALE_DATA_GET = "api/resale/data/get";
    String RESALE_DEL = "api/resale/del";
    String RESALE_EDIT = "api/resale/edit";
    String RESALE_SEARCH = "api/resale/search";
    String RESALE_SHINE = "api/resale/shine";
    String RESALE_USER_LIST = "api/resale/user/list";

    String POSTS_ADD = "api/posts/add";
    String POSTS_SEARCH = "api/posts/search";
    String POSTS_USER_SEARCH = "api/posts/user/search";
    String POSTS_DEL = "api/posts/del";
    String POSTS_INFO_V2 = "api/posts/info-v2";
    String POSTS_ITEM_POSTS = "api/posts/item-posts";

    String INTEREST_SHOW_TAG_GET = "api/interest/show-tag/get";
    String INTEREST_USER_SELECT_ADD = "api/interest/user-select/add";

    String RECOMMEND_HOBBY_LIST = "api/recommend/hobby/list";
    String RECOMMEND_ALBUM_LIST = "api/recommend/album/list";

    String CAMPAIGN_JOIN_US_CHECK_IN = "api/campaign/join-us/check-in";
    String CAMPAIGN_JOIN_US_GET = "api/campaign/join-us/get";
    String CAMPAIGN_JOIN_US_USER_INVITE_CODE_BIND = "api/campaign/join-us/user-invite-code/bind";

    String CATEGORY_MALL_LIST = "api/category/mall/list";
    String CATEGORY_WEB_ALL = "api/category/web/all";

    String REGION_GET = "api/region/get";

    String GOODS_HOBBY_PRODUCT = "api/goods/hobby/product";
    String GOODS_TB_QUERY = "api/goods/tb/query";
    String GOODS_TB_ALBUM_BUY_LINK = "api/goods/tb/album/buyLink";
    String GOODS_TB_MORE_V2 = "api/goods/tb/more-v2";
    String GOODS_RESALE_ITEM_COUNT = "api/goods/resaleItem/count";

    /**
     * PUSH ends with a slash, like WORKS_GLEAN_GET, while its siblings del, batch/del and read
     * share the api/push prefix without one.
     */
    String PUSH = "api/push/";
    String PUSH_DEL = "api/push/del";
    String PUSH_BATCH_DEL = "api/push/batch/del";
    String PUSH_READ = "api/push/read";

    String STICKER_PACK_LIST = "api/sticker/pack/list";
    String STICKER_PACK_BUY_TIME = "api/sticker/pack/buyTime";

    /**
     * The path keeps the hyphen in web-report, while the constant spells it as an underscore.
     */
    String WEB_REPORT_ADD = "api/web-report/add";

    String VIDEO_COVER_UPLOAD = "api/video/cover/upload";
    String VIDEO_LINK_REMOVE = "api/video/link/remove";
    String VIDEO_VOD_AUTH_GET = "api/video/vodAuth/get";
    String VIDEO_DIRECT_GET = "api/video/direct/get";
    String VIDEO_DIRECT_SUCCESS = "api/video/direct/success";
    String VIDEO_RELATE = "api/video/relate";
    String VIDEO_REFRESH_GET = "api/video/refresh/get";

}
