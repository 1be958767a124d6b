/*
 * Chooses between two paths based on the state view model's signedIn flag.
 */
package net.tortenix.ui.user.tab

import android.app.Activity
import net.tortenix.ui.user.UserSignInActivity
import net.tortenix.utils.AnalyticsUtils

class SignInAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {

    override fun invoke(it: Activity) {
        // When already signed in, the tap logs an analytics event and opens the sign-in page with
        // the fans count text; otherwise the request view model is asked to check in.
        if (fragment.stateViewModel.signedIn) {
            AnalyticsUtils.trackEvent(fragment.activity, "click_sign_in", "签到页")
            // This uses the fragment's own activity rather than the argument, so nothing starts if
            // the fragment has no activity.
            fragment.activity?.let { UserSignInActivity.start(it, fragment.stateViewModel.fansCountText.get()) }
        } else {
            fragment.requestViewModel.checkIn()
        }
    }
}
