package net.tortenix.ui.widget.rich

/**
 * 富文本编辑器，供 EditorOpMenuView 的加粗、下划线、超链接操作调用
 */
interface RichEditor {
    fun toggleBold()

    fun toggleUnderline()

    fun insertLink(link: String, text: String)

    fun onKeyboardDismissed()
}
