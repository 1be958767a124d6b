package net.tortenix.ui.widget.facetext

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import net.tortenix.databinding.LayoutFaceTextInputBinding
import net.tortenix.utils.UiUtils

/**
 * 颜文字输入面板：分页显示，圆点指示当前页
 */
class FaceTextInputLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding = LayoutFaceTextInputBinding.inflate(LayoutInflater.from(context), this)
    private var source: RawSource? = null
    private var onFaceTextClick: ((FaceText) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun setFaceTextSource(source: RawSource) {
        this.source = source
    }

    fun setOnFaceTextClickListener(listener: (FaceText) -> Unit) {
        onFaceTextClick = listener
    }

    fun render() {
        val pages = (source?.provideFaceTextList() ?: emptyList()).chunked(PAGE_SIZE).map { page ->
            RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = FaceTextVerticalAdapter(context, page) { onFaceTextClick?.invoke(it) }
            }
        }
        binding.pager.layoutParams.height = UiUtils.dpToPx(context, PAGE_HEIGHT_DP)
        binding.pager.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size

            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(pages[position])
                return pages[position]
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        binding.dotViewLayout.setDotCount(pages.size)
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.dotViewLayout.setSelectedDot(position)
            }
        })
    }

    companion object {
        private const val PAGE_SIZE = 16
        private const val PAGE_HEIGHT_DP = 180f
    }
}
