/*
 * Builds a vertical stack of rounded, remotely loaded pictures for a resale entry. loadPictures
 * parses the JSON string in the "pic" intent extra and takes the comma-separated names under its
 * "pic" key. It adds one WrapContentDraweeView per name to layoutPics. Each image loads from
 * ServerConfig.resale_n followed by the name.
 */
package net.tortenix.ui.discovery.secondhand

import android.os.Bundle
import android.widget.LinearLayout
import com.facebook.drawee.generic.RoundingParams
import net.tortenix.R
import net.tortenix.databinding.ActivityResalePicturesBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.widget.WrapContentDraweeView
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import org.json.JSONObject

class ResalePicturesActivity : BaseActivity() {
    private lateinit var binding: ActivityResalePicturesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResalePicturesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolBar(getString(R.string.card_title_physicalpictures))
        loadPictures()
    }

    fun loadPictures() {
        // Without the extra nothing is added, and the screen stays empty apart from the toolbar.
        val pic = intent.getStringExtra("pic")
        if (pic != null) {
            try {
                val json = JSONObject(pic)
                // For example, "a.jpg,b.jpg," splits into a.jpg, b.jpg and an empty string.
                // dropLastWhile removes only trailing empty pieces, so an empty piece in the
                // middle would still produce a view.
                val urls = JsonArrayUtil.getString(json, "pic").split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                for (url in urls) {
                    val image = WrapContentDraweeView(this)
                    image.hierarchy.setPlaceholderImage(R.drawable.ic_picture_loading)
                    val roundingParams =
                        RoundingParams.fromCornersRadius(7.5f)
                    image.hierarchy.roundingParams = roundingParams
                    image.setDefaultAspectRatio(1f)
                    // The 400 height is a raw pixel value, unlike the dp-converted margins below.
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        400
                    )
                    layoutParams.topMargin = 8f.dpToPxInt()
                    layoutParams.leftMargin = 8f.dpToPxInt()
                    layoutParams.rightMargin = 8f.dpToPxInt()
                    image.layoutParams = layoutParams
                    // A second set of params with wrapped height is handed to
                    // WrapContentDraweeView in addition to the fixed-height layoutParams set
                    // above.
                    val linearLayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    linearLayoutParams.topMargin = 8f.dpToPxInt()
                    linearLayoutParams.leftMargin = 8f.dpToPxInt()
                    linearLayoutParams.rightMargin = 8f.dpToPxInt()
                    image.setLinearLayoutLayoutParams(linearLayoutParams)
                    image.setImageURI(ServerConfig.resale_n + url)
                    binding.layoutPics.addView(image)
                }
            } catch (ex: Exception) {
                // Images added before the failure stay on screen, and the remaining names are
                // skipped.
                LogUtil.reportException(ex)
            }
        }
    }
}
