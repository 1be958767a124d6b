/*
 * Returns the same fragment given at construction on every invoke.
 */
package net.tortenix.ui.home

import androidx.fragment.app.Fragment

class ThisFragmentProvider(private val thisViewModels: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = thisViewModels
}
