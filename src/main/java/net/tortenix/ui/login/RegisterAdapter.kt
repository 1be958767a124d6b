/*
 * Lists regions as radio rows that show a name and a "+"-prefixed code, checks the row whose name
 * equals countryName, and reports taps to a RegionClickListener. The JSON array hooks of the base
 * adapter are stubbed.
 */
package net.tortenix.ui.login

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import net.tortenix.databinding.ItemRegionBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.pojo.IdNamePair
import net.tortenix.ui.common.BaseBindingAdapter

import org.json.JSONArray

class RegisterAdapter(
    val context: Context,
    var regions: List<IdNamePair>,
    private val countryName: String,
    private val regionClick: RegionClickListener,
): BaseBindingAdapter() {
    override fun setJsonArray(jsonArray: JSONArray?) {}
    override fun getJsonArray(): JSONArray {return JSONArray()}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemRegionBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val binding = holder.binding as ItemRegionBinding
        val item = regions[position]

        binding.radioButton.text = item.name
        binding.countryCode.text = "+" + item.id
        // The checked state is recomputed on every bind so recycled rows don't keep a stale check.
        // For example, with a countryName of "Japan" only the row named "Japan" is checked.
        binding.radioButton.isChecked = countryName == binding.radioButton.text.toString()

        // The radio button and the whole row report the same name and id, so tapping either one
        // selects the region.
        binding.radioButton.setOnClickListener {
            regionClick.onRegionSelected(binding.radioButton.text.toString(), item.id.toString())
        }
        binding.root.setOnClickListener {
            regionClick.onRegionSelected(binding.radioButton.text.toString(), item.id.toString())
        }
    }
    override fun getItemCount(): Int {return regions.size}

    interface RegionClickListener {
        fun onRegionSelected(countryName: String, key: String)
    }
}
