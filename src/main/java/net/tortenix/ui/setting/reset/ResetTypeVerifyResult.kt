/*
 * Sends the SMS verification request for a password reset, passing the captcha result and
 * returning the server's ApiResult unchanged.
 */
package net.tortenix.ui.setting.reset

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

internal suspend fun verifyResult(phone: String, captchaVerifyParam: String): ApiResult {
    val params = ApiClient.toParams(
        "phone", phone,
        "captchaVerifyParam", captchaVerifyParam,
        "act", "resetPassword"
    )
    return ApiClient.post2("api/verify/phone/send", params)
}
