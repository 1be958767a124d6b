package app.permission

import android.content.Context

/** The names users see for permissions, for the "grant it in settings" hint. */
object PermissionNames {
    /** One name per permission group, in request order, without repeats. */
    fun permissionsToNames(context: Context, permissions: List<String>): List<String> =
        permissions.mapNotNull {
            when (it.substringAfterLast('.')) {
                "CAMERA" -> "相机"
                "READ_EXTERNAL_STORAGE", "WRITE_EXTERNAL_STORAGE", "MANAGE_EXTERNAL_STORAGE" -> "存储"
                "READ_MEDIA_IMAGES", "READ_MEDIA_VIDEO", "READ_MEDIA_VISUAL_USER_SELECTED" -> "照片和视频"
                "READ_MEDIA_AUDIO" -> "音乐和音频"
                "RECORD_AUDIO" -> "麦克风"
                "READ_PHONE_STATE" -> "电话"
                "ACCESS_FINE_LOCATION", "ACCESS_COARSE_LOCATION", "ACCESS_BACKGROUND_LOCATION" -> "位置信息"
                "BODY_SENSORS", "BODY_SENSORS_BACKGROUND" -> "身体传感器"
                "POST_NOTIFICATIONS" -> "通知"
                else -> null
            }
        }.distinct()

    /** The names joined as "相机、存储". */
    fun namesToString(context: Context, names: List<String>): String = names.joinToString("、")
}
