/*
 * Returns the fragment it was given, for use as a ViewModel owner producer.
 */
package net.tortenix.ui.home

import androidx.fragment.app.Fragment

class ViewModelOwnerFragment(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
