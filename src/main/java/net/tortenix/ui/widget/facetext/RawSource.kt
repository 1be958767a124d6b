package net.tortenix.ui.widget.facetext

import android.content.Context

/**
 * 从 raw 资源读取颜文字，每行一个
 */
class RawSource(private val context: Context, private val rawId: Int) {
    fun provideFaceTextList(): List<FaceText> {
        return context.resources.openRawResource(rawId).bufferedReader().useLines { lines ->
            lines.map { it.trim() }.filter { it.isNotEmpty() }.map { FaceText(it) }.toList()
        }
    }
}
