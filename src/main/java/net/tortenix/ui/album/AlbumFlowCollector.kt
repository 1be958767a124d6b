package net.tortenix.ui.album

import kotlinx.coroutines.flow.FlowCollector
import net.tortenix.model.manager.AlbumUploadState

/**
 * 上传进度流收集器，把收到的进度事件交给 TabAlbumFragment 处理。
 */
class AlbumFlowCollector(
    /** Fragment 引用 */
    private val fragment: TabAlbumFragment
) : FlowCollector<net.tortenix.model.manager.AlbumUploadProgress> {

    /**
     * 收集上传进度更新，触发 UI 回调。
     *
     * @param value 上传进度数据
     */
    override suspend fun emit(value: net.tortenix.model.manager.AlbumUploadProgress) {
        // updateProgressUi runs in the collecting coroutine's context, on its dispatcher.
        fragment.updateProgressUi(value)
    }
}

/**
 * 持续收集上传进度并转发给 fragment，不会正常返回。
 */
suspend fun collectUploadProgress(fragment: TabAlbumFragment) {
    // Each call creates its own collector. Cancelling the calling coroutine is the way to stop it.
    AlbumUploadState.progressFlow.collect(AlbumFlowCollector(fragment))
}
