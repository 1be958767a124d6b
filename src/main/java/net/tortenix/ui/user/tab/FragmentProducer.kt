/*
 * Wraps a fragment as a no-argument function that returns that same fragment on every call.
 */
package net.tortenix.ui.user.tab

import androidx.fragment.app.Fragment
import androidx.annotation.NonNull
import kotlin.jvm.functions.Function0

class FragmentProducer(private val fragment: Fragment) : Function0<Fragment> {

	@NonNull
override	fun invoke(): Fragment = fragment

}
