/*
 * Lays out items in a grid of horizontal LinearLayout rows stacked inside this vertical layout.
 * Each add method increments itemCount and, once it passes colCount, starts a new row through
 * addRow, so items always go into the most recent row held in container. fillList clears the grid
 * and sets visibility from the JSON array. The load methods then cap the count at maxCount and
 * build picture, vendor or card cells from each JSON object, each sized from the screen width and
 * margin in the same way.
 */
package net.tortenix.ui.part

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.facebook.drawee.generic.RoundingParams
import net.tortenix.R
import net.tortenix.databinding.ItemSeriesRelateSeriesBinding
import net.tortenix.databinding.ItemVendorSeriesBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.item.series.SeriesDetailActivity
import net.tortenix.ui.widget.WrapContentDraweeView
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.utils.extend.setShapeText
import org.json.JSONArray
import org.json.JSONObject

class GridListPart : LinearLayout {
    /**
     * The row being filled. initView sets it through addRow before any item is added, so the add
     * methods can rely on it.
     */
    lateinit var container: LinearLayout

    /**
     * Pixel size of R.dimen.item_margin_hor, read once in initView. Cells get half of it on each
     * side, so neighbours sit one full margin apart.
     */
    var margin = 0

    /**
     * Counts cells in the current row only, not the whole grid. It is reset to 1 when a row wraps
     * and to 0 by fillList.
     */
    var itemCount = 0

    var colCount = 3

    /**
     * Upper bound on how many array entries the load methods render; with colCount 3 that gives at
     * most three rows.
     */
    var maxCount = 9

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    /**
     * Every constructor runs this. Horizontal padding is dropped while vertical padding is kept,
     * and the first row is created here so container is set before any add call.
     */
    fun initView() {
        margin = resources.getDimensionPixelSize(R.dimen.item_margin_hor)
        orientation = VERTICAL
        setPadding(0, paddingTop, 0, paddingBottom)

        //添加第一行
        addRow()
    }

    /**
     * Replaces container with the new row, so earlier rows are never filled again and keep the
     * cells they already hold.
     */
    fun addRow() {
        val newContainer = LinearLayout(context)
        newContainer.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        newContainer.orientation = HORIZONTAL
        container = newContainer
        addView(container)
    }


    /**
     * With colCount 3, the fourth call finds itemCount 4, adds a row and restarts the count at 1,
     * placing that picture first in the new row.
     */
    fun addPicture(picPath: String, isSquare: Boolean, onClickListener: OnClickListener?) {
        itemCount++
        if (itemCount > this.colCount) {
            addRow()
            itemCount = 1
        }

        val draweeView = WrapContentDraweeView(context)
        val roundingParams = RoundingParams.fromCornersRadius(7.5f.dpToPx()) // 7.5dp圆角
        draweeView.hierarchy.roundingParams = roundingParams
        draweeView.setBackgroundResource(R.drawable.bg_line_7point5_radius)

        // Example: with margin 30px and 12dp = 36px this gives 90 + 72 + 72 = 234, so on a 1080px
        // screen w = (1080 - 234) / 3 = 282px.
        val wholeMargin = 3 * margin + 12f.dpToPxInt() * 2 + 12f.dpToPxInt() * 2 // 边距+间距
        val w = (UiUtils.getScreenWidth(context).toInt() - wholeMargin) / 3 // 计算宽度
        var lp: LayoutParams? = null
        // Square cells are w by w. Otherwise the height follows the image, with a 100dp floor so
        // an image that has not loaded yet still takes space.
        if (isSquare) {
            lp = LayoutParams(w, w)
        } else {
            lp = LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT)
            draweeView.minimumHeight = 100f.dpToPxInt()
        }
        // The top margin on every cell spaces the rows apart, including above the first row.
        lp.topMargin = margin
        lp.leftMargin = margin / 2
        lp.rightMargin = margin / 2
        draweeView.layoutParams = lp

