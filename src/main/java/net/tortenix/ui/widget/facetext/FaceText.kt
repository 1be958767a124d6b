package net.tortenix.ui.widget.facetext

/**
 * 一个颜文字
 */
data class FaceText(val content: String)
