/*
 * Handles the pay response the SDK delivers to this callback activity. A pay-command result sets
 * the app view model's raffle flag to 1 on success and to -1 otherwise, while other response types
 * are ignored. The activity finishes after every response.
 */
package net.tortenix.wxapi

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.umeng.socialize.weixin.view.WXCallbackActivity
import net.tortenix.frame.getAppViewModel
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

/**
 * 微信支付结果：微信带着 JavaAndJsCallInterface.wechatPay 所发订单的结果打开此页。
 * 支付成功 wechatRaffle 为 1，否则为 -1，并关闭未完成的支付流水（抽奖业务以外），同支付宝的处理。
 */
class WXPayEntryActivity : WXCallbackActivity() {

    override fun onResp(baseResp: BaseResp?) {
        if (baseResp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            val appViewModel = getAppViewModel()
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                UiUtils.showToast("支付成功")
                AnalyticsUtils.trackEvent(this, "mall_pay", "wechat")
                appViewModel.setWechatRaffle(1)
            } else {
                val flowId = appViewModel.wechatFlowId.value
                // On any non-OK result, the open flow is closed on the server unless the business
                // type is RAFFLE_V2_DRAW or no flow id was stored. The answer to that close
                // request is ignored.
                if (appViewModel.businessType != "RAFFLE_V2_DRAW" && !flowId.isNullOrEmpty()) {
                    ApiClient.postAsync("pay/flow/close", ApiClient.toParams("flowId", flowId)) { }
                }
                appViewModel.setWechatRaffle(-1)
            }
        }
        finish()
    }
}
