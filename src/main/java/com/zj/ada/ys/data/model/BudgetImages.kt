package com.zj.ada.ys.data.model

import org.json.JSONObject

/**
 * One cached image record: its url, the budget key it stands in for, and when it was cached
 * (expiredTime). Budget images are fallbacks shown when an ad's own image fails.
 */
class BudgetImages(val json: JSONObject) {
    val url: String = json.optString("url")
    val budgetKey: String = json.optString("budgetKey")
    val isBudgetAdImages: Boolean = json.optBoolean("isBudgetAdImages")
}
