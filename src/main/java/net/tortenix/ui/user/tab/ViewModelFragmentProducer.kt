/*
 * Always returns the fragment it was constructed with, wrapped as a producer function.
 */
package net.tortenix.ui.user.tab

import androidx.fragment.app.Fragment

class ViewModelFragmentProducer(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
