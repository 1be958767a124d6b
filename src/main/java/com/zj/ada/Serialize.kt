package com.zj.ada

import org.json.JSONObject

/** The map as a JSON object text, as the bidding reports carry it. */
fun Map<String, Any>.serialize(): String = JSONObject(this).toString()
