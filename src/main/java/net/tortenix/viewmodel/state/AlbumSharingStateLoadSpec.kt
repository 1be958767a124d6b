/*
 * Loads spec tags for a category on the IO dispatcher, then publishes them to the shared state,
 * caching only successful results by category id.
 */
package net.tortenix.viewmodel.state

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

internal suspend fun loadSpec(requestVersion: Int, state: AlbumSharingState, categoryId: Int) {
    val result = withContext(Dispatchers.IO) {
        loadSpecResult(categoryId)
    }
    // A newer request has changed specRequestSeq, so this stale result is dropped without touching
    // the cache or LiveData.
    if (requestVersion != state.specRequestSeq) return
    if (result.isSuccess) {
        val specTags = result.getJSONArray("specTags") ?: JSONArray()
        state.specCache[categoryId] = specTags
        state.specLiveData.value = specTags
    } else {
        state.specLiveData.value = JSONArray()
    }
}
