/*
 * Posts a feedback submission with the given params to api/feedback/add.
 */
package net.tortenix.ui.setting.feedback

import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams

suspend fun FeedbackActivity.requestFeedback(params: ApiParams): ApiResult =
    ApiClient.post2("api/feedback/add", params)
