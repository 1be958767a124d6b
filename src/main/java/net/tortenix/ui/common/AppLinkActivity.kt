/*
 * Receives a deep-link intent, routes it to one screen and finishes itself without showing any
 * layout. onCreate accepts only links with the expected host. For the "tortenix" scheme, the
 * single path segment names the item type and the id comes from the itemId query parameter. For
 * https, the path must be app/open/home or app/open/{type}/{id}. Both routes end in
 * openMainActivity or openItemDetail, which maps the type string to a detail screen and falls back
 * to a web page for unknown types; any other shape is dropped.
 */
package net.tortenix.ui.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import net.tortenix.ui.album.AlbumDetailActivity
import net.tortenix.ui.article.ArticleDetailActivity
import net.tortenix.ui.discovery.vendor.VendorDetailActivity
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.item.character.CharacterDetailActivity
import net.tortenix.ui.item.person.PersonDetailActivity
import net.tortenix.ui.item.series.SeriesDetailActivity
import net.tortenix.ui.item.works.WorksDetailActivity
import net.tortenix.ui.item.worksSeries.WorksSeriesDetailActivity
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.ui.web.CommonWebActivity
import net.tortenix.ui.zone.ZoneDetailActivity

class AppLinkActivity : Activity() {

    /**
     * 打开主界面
     */
    private fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes activities
            // above it instead of stacking a new copy.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(intent)
    }

    /**
     * 处理路径片段
     * @param segments 路径片段列表
     */
    private fun handlePathSegments(segments: List<String>) {
        // 处理 /app/open/home 路径
        if (segments.size == 3 && segments[0] == "app" && segments[1] == "open" && segments[2] == "home") {
            openMainActivity()
            return
        }
        // 处理 /app/open/{itemType}/{itemId} 路径
        if (segments.size == 4 && segments[0] == "app" && segments[1] == "open") {
            val itemType = segments[2]
            val itemId = segments[3].toLongOrNull()
            if (itemId != null && itemId > 0) {
                openItemDetail(itemType, itemId)
            }
        }
    }

    /**
     * 打开项目详情页面
     * @param itemType 项目类型
     * @param itemId 项目ID
     */
    private fun openItemDetail(itemType: String, itemId: Long) {
        // Plain string equality picks the screen. Most targets take an Int id, so the Long is
        // narrowed with toInt, while zone receives the Long itself. "worksSeries" and
        // "works_series" open the same screen, as do "charactar" and "character".
        when {
            itemType == "person" -> {
                PersonDetailActivity.Launcher.start(this, itemId.toInt())
            }
            itemType == "series" -> {
                SeriesDetailActivity.start(this, itemId.toInt())
            }
            itemType == "article" -> {
                ArticleDetailActivity.startByItemId(this, itemId.toInt())
            }
            itemType == "worksSeries" -> {
                WorksSeriesDetailActivity.start(this, itemId.toInt())
            }
            itemType == "works_series" -> {
                WorksSeriesDetailActivity.start(this, itemId.toInt())
            }
            itemType == "user" -> {
                UserInfoActivity.startById(this, itemId.toInt())
            }
            itemType == "zone" -> {
                ZoneDetailActivity.start(this, itemId)
            }
            itemType == "album" -> {
                // Album is started with an explicit intent, passing the id as an Int extra under
                // the key "itemId".
                Intent(this, AlbumDetailActivity::class.java).apply {
                    putExtra("itemId", itemId.toInt())
                }.also { startActivity(it) }
            }
            itemType =="hobby"->{
                HobbyDetailActivity.navigator.navigate(this, itemType, itemId.toInt())
             }
            itemType == "works" -> {
                WorksDetailActivity.start(this, itemId.toInt())
            }
            itemType == "company" -> {
                VendorDetailActivity.Launcher.startById(this, itemId.toInt());
            }
             itemType== "charactar" -> {
                CharacterDetailActivity.start(this, itemId.toInt());
            }
            itemType== "character" -> {
                CharacterDetailActivity.start(this, itemId.toInt());
            }
            else -> {
                // 未匹配到的类型统一跳转到 WEB 详情页
                CommonWebActivity.start(this, "$itemType/$itemId")
            }
        }
    }


    /**
     * 处理单个路径片段
     * @param itemIdValue 项目ID
     * @param segments 路径片段列表
     */
    private fun handleSingleSegment(itemIdValue: String?, segments: List<String>) {
        // singleOrNull yields null for an empty or multi-segment path, which ends handling. "home"
        // is checked before the id, so it needs no itemId parameter; any other segment is treated
        // as the item type.
        val segment = segments.singleOrNull() ?: return
        if (segment == "home") {
            openMainActivity()
            return
        }
        val itemId = itemIdValue?.toLongOrNull()?: return
        if (itemId > 0) {
            openItemDetail(segment, itemId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no data URI there is nothing to route, so the activity just finishes.
        val uri = intent?.data
        if (uri != null) {
            val pathSegments = uri.pathSegments
            // A different host, or a scheme other than tortenix or https, falls through to finish
            // without opening anything.
            if (uri.host == "www.figurehub.example") {
                when (uri.scheme) {
                    "tortenix" -> handleSingleSegment(uri.getQueryParameter("itemId"), pathSegments)
                    "https" -> handlePathSegments(pathSegments)
                }
            }
            // Finishing after dispatch removes this routing activity from the back stack once the
            // target screen has been started.
            finish()
            return
        }
        finish()
    }
}
