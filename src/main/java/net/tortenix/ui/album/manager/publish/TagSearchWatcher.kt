/*
 * Drives the tag suggestion list from the text field. Non-blank text starts a thread that waits
 * 200 ms and searches only if that text is still the newest (nowKey) and searching is on. A
 * successful result fills the adapter and shows the list. lastKey holds the last successfully
 * searched text, and blank text resets it and clears and hides the list. The three Ref holders are
 * shared with other listeners, such as KeywordAddListener, which sets isShow.
 */
package net.tortenix.ui.album.manager.publish

import android.text.Editable
import android.view.View
import adapters.SimpleTextWatcher
import kotlin.jvm.internal.Ref
import net.tortenix.databinding.DialogAlbumShareTagBinding
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import org.json.JSONArray

class TagSearchWatcher(
    private val isShow: Ref.BooleanRef,
    private val lastKey: Ref.ObjectRef<String>,
    private val nowKey: Ref.ObjectRef<String>,
    private val tagBinding: DialogAlbumShareTagBinding,
    private val keyAdapter: AlbumTagAdapter
) : SimpleTextWatcher() {

    override fun afterTextChanged(editable: Editable?) {
        if (!StringUtils.isBlank(editable.toString())) {
            if (isShow.element) {
                val key = editable.toString()
                // The same text as the last successful search sends no request.
                if (key == lastKey.element) return
                nowKey.element = key
                Thread {
                    try {
                        // Debounce: only search if the text has not changed meanwhile
                        Thread.sleep(200)
                        // For example, typing "ab" then "abc" within 200 ms leaves the "ab" thread
                        // seeing nowKey "abc", so it sends nothing.
                        if (key == nowKey.element && isShow.element) {
                            ApiClient.getAsyncWithParams("api/album/tags/List", ApiClient.toParams("text", key, "pageSize", 5).getHashMap()) { result ->
                                if (result.isSuccess && isShow.element) {
                                    lastKey.element = key
                                    val array = JsonArrayUtil.getJSONArray(result.data, "tags")
                                    // The keyword is set before the data, so the refresh inside
                                    // setJsonArray highlights the new key.
                                    keyAdapter.updateKeyword(key)
                                    keyAdapter.setJsonArray(array)
                                    tagBinding.list.visibility = View.VISIBLE
                                }
                            }
                        }
                    } catch (e: InterruptedException) {
                        LogUtil.reportException(e)
                    }
                }.start()
            } else isShow.element = true
        } else {
            lastKey.element = ""
            UiUtils.setVisibilityAll(View.GONE, tagBinding.list)
            keyAdapter.setJsonArray(JSONArray())
        }
    }
}
