/*
 * Binds an image JSON object to the activity's profile fields, then shows that image as the
 * character cover.
 */
package net.tortenix.ui.item.character

import net.tortenix.prefs.ServerConfig
import net.tortenix.utils.JsonArrayUtil

import org.json.JSONObject

class CoverImageBinder(private val activity: CharacterDetailActivity) : (JSONObject) -> Unit {
    override fun invoke(image: JSONObject) {
        activity.bindProfileInfo(image)
        // The cover URI joins the cover_n prefix with the image's url field.
        activity.binding.characterCover.setImageURI(ServerConfig.cover_n + JsonArrayUtil.getString(image, "url"))
    }
}
