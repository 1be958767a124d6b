/*
 * Shows icon-and-title actions in a dropdown popup built on an ArrowMenuLayout, and fades in an
 * optional dimming overlay while it is open. The constructor builds one row per action, with
 * dividers between rows. show places the popup under the anchor and points the arrow at the
 * trigger's horizontal centre. It does this at once if the menu is already laid out, or otherwise
 * through a one-shot layout listener. Dismissing, by a row click or an outside touch, hides the
 * overlay again.
 */
package net.tortenix.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import kotlin.math.roundToInt

import net.tortenix.R
import net.tortenix.databinding.ItemArrowMenuBinding

/**
 * 气泡式上下文菜单，外部调用方不需要关心背景/阴影细节，只描述菜单项即可。
 *
 * - 可选传入 backgroundOverlay，菜单显示时淡入、关闭时隐藏
 * - 箭头位置由 `arrowCenter` 控制，显示时会把箭头对齐到 trigger 的水平中心
 */
class ArrowMenuPopup(
    context: Context,
    actions: List<Action>,
    private val backgroundOverlay: View? = null
) : PopupWindow(context) {

    private val density = context.resources.displayMetrics.density

    private fun dp(value: Int): Int = (value * density).roundToInt()

    /** 一项菜单（图标 + 标题 + 点击回调），构造时由调用方提供。 */
    data class Action(
        @StringRes val titleRes: Int,
        @DrawableRes val iconRes: Int,
        val onClick: () -> Unit
    )

    private val menuLayout = ArrowMenuLayout(context)

    init {
        contentView = menuLayout
        width = dp(204)
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        isFocusable = true
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it, which also
        // runs the dismiss listener below.
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        actions.forEachIndexed { index, action ->
            if (index > 0) {
                val divider = View(context).apply {
                    setBackgroundColor(ContextCompat.getColor(context, R.color.bgLine))
                }
                menuLayout.addView(
                    divider,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        dp(1)
                    ).apply {
                        marginStart = dp(52)
                        marginEnd = dp(16)
                    }
                )
            }
            val item = ItemArrowMenuBinding.inflate(LayoutInflater.from(context), menuLayout, false)
            item.root.apply {
                setText(action.titleRes)
                setCompoundDrawablesRelativeWithIntrinsicBounds(action.iconRes, 0, 0, 0)
                setOnClickListener {
                    // The popup is dismissed first, so the overlay hide runs before the caller's
                    // action.
                    dismiss()
                    action.onClick()
                }
            }
            menuLayout.addView(item.root)
        }
        setOnDismissListener { backgroundOverlay?.hide() }
    }

    /** 锚定显示，箭头自动对齐 trigger 的水平中心。 */
    fun show(anchor: View, trigger: View = anchor) {
        // A call while the popup is already open, or with a detached anchor, does nothing.
        if (isShowing || !anchor.isAttachedToWindow) {
            return
        }
        // Screen positions are only meaningful once the menu has a layout. The first show has none
        // yet, so AnchorLayoutListener places the arrow after the popup lays it out.
        if (ViewCompat.isLaidOut(menuLayout) && !menuLayout.isLayoutRequested) {
            val triggerLocation = IntArray(2)
            val layoutLocation = IntArray(2)
            trigger.getLocationOnScreen(triggerLocation)
            menuLayout.getLocationOnScreen(layoutLocation)
            // Trigger centre minus menu left edge, both on screen. A trigger at x 900 px that is
            // 96 px wide, over a menu at x 720 px, gives 900 + 48 - 720 = 228 px.
            menuLayout.arrowCenter = triggerLocation[0] + trigger.width / 2f - layoutLocation[0]
        } else {
            menuLayout.addOnLayoutChangeListener(AnchorLayoutListener(trigger, this))
        }
        backgroundOverlay?.let { overlay ->
            overlay.animate().cancel()
            // Resetting to transparent first makes every show restart the fade to 12% opacity over
            // 150 ms.
            overlay.alpha = 0f
            overlay.visibility = View.VISIBLE
            overlay.animate().alpha(0.12f).setDuration(150L).start()
        }
        // Gravity.END aligns the popup's end edge with the anchor's. The -8dp offset lifts the
        // menu by its transparent top band, so the arrow tip, 8dp below the layout top, meets the
        // anchor's bottom.
        showAsDropDown(anchor, -dp(4), -dp(8), Gravity.END)
    }

    private companion object {
        /**
         * Cancels any running fade first so it cannot raise alpha again after the overlay is
         * cleared.
         */
        private fun View.hide() {
            animate().cancel()
            alpha = 0f
            visibility = View.GONE
        }

        private class AnchorLayoutListener(
            private val trigger: View,
            private val popup: ArrowMenuPopup
        ) : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed first so it fires once per show, and later layouts keep the computed
                // arrow position.
                v.removeOnLayoutChangeListener(this)
                val triggerLocation = IntArray(2)
                val layoutLocation = IntArray(2)
                trigger.getLocationOnScreen(triggerLocation)
                v.getLocationOnScreen(layoutLocation)
                popup.menuLayout.arrowCenter = triggerLocation[0] + trigger.width / 2f - layoutLocation[0]
            }
        }
    }
}
