/*
 * Completes a newbie task for viewing the resale page, but only for a signed-in user who has not
 * already completed it. The check runs again after the wait, because the user may sign out or
 * finish the task during that time.
 */
package net.tortenix.ui.discovery.secondhand

import androidx.lifecycle.Lifecycle

import kotlinx.coroutines.delay

import net.tortenix.R
import net.tortenix.prefs.Prefs
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

// Finishes the newbie task of viewing the resale page once the user has stayed on it for 15.5 seconds.
internal suspend fun TabResaleActivity.checkNewbieSecondhandTask() {
    if (!Prefs.hasUser() || Prefs.readBoolean("mp_see_secondhand") || regionLoaded) {
        return
    }
    delay(15500)
    if (!Prefs.hasUser() || Prefs.readBoolean("mp_see_secondhand") || regionLoaded) {
        return
    }
    // regionLoaded marks a request that is still in progress; the callback clears it whatever the
    // result.
    regionLoaded = true
    val task = ApiClient.toParams("key", "newbie_task_see_resale")
    ApiClient.postAsync("api/mp/task/finish", task) { result: ApiResult ->
        regionLoaded = false
        if (result.isSuccess) {
            Prefs.setBoolean("mp_see_secondhand", true)
            // The toast appears only while the screen is resumed and the server message matches
            // the finished-task text.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                result.msg == getString(R.string.text_resale_task_finish)
            ) {
                UiUtils.showToast(result.msg)
            }
        }
    }
}
