/*
 * Adds no fields or behaviour beyond what BaseViewModel provides.
 */
package net.tortenix.viewmodel.state

import net.tortenix.base.BaseViewModel

class BaseActivityState : BaseViewModel()
