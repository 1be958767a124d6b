/*
 * Configures RecyclerView layouts, picks display names from item JSON and opens the report dialog.
 * Both layout setups follow one pattern: drop the first existing decoration, ask ScreenUtils for a
 * column count from the wanted item width, then install either a vertical list or a multi-column
 * manager with matching spacing and padding. The name helpers read the name, names and nameCN
 * strings; resolveItemName passes them to pickLocalizedName, which parses names and defers to
 * pickLocalizedNameFromJson, while resolveDisplayName applies its own order. showReportDialog
 * checks login before building the dialog, then posts the report asynchronously.
 */
package net.tortenix.utils

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import net.tortenix.R
import net.tortenix.prefs.Prefs
import net.tortenix.ui.widget.GridItemDecoration
import net.tortenix.ui.widget.InputDialog2
import net.tortenix.ui.widget.ListItemDecoration
import net.tortenix.web.ApiClient
import org.json.JSONObject

object ItemHelper {

    /**
     * 配置列表或网格布局和分割线
     *
     * @param list              RecyclerView
     * @param itemMarginDp      item的间隔 DP
     * @param wantItemWidthDp   item的期望的宽度 DP
     * @param decorationFactory 多列时自定义分割线 (间隔像素, 列数)
     */
    fun setupRecyclerLayout(
        list: RecyclerView,
        itemMarginDp: Int,
        wantItemWidthDp: Double,
        decorationFactory: ((Int, Int) -> GridItemDecoration)? = null
    ) {
        // 移除之前的 ItemDecoration
        if (list.itemDecorationCount > 0) {
            // Only index 0 is removed, so repeated calls keep a single decoration only while this
            // helper is the only one adding them.
            list.removeItemDecorationAt(0) // 移除第一个 ItemDecoration
        }
        // The count decides the branch: exactly 1 gives a vertical list, anything else a grid with
        // that many spans.
        val colCount = ScreenUtils.getColumnCount(list.context, wantItemWidthDp)
        if (colCount == 1) {
            if (itemMarginDp > 0) {
                val padding = itemMarginDp.toFloat().dpToPxInt()
                val divider = ListItemDecoration(padding, padding, padding, 0)
                // Bottom padding is twice the margin, e.g. 8 dp at density 2 gives a 16 px margin
                // and 32 px of bottom padding; with a zero margin, padding from earlier calls
                // stays.
                list.setPadding(0, 0, 0, padding * 2)
                list.addItemDecoration(divider)
            }

            val layoutManager = LinearLayoutManager(list.context)
            layoutManager.orientation = RecyclerView.VERTICAL
            list.setLayoutManager(layoutManager)
        } else {
            if (itemMarginDp > 0) {
                val padding = itemMarginDp.toFloat().dpToPxInt()
                // A supplied factory gets the margin in pixels and the column count and replaces
                // the default grid decoration; in that case no horizontal padding is set on the
                // list.
                if (decorationFactory != null) {
                    list.addItemDecoration(decorationFactory(padding, colCount))
                } else {
                    val divider = GridItemDecoration(padding, colCount)
                    list.setPadding(padding, 0, padding, 0)
                    list.addItemDecoration(divider)
                }
            }
            // Item animations are switched off only in the multi-column branch; the list branch
            // keeps the current animator.
            val layoutManager = GridLayoutManager(list.context, colCount)
            // 关闭动画
            list.setItemAnimator(null)
            list.setLayoutManager(layoutManager)
        }
    }

    /**
     * 配置瀑布流布局和分割线
     *
     * @param list              RecyclerView
     * @param itemMarginDp      item的间隔 DP
     * @param wantItemWidthDP   item的期望的宽度 DP
     */
    fun setupStaggeredLayout(
        list: RecyclerView,
        itemMarginDp: Int,
        wantItemWidthDP: Double
    ) {
        // 移除之前的 ItemDecoration
        if (list.itemDecorationCount > 0) {
            list.removeItemDecorationAt(0) // 移除第一个 ItemDecoration
        }

        val colCount = ScreenUtils.getColumnCount(list.context, wantItemWidthDP)
        if (colCount == 1) {
            // 单列: 使用列表样式 + 内边距
            if (itemMarginDp > 0) {
                val padding = itemMarginDp.toFloat().dpToPxInt()
                val divider = ListItemDecoration(padding, padding, padding, 0)
                // Unlike setupRecyclerLayout, the bottom padding here is one margin, not two.
                list.setPadding(0, 0, 0, padding)
                list.addItemDecoration(divider)
            }
            val layoutManager = LinearLayoutManager(list.context)
            layoutManager.orientation = RecyclerView.VERTICAL
            list.setLayoutManager(layoutManager)
        } else {
            // 多列: 使用瀑布流
            if (itemMarginDp > 0) {
                val padding = itemMarginDp.toFloat().dpToPxInt()
                val divider = GridItemDecoration(padding, colCount)
                list.setPadding(padding, 0, padding, 0)
                list.addItemDecoration(divider)
            }

            // Items keep their own heights across colCount vertical columns, and animations are
            // switched off as in the grid case.
            val layoutManager =
                StaggeredGridLayoutManager(colCount, StaggeredGridLayoutManager.VERTICAL)
            // 关闭动画
            list.setItemAnimator(null)
            list.setLayoutManager(layoutManager)
        }
    }

