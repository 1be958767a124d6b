/*
 * Groups constants for bidding results: BIDDING_TYPE holds the integer loss-reason codes 1 to 5,
 * and BIDDING_KEY holds the string keys for the cost price, winning price, loss reason, winning
 * bidder and highest losing price.
 */
package com.zj.ada.ys.constant

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this object, and the nested objects carry
 * the same annotation.
 */
@Keep
object EzvizAdBidding {

    /**
     * 不同出价原因下的错误码
     */
    @Keep
    object BIDDING_TYPE {
        /**
         * 竞败，原因：自身业务策略（分价格竞败）
         */
        const val BIDDINGLOSS_LOW_PRICE = 1

        /**
         * 竞败，原因：超时
         */
        const val BIDDINGLOSS_TIME_OUT = 2

        /**
         * 竞败，原因：请求无广告（容灾等）
         */
        const val BIDDINGLOSS_NO_AD = 3

        /**
         * 竞败，原因：广告数据错误
         */
        const val BIDDINGLOSS_AD_DATA_ERROR = 4

        /**
         * 竞败，原因：其他
         */
        const val BIDDINGLOSS_OTHER = 5
    }

    /**
     * 出价竞败接口
     */
    @Keep
    object BIDDING_KEY {
        /**
         * 赢得竞价时传递最高报价，竞败时传递当次网络请求的最高报价和渠道方ECPM，为 0 时未请求竞价渠道。key:COST_PRICE ，Integer 类型, for example:  100
         */
        const val COST_PRICE = "COST_PRICE"

        /**
         * 竞败时传递胜出者的ECPM，无为 0。
         */
        const val WIN_PRICE = "WIN_PRICE"

        /**
         * 竞败原因，Integer 类型，for example: 1
         */
        const val LOSS_REASON = "LOSS_REASON"

        /**
         * 胜出广告位id，未赢得竞价时为空
         */
        const val WIN_BIDDER = "WIN_BIDDER"

        /**
         * 未赢得竞价时代表已经请求到的渠道中的最高报价。
         */
        const val HIGHEST_LOSS_PRICE = "HIGHEST_LOSS_PRICE"
    }


}
