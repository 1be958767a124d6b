/*
 * Binds BannerData items into item_banner pages for the banner. Each page loads its image from the
 * item's url and, when isShowTitle is set, shows the title and a 1-based position counter.
 */
package net.tortenix.ui.home.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import banner.BannerData
import com.youth.banner.adapter.BannerAdapter
import net.tortenix.R

class BannerTitleAdapter(
    list: MutableList<BannerData>,
    val isShowTitle: Boolean = true,
) :
    BannerAdapter<BannerData, BannerTitleHolder>(list) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerTitleHolder {
        val mInflater = LayoutInflater.from(parent.context)
        val itemView = mInflater.inflate(R.layout.item_banner, parent, false)
        return BannerTitleHolder(itemView)
    }

    /**
     * With isShowTitle false the title and counter visibility is never changed, so the layout's
     * defaults apply. For example, position 0 of 3 shows "1/3".
     */
    override fun onBindView(holder: BannerTitleHolder, data: BannerData, position: Int, size: Int) {
        holder.coverView.setImageURI(data.url)
        if (isShowTitle) {
            holder.titleView.visibility = View.VISIBLE
            holder.titleView.text = data.title
            val count = "${position + 1}/$size"
            holder.countView.visibility = View.VISIBLE
            holder.countView.text = count
        }
    }
}
