// Stand-in for Umeng Share's SHARE_MEDIA (com.umeng.socialize, not served by Maven Central): the platforms
// the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA
}
