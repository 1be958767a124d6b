/*
 * Loads three album rankings for one zone and date, each awaited in turn on the IO dispatcher,
 * then sends each successful result to a LiveData under the key list.
 */
package net.tortenix.viewmodel.request

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import net.tortenix.web.ApiClient

import state.LiveDataUtils

suspend fun RequestRankingViewModel.loadAlbumRanking(zones: String, date: Date) {
    // All three fetches share this params object: page 1, five entries, ordered by praise.
    val params = ApiClient.toParams("page", 1, "pageSize", 5, "order", "praise").apply {
        this["zones"] = zones
    }
    val weekResult = withContext(Dispatchers.IO) { fetchAlbumWeek(params, date) }
    val monthResult = withContext(Dispatchers.IO) { fetchAlbumMonth(params, date) }
    val yearResult = withContext(Dispatchers.IO) { fetchAlbumYear(params, date) }
    if (weekResult.isSuccess()) {
        LiveDataUtils.setResult(yearRankingData, weekResult, false, null, "list")
    } else {
        // Each failure subtracts one: pageData 3 with two failures ends at 1; null stays null.
        pageData.value = pageData.value?.minus(1)
    }

    if (monthResult.isSuccess()) {
        LiveDataUtils.setResult(recordRankingData, monthResult, false, null, "list")
    } else {
        pageData.value = pageData.value?.minus(1)
    }

    if (yearResult.isSuccess()) {
        LiveDataUtils.setResult(favoriteRankingData, yearResult, false, null, "list")
    } else {
        pageData.value = pageData.value?.minus(1)
    }
}
