/*
 * Process-wide holder of album upload progress; callers replace the whole snapshot, and collectors
 * of progressFlow see each change.
 */
package net.tortenix.model.manager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 相册上传进度管理器
 * 使用 StateFlow 进行进度更新
 */
object AlbumUploadState {
    // 状态常量
    const val STATE_IDLE = 0
    const val STATE_UPLOADING = 1
    const val STATE_SUCCESS = 2
    const val STATE_FAILED = 3

    var shareType = 0

    private val mutableProgressFlow = MutableStateFlow(AlbumUploadProgress())
    val progressFlow: StateFlow<AlbumUploadProgress> = mutableProgressFlow

    var addCaption = 1
    var coverItem = ""


    /**
     * 重置进度
     */
    fun resetProgress() {
        mutableProgressFlow.value = AlbumUploadProgress()
    }

    /**
     * 更新进度
     */
    fun updateProgress(progress: AlbumUploadProgress) {
        // StateFlow skips a value equal to the current one, so an identical data-class snapshot
        // emits nothing.
        mutableProgressFlow.value = progress
    }
}
