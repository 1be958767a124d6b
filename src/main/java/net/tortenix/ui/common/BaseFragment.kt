package net.tortenix.ui.common

import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments; subclasses override the Fragment callbacks they need.
 */
open class BaseFragment : Fragment()
