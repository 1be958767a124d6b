/*
 * Marks the "see mall" newbie task done once a logged-in user has stayed 15.5 seconds without it
 * already being recorded. The checks run before and after the delay, and searchShown is set while
 * the request is in flight so another call returns early. A success stores the preference so the
 * task is not sent again, and a toast appears only when the activity is resumed and the message
 * matches the expected text.
 */
package net.tortenix.ui.discovery.hpoi

import androidx.lifecycle.Lifecycle

import kotlinx.coroutines.delay

import net.tortenix.R
import net.tortenix.prefs.Prefs
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

internal suspend fun TabHpoiActivity.finishMallTask() {
    if (!Prefs.hasUser() || Prefs.readBoolean("mp_see_shop") || searchShown) return
    delay(15500)
    if (!Prefs.hasUser() || Prefs.readBoolean("mp_see_shop") || searchShown) return
    searchShown = true

    val data = ApiClient.toParams("key", "newbie_task_see_mall")
    ApiClient.postAsync("api/mp/task/finish", data) { result ->
        searchShown = false
        if (result.isSuccess) {
            Prefs.setBoolean("mp_see_shop", true)
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                if (result.msg == getString(R.string.text_hpoi_task_finish)) {
                    UiUtils.showToast(result.msg)
                }
            }
        }
    }
}
