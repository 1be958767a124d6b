package net.tortenix.web

/**
 * 网络异常code
 */
enum class Result(val code: Int, val content: String) {
    /**
     * -104 请关联手机号
     */
    LOGIN_RELATION(-104, "请关联手机号"),

    /**
     * -702 只能发一条
     */
    UNFOLLOW_ONLY_ONE(-702, "只能发一条"),

    /**
     * -704 该用户关闭了私信
     */
    UNFOLLOW_CLOSE(-704, "该用户关闭了私信"),

    /**
     * -4100 活动未开始
     */
    JOIN_US_CAMPAIGN_NOT_START(-4100, "活动未开始"),

    /**
     * -4101 活动已结束
     */
    JOIN_US_CAMPAIGN_ENDED(-4101, "活动已结束"),

    /**
     * -4102 请先绑定邀请码
     */
    JOIN_US_CAMPAIGN_PLEASE_BIND_INVITE_CODE(-4102, "请先绑定邀请码"),

    /**
     * -4103 奖励以领取
     */
    JOIN_US_CAMPAIGN_REWARD_RECEIVED(-4103, "奖励以领取"),

    /**
     * -4104 今天已经签到过了
     */
    JOIN_US_CAMPAIGN_ALREADY_SIGNED_IN_TODAY(-4104, "今天已经签到过了"),

    /**
     * -4105 新用户奖励数据异常
     */
    JOIN_US_CAMPAIGN_NEW_USER_REWARD_ERROR(-4105, "新用户奖励数据异常"),

    /**
     * -4106 请从新打开此页面获取新邀请码
     */
    JOIN_US_CAMPAIGN_INVITE_CODE_ADD(-4106, "请从新打开此页面获取新邀请码"),

    /**
     * -4107 邀请码错误
     */
    JOIN_US_CAMPAIGN_INVITE_CODE_ERR(-4107, "邀请码错误"),

    /**
     * -4108 活动邀请码只允许5天内注册的用户使用
     */
    JOIN_US_CAMPAIGN_INVITE_CODE_SET_LIMIT(-4108, "活动邀请码只允许5天内注册的用户使用"),

    /**
     * -4109 请确认活动时间！
     */
    JOIN_US_CAMPAIGN_PLEASE_CONFIRM_THE_TIME(-4109, "请确认活动时间！"),

    /**
     * -4110 邀请码已保存，请勿重复操作
     */
    JOIN_US_CAMPAIGN_INVITE_CODE_SAVED(-4110, "邀请码已保存，请勿重复操作"),

    /**
     * -4111 绑定失败，请稍后再绑定
     */
    JOIN_US_CAMPAIGN_INVITE_CODE_BIND_ERR(-4111, "绑定失败，请稍后再绑定"),

    /**
     * -4112 您还未参与活动
     */
    JOIN_US_CAMPAIGN_NO_PARTICIPATION(-4112, "您还未参与活动"),

    /**
     * -4113 老用户奖励数据异常
     */
    JOIN_US_CAMPAIGN_OLD_USER_REWARD_ERROR(-4113, "老用户奖励数据异常")

}
