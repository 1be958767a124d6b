/*
 * Test screen for sizing two text previews. The plus and minus buttons change width by step
 * pixels, and applyWidth rescales both views from it. A number field sets step, and a text field
 * copies its input into both previews. Padding, text size and height are all scaled by width /
 * 170, so at the starting width the base values apply unchanged.
 */
package net.tortenix.ui.test

import android.os.Build
import android.os.Bundle
import android.text.Editable

import androidx.appcompat.app.AppCompatActivity

import adapters.SimpleTextWatcher

import net.tortenix.databinding.ActivityEditorBinding
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt

/**
 * TestActivity - 测试页面
 */
class TestActivity : AppCompatActivity() {
    private lateinit var binding: ActivityEditorBinding

    var step = 4
    /**
     * Width in pixels, starting at 170 dp; this is the reference size that applyWidth scales
     * against.
     */
    var width = 170f.dpToPxInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 设置Edge-to-Edge显示效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        } else {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }

        setupViews()
    }

    /**
     * 设置视图和监听器
     */
    private fun setupViews() {
        // 初始化显示
        val textSizeSp = 16f.dpToPx()
        binding.tv1.textSize = textSizeSp
        binding.tv2.textSize = textSizeSp

        // 按钮点击事件
        binding.btn.setOnClickListener {
            width -= step
            applyWidth()
        }

        binding.btn2.setOnClickListener {
            width += step
            applyWidth()
        }

        // 文本变化监听
        binding.size.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // An empty or non-numeric entry falls back to a step of 4.
                step = s.toString().toIntOrNull() ?: 4
            }
        })

        binding.edit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Input of 30 characters or more is not copied, and the previews keep their last
                // text.
                if (s.toString().length < 30) {
                    binding.tv1.text = s.toString()
                    binding.tv2.text = s.toString()
                }
            }
        })
    }

    /**
     * 应用宽度和字号更改
     */
    private fun applyWidth() {
        val basePaddingDp = 10f
        // Multiplying before dividing keeps integer precision; e.g. with 10 dp equal to 20 px and
        // width 340, padding is 20 * 340 / 170 = 40.
        val basePaddingPx = basePaddingDp.dpToPxInt() * width / 170
        val textSizeSp = 16f * width / 170

        val lp1 = binding.tv1.layoutParams
        lp1.width = width
        // tv1 keeps a 170:240 aspect ratio, so a width of 340 gives a height of 480; tv2 below is
        // square.
        lp1.height = width * 240 / 170
        binding.tv1.layoutParams = lp1
        binding.tv1.textSize = textSizeSp
        binding.tv1.setPadding(basePaddingPx, basePaddingPx, basePaddingPx, basePaddingPx)

        val lp2 = binding.tv2.layoutParams
        lp2.width = width
        lp2.height = width
        binding.tv2.layoutParams = lp2
        binding.tv2.textSize = textSizeSp
        binding.tv2.setPadding(basePaddingPx, basePaddingPx, basePaddingPx, basePaddingPx)
    }
}
