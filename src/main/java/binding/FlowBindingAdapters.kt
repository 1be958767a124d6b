/*
 * Collects data-binding adapters that push view-model values into FlowTagLayout tags, RadioGroup
 * selection, TextView drawables and colors, and shape backgrounds. The selectedValue attribute
 * forms a two-way binding. bindSelectedValue checks the RadioButton whose tag equals the bound
 * string. bindSelectedValueListener installs a check listener that signals the binding layer
 * through notifyChecked, and the binding layer then reads the value back through getSelectedValue.
 * Both tag adapters clear the layout before applying new data.
 */
package binding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import net.tortenix.ui.widget.FlowTagLayout
import org.json.JSONArray
import com.hjq.shape.config.IGetShapeDrawableBuilder

/**
 * 一些功能性绑定的方法统一放入这里
 */
object FlowBindingAdapters {

    /**
     * FlowTagLayout 的 tag 数据和选中状态
     */
    @BindingAdapter(value = ["setTagsList", "setSelect"])
    @JvmStatic
    fun bindTagsList(
        view: FlowTagLayout,
        list: HashMap<Int, String>,
        select: HashMap<Int, String>
    ) {
        // Tags are cleared before the new list and selection are applied, so each bind starts from
        // an empty layout.
        view.clearTags()
        view.setTagsMatchingValues(list, select)
    }
    /**
     * 让一个 RadioGroup (容器)的选中状态与一个视图模型中的 String 属性双向绑定起来。
     * @param radioGroup 与之绑定的 RadioGroup
     * @param value 需要双向绑定的属性值
     */
    @BindingAdapter(value = ["selectedValue"])
    @JvmStatic
    fun bindSelectedValue(radioGroup: RadioGroup, value: String?) {
        // Children are scanned in order and the first RadioButton whose tag equals value is
        // checked; children that are not RadioButtons are skipped.
        for (i in 0..<radioGroup.childCount) {
            val view = radioGroup.getChildAt(i)
            if (view is RadioButton) {
                // The == comparison uses equals, so a String tag matches an equal string, and a
                // null value matches a button that has no tag.
                if (view.tag == value) {
                    radioGroup.check(view.id)
                    return
                }
            }
        }
        // This is reached only when no button matched, for example value "c" when the buttons are
        // tagged "a" and "b", leaving nothing checked.
        radioGroup.clearCheck()
    }

    @InverseBindingAdapter(
        attribute = "selectedValue", // 订阅的属性(原始属性)
        event = "selectedValueAttrChanged" // 触发的事件(目标属性)
    )
    @JvmStatic
    fun getSelectedValue(radioGroup: RadioGroup): String {
        // Returns "" when nothing is checked or the checked button's tag is not a String, so the
        // bound property is never given null.
        var value = ""
        val checkedRadioButtonId = radioGroup.checkedRadioButtonId
        // -1 is the id RadioGroup reports when no button is checked.
        if (checkedRadioButtonId != -1) {
            val radioButton = radioGroup.findViewById<RadioButton>(checkedRadioButtonId)
            val tag = radioButton.tag
            if (tag is String) {
                value = tag
            }
        }
        return value
    }
    @BindingAdapter(value = ["setDrawableStart"])
    @JvmStatic
    fun bindDrawableStart(textView: TextView, ids: Int) {
        // A resource id of 0 means no drawable, which removes the start drawable.
        var start: Drawable? = if ((ids == 0)) null else
            ResourcesCompat.getDrawable(textView.resources, ids, null)
        // setCompoundDrawables expects bounds to be set already, so the drawable's intrinsic size
        // is applied here.
        start?.setBounds(0, 0, start.intrinsicWidth, start.intrinsicHeight)
        textView.setCompoundDrawables(start, null, null, null)
    }

    @BindingAdapter(value = ["selectedValueAttrChanged"]) // 绑定的属性值是上面的事件
    @JvmStatic
    fun bindSelectedValueListener(radioGroup: RadioGroup, inverseBindingListener: InverseBindingListener?) {
        // This replaces any OnCheckedChangeListener already on the group; each check change is
        // forwarded to notifyChecked.
        radioGroup.setOnCheckedChangeListener { group: RadioGroup?, i: Int -> notifyChecked(inverseBindingListener, group, i) }
    }

    fun notifyChecked(inverseBindingListener: InverseBindingListener?, group: RadioGroup?, i: Int) {
        // A checked id of -1, sent when the check is cleared, is not reported, so clearCheck in
        // bindSelectedValue does not push a value back.
        if ((i != -1) && inverseBindingListener != null) {
            inverseBindingListener.onChange()
        }
    }

    /**
     * 绑定 Shape View 的 Color
     */
    @BindingAdapter(value = ["setShapeColor"])
    @JvmStatic
    fun bindShapeColor(view: View, color: Int) {
        // Views without a ShapeDrawableBuilder are left unchanged.
        if (view is IGetShapeDrawableBuilder) {
            // Sets the solid fill color and re-applies the rebuilt drawable as the view's
            // background.
            view.shapeDrawableBuilder.setSolidColor(color).intoBackground()
        }
    }
    /**
     * FlowTagLayout 的 tag 数据
     */
    @BindingAdapter(value = ["setTags"])
    @JvmStatic
    fun bindTags(view: FlowTagLayout, list: JSONArray) {
        // Clears the existing tags before adding those from the JSON array, as in bindTagsList.
        view.clearTags()
        view.addTagsFromJson(list)
    }

    @BindingAdapter(value = ["text_Color"])
    @JvmStatic
    fun bindTextColor(view: TextView, color: Int) {
        // color is a resolved color int, not a resource id, because it goes straight to
        // setTextColor.
        view.setTextColor(color)
    }
}