    @JvmStatic
    fun pickLocalizedName(name: String, names: String? = null, nameCN: String? = null): String {
        // With neither source present, the default name is returned without any parsing.
        if (names == null && nameCN == null) return name
        try {
            // names is parsed as a JSON object string; any failure is printed and the default name
            // returned.
            return pickLocalizedNameFromJson(name, JsonArrayUtil.parseObject(names), nameCN)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return name
    }

    @JvmStatic
    fun pickLocalizedNameFromJson(name: String, names: JSONObject? = null, nameCN: String? = null): String {
        try {
            // 优先级1: names 中的中文名称（name_zh）
            names?.takeIf { it.has("name_zh") }?.let { nameObj ->
                val nameZhArray = JsonArrayUtil.getJSONArray(nameObj, "name_zh")
                // A non-empty first name_zh entry wins; an empty first entry returns name at once,
                // so nameCN is skipped, while an empty name_zh array falls through to nameCN.
                if (nameZhArray.length() > 0) {
                    val chineseName = nameZhArray.getString(0)
                    if (chineseName.isNotEmpty()) {
                        return nameZhArray.getString(0)
                    }
                    // name_zh 首项为空时直接使用 name
                    return name
                }
            }

            // 优先级2: 中文名称字段 nameCN
            if (!nameCN.isNullOrEmpty()) {
                // Reached only when names is absent, lacks name_zh or holds an empty array.
                return nameCN
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 优先级3: 默认名称字段 name
        return name
    }

    @JvmStatic
    fun resolveItemName(obj: JSONObject?): String {
        if (obj == null) return ""
        try {
            val defaultName = JsonArrayUtil.getString(obj, "name")
            // The order is name_zh, then nameCN, then name, e.g. names {"name_zh":["A"]} with
            // nameCN "B" gives "A".
            return pickLocalizedName(defaultName, JsonArrayUtil.getString(obj, "names"), JsonArrayUtil.getString(obj, "nameCN"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 解析展示名称，兼容不同字段优先级
     * 优先级：nameCN > names.name_zh[0] > name
     * @param obj JSONObject对象
     * @return 展示名称
     */
    fun resolveDisplayName(obj: JSONObject?): String {
        if (obj == null) return ""
        try {
            // Starts from name and lets later sources overwrite it, so nameCN beats name_zh, which
            // beats name: the reverse of pickLocalizedNameFromJson for the first two.
            var displayName = JsonArrayUtil.getString(obj, "name")
            try {
                // 1. 检查 names.name_zh 数组的第一个元素
                val namesZh = JsonArrayUtil.getString(obj, "names")
                if (namesZh != null && namesZh.isNotEmpty()) {
                    val namesZhObj = JsonArrayUtil.parseObject(namesZh)
                    if (namesZhObj.has("name_zh")) {
                        val nameZhArray = JsonArrayUtil.getJSONArray(namesZhObj, "name_zh")
                        // 获取数组的第一个元素
                        if (nameZhArray.length() > 0) {
                            val firstZhName = nameZhArray.getString(0)
                            if (firstZhName.isNotEmpty()) {
                                // An empty first entry leaves name in place, and nameCN can still
                                // override it below.
                                displayName = nameZhArray.getString(0)
                            }
                        }
                    }
                }
                // 2. nameCN 不为空时覆盖
                if (JsonArrayUtil.getString(obj, "nameCN")?.isNotEmpty() == true) {
                    displayName = JsonArrayUtil.getString(obj, "nameCN")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // An exception while reading names skips the nameCN check and keeps whatever value was
            // set so far.
            return displayName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 显示举报对话框
     *
     * @param context  上下文
     * @param objId    举报对象ID
     * @param type     举报类型
     * @param content  预填充的内容（可选）
     */
    @JvmStatic
    fun showReportDialog(context: Context, objId: Long, type: String, content: String = "") {
        // Nothing is shown unless Prefs.requireLogin returns true.
        if (!Prefs.requireLogin(context)) {
            return
        }

        val inputDialog = InputDialog2(context)
        val reportHint = context.getString(R.string.text_feedback_report_content)

        inputDialog.setTitleText(context.getString(R.string.btn_report))
        inputDialog.setHint(reportHint)

        if (content.isNotEmpty()) {
            inputDialog.setContent(content)
        }

        inputDialog.setConfirmText(context.getString(R.string.btn_sure))
            .setCancelText(context.getString(R.string.btn_cancel))
            .setMaxLines(4)
            .setMinLines(4)
            .setListener(object : InputDialog2.OnInputClickListener {
                override fun onConfirm(dialog: InputDialog2) {
                    val reason = dialog.getInputText()
                    // A blank reason shows the hint as a toast and returns before dismissing, so
                    // the dialog stays open for another try.
                    if (reason.isNullOrBlank()) {
                        UiUtils.showToast(reportHint)
                        return
                    }

                    // 提交举报
                    ApiClient.postAsync(
                        "api/web-report/add",
                        ApiClient.toParams(
                            "type", type,
                            "userReason", dialog.getInputText(),
                            "objId", objId
                        )
                    ) { res -> UiUtils.showToast(res.msg) }

                    // The dialog closes right after the request is queued; the server's message is
                    // toasted whenever the callback runs.
                    dialog.dismiss()
                }

                override fun onCancel(dialog: InputDialog2) {
                    dialog.dismiss()
                }
            }).show()
    }

}
