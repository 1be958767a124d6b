/*
 * Empty view model that extends BaseViewModel and adds no state or behavior of its own.
 */
package net.tortenix.viewmodel.state

import net.tortenix.base.BaseViewModel

class AlbumPhotoState : BaseViewModel() {

}
