/*
 * Opens the related-album list for the current album. It asks AlbumListActivity for page 1, 20 per
 * page, from api/album/user/album, keyed by the album id and the user's "id" value.
 */
package net.tortenix.ui.album

import net.tortenix.R
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient

internal class RelatedAlbumOpener(
    private val activity: AlbumDetailActivity,
): () -> Unit {
    override fun invoke() {
        val params = ApiClient.toParams("nodeId", activity.albumId, "page", 1, "pageSize", 20)
        AlbumListActivity.start(
            activity, "api/album/user/album", params,
            activity.getString(R.string.card_title_relate_album),
            userNodeId = JsonArrayUtil.getInt(activity.user, "id"),
            albumNodeId = activity.albumId
        )
    }
}
