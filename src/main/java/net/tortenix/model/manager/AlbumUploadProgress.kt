package net.tortenix.model.manager

import org.json.JSONArray

/**
 * 相册上传进度数据类
 */
data class AlbumUploadProgress(
    val progress: Int = 0,
    val status: String = "准备上传",
    val type: Int = AlbumUploadState.STATE_IDLE,
    val cover: String = "",
    val title: String = "",
    val albumId: Int = -1,
    val errorArray: JSONArray = JSONArray()
)
