/*
 * Declares an empty view model that subclasses BaseViewModel and has no members.
 */
package net.tortenix.ui.setting.security.authentication

import net.tortenix.base.BaseViewModel

class AuthenticationViewModel : BaseViewModel() {

}
