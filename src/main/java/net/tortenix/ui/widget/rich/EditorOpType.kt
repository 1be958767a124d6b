package net.tortenix.ui.widget.rich

/**
 * 编辑器的操作（与 EditorOpMenuView 的按钮一一对应）
 */
enum class EditorOpType {
    BOLD, UNDERLINE, LINK
}
