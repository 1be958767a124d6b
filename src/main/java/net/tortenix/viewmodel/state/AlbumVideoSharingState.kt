/*
 * Holds a chosen video's LocalMedia, its duration and its video URL.
 */
package net.tortenix.viewmodel.state

import com.luck.picture.lib.entity.LocalMedia
import net.tortenix.base.BaseViewModel

class AlbumVideoSharingState : BaseViewModel() {
    var media: LocalMedia? = null
    var duration: Long = 0
    var videoUrl: String = ""
}
