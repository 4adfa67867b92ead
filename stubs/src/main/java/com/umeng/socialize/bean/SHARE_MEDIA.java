package com.umeng.socialize.bean;

/** Stand-in for Umeng share's platform list (not the real SDK): the platforms the app offers. */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