        // 内边距
        draweeView.setPadding(1f.dpToPxInt(), 1f.dpToPxInt(), 1f.dpToPxInt(), 1f.dpToPxInt())
        draweeView.setImageURI(picPath)
        if (onClickListener != null) {
            draweeView.setOnClickListener(onClickListener)
        }
        container.addView(draweeView)
    }

    fun setItemSize(itemSize: Int) {
        // 计算补齐最后一行所需的空位数
        val num = this.colCount - itemSize % this.colCount
        repeat(num) {
        }
    }

    /**
     * 填充满列表
     * @param array JSONArray?
     * @param showViewIfHasData Array<out View>
     * @param onEmpty Function0<Unit>
     * @param addItem Function1<JSONArray, Unit>
     */
    fun fillList(array: JSONArray?, showViewIfHasData: Array<out View>, onEmpty: (() -> Unit)? = null, addItem: (JSONArray) -> Unit) {
        // All rows are removed and itemCount is reset, then a new first row is added.
        removeAllViews()
        itemCount = 0
        addRow()
        try {
            // With no data and no onEmpty, the whole part is hidden. With onEmpty, the companion
            // views are still shown so the caller can fill the empty state itself.
            if (array == null || array.length() <= 0) {
                if (onEmpty == null) {
                    visibility = View.GONE
                } else {
                    for (view in showViewIfHasData) {
                        view.visibility = View.VISIBLE
                    }
                    onEmpty()
                }
            } else {
                for (view in showViewIfHasData) {
                    view.visibility = View.VISIBLE
                }
                visibility = View.VISIBLE
                //绘制列表项
                addItem(array)
            }
        } catch (e: Exception) {
            // Any exception from addItem is reported here and not rethrown, so cells added before
            // the failure stay on screen.
            LogUtil.reportException(e)
        }
    }

    fun loadHobbies(array: JSONArray?, vararg showViewIfHasData: View) {
        fillList(array, showViewIfHasData, null) {
            // Entries are read from array, the same object passed in as it. For a null entry the
            // click does nothing.
            val c = it.length().coerceAtMost(maxCount)
            repeat(c) { index ->
                val hobby = JsonArrayUtil.getJSONObjectAt(array, index)
                addPicture(JsonArrayUtil.appendCover(hobby, ServerConfig.cover_n), false, OnClickListener {
                    hobby?.let { HobbyDetailActivity.NAVIGATOR.startByItemData(context, it.toString()) }
                })
            }
        }
    }

    fun loadSeries(array: JSONArray?, vararg showViewIfHasData: View) {
        fillList(array, showViewIfHasData, null) {
            val c = it.length().coerceAtMost(maxCount)
            repeat(c) { index ->
                val series = JsonArrayUtil.getJSONObjectAt(array, index)
                // A null entry makes series!! throw. fillList's catch reports it, and the
                // remaining entries are skipped.
                addVendorItem(series!!, OnClickListener {
                    series.let { SeriesDetailActivity.start(context, JsonArrayUtil.getInt(it, "itemId")) }
                })
            }
        }
    }

    fun loadSeriesRelateSeries(array: JSONArray?, showViewIfHasData: Array<out View>, onClick: (n: Long, c: Int, s: String) -> Unit) {
        fillList(array, showViewIfHasData, null) {
            val c = it.length().coerceAtMost(maxCount)
            repeat(c) { index ->
                val series = JsonArrayUtil.getJSONObjectAt(array, index)
                addHobbyCard(series!!, OnClickListener {
                    if (series != null) {
                        onClick.invoke(JsonArrayUtil.getLong(series, "nodeId"), JsonArrayUtil.getInt(series, "childId"), ItemHelper.resolveItemName(series))
                    }
                })
            }
        }
    }

    fun addHobbyCard(data: JSONObject, onClickListener: OnClickListener?) {
        itemCount++
        if (itemCount > this.colCount) {
            addRow()
            itemCount = 1
        }

        // Inflated with attachToParent true, so the card is placed in the current row at once.
        val binding = ItemSeriesRelateSeriesBinding.inflate(LayoutInflater.from(context), container, true)
        binding.cover.setImageURI(ServerConfig.cover_s + JsonArrayUtil.getString(data, "cover"))
        binding.seriesName.text = ItemHelper.resolveItemName(data)
        binding.hobbyCount.text = "共" + JsonArrayUtil.getString(data, "hobbyCount") + "条"

        val layoutParams = binding.cover.layoutParams
        val wholeMargin = 3 * margin + 12f.dpToPxInt() * 2 + 12f.dpToPxInt() * 2 // 边距+间距
        val viewWidth = (UiUtils.getScreenWidth(context).toInt() - wholeMargin) / 3 // 计算宽度
        // The cover is made square at the same width a picture cell gets.
        layoutParams.width = viewWidth
        layoutParams.height = viewWidth


        // 设置margin
        val p = binding.root.layoutParams
        // The margins are written into the params object the root already holds, without
        // reassigning it as addVendorItem does.
        if (p is MarginLayoutParams) {
            p.leftMargin = margin / 2
            p.rightMargin = margin / 2
        }

        if (onClickListener != null) {
            binding.cover.setOnClickListener(onClickListener)
        }
    }

    fun addVendorItem(item: JSONObject, onClickListener: OnClickListener?) {
        itemCount++
        if (itemCount > this.colCount) {
            addRow()
            itemCount = 1
        }

        val binding = ItemVendorSeriesBinding.inflate(LayoutInflater.from(context), container, true)
        val wholeMargin = 3 * margin + 12f.dpToPxInt() * 2 + 12f.dpToPxInt() * 2 // 边距+间距
        val viewWidth = (UiUtils.getScreenWidth(context).toInt() - wholeMargin) / 3 // 计算宽度

        val layoutParams = binding.root.layoutParams
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        layoutParams.width = viewWidth
        if (layoutParams is MarginLayoutParams) {
            layoutParams.topMargin = margin
            layoutParams.leftMargin = margin / 2
            layoutParams.rightMargin = margin / 2
        }
        binding.root.layoutParams = layoutParams

        val name = ItemHelper.resolveItemName(item)
        binding.title.text = name

        // A cover counts as present only when the key exists and its string is neither empty nor
        // the literal "null". Otherwise the name is drawn as a text cover.
        if (item.has("cover") && JsonArrayUtil.getString(item, "cover").isNullOrEmpty() == false && JsonArrayUtil.getString(item, "cover") != "null") {
            binding.cover.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_n))
            binding.cover.visibility = View.VISIBLE
            binding.titleCover.visibility = View.GONE
        } else {
            // Deferred with post because titleCover's width and height are still zero right after
            // inflation, and setShapeText needs its measured size.
            binding.titleCover.post {
                binding.titleCover.setShapeText(name, binding.titleCover.width, binding.titleCover.height)
            }
            binding.cover.visibility = View.GONE
            binding.titleCover.visibility = View.VISIBLE
        }


        // Set on both views, since only one of them is visible for a given item.
        if (onClickListener != null) {
            binding.cover.setOnClickListener(onClickListener)
            binding.titleCover.setOnClickListener(onClickListener)
        }
    }
}
