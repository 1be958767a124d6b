/*
 * Single-method callback for a tapped picture, giving its array and position.
 */
package adapters

import org.json.JSONArray

/**
 * 图片点击回调：所在图片数组与点击位置。
 */
fun interface AlbumDataCallback {
    fun onPicClick(pictures: JSONArray, index: Int)
}
