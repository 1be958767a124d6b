/*
 * Binds a list of JSON meme entries to RecyclerView cells. Each cell shows one image that Fresco
 * loads from ServerConfig.stickerItemUrl followed by the entry's imageUrl. Clicks go to
 * onMemeClick together with the holder, so the caller can reach the clicked cell's image view. The
 * list is read by position and size on every bind.
 */
package net.tortenix.ui.widget

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

import net.tortenix.R
import net.tortenix.prefs.ServerConfig
import net.tortenix.utils.JsonArrayUtil

import org.json.JSONObject

class MemeAdapter(
    private val memeList: List<JSONObject>,
    private val onMemeClick: (JSONObject, ViewHolder) -> Unit
) : RecyclerView.Adapter<MemeAdapter.ViewHolder>() {

    class ViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val image: MyDraweeView = view.findViewById(R.id.img_meme)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_meme, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val meme = memeList[position]
        val imageUrl = JsonArrayUtil.getString(meme, "imageUrl")
        // An entry with an empty imageUrl gets no request. Its controller is cleared so a recycled
        // cell does not keep a previous image.
        if (imageUrl.isNotEmpty()) {
            val url = ServerConfig.stickerItemUrl + imageUrl
            // Decoded at 256x256 into the small-image cache. It is forced static so animated
            // images show a single frame.
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(ResizeOptions(256, 256))
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                .setImageDecodeOptions(
                    ImageDecodeOptionsBuilder<ImageDecodeOptionsBuilder<*>>()
                        .setForceStaticImage(true)
                        .build()
                )
                .build()
            // Passing the holder's current controller lets Fresco reuse it when a recycled cell is
            // rebound.
            val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(holder.image.controller)
                .setAutoPlayAnimations(false)
                .build()
            holder.image.controller = controller
        } else {
            holder.image.controller = null
        }
        // Set again on every bind so the click reports this position's entry, not the one the
        // recycled holder showed before.
        holder.image.setOnClickListener {
            onMemeClick.invoke(meme, holder)
        }
    }

    override fun getItemCount(): Int = memeList.size
}
