/*
 * Holds the cover, title and counter views of one banner page, found by id once when the holder is
 * built so that BannerTitleAdapter can fill them.
 */
package net.tortenix.ui.home.banner

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.tortenix.R
import net.tortenix.ui.widget.WrapContentDraweeView

class BannerTitleHolder(view: View) : RecyclerView.ViewHolder(view) {
    var coverView: WrapContentDraweeView = itemView.findViewById(R.id.banner_cover)
    var titleView: TextView = itemView.findViewById(R.id.banner_title)
    var countView: TextView = itemView.findViewById(R.id.banner_count)
}
