/*
 * Empty view model with no members beyond BaseViewModel.
 */
package net.tortenix.viewmodel.state

import net.tortenix.base.BaseViewModel

class SeriesListHolder : BaseViewModel( ) {

}
