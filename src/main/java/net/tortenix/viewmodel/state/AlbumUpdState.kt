/*
 * Plain mutable holder for album-editing input: cover and preview media, a media list, video paths
 * and info, and text fields, with no validation between them.
 */
package net.tortenix.viewmodel.state

import com.luck.picture.lib.entity.LocalMedia
import net.tortenix.base.BaseViewModel
import net.tortenix.pojo.VideoMedia

class AlbumUpdState : BaseViewModel() {
    var coverMedia: LocalMedia? = null
    var previewMedia: LocalMedia? = null
    var title: String = ""
    /**
     * position and maxCount start at -1 and mode at 1; this class never reads or changes them
     * itself.
     */
    var position: Int = -1
    var mode: Int = 1
    var maxCount: Int = -1
    var mediaList: ArrayList<LocalMedia> = arrayListOf()
    var path: String = ""
    var videoPath: String = ""
    var videoInfo: VideoMedia = VideoMedia()
    var thumbPath: String = ""
    var desc: String = ""
    var remark: String = ""
}
