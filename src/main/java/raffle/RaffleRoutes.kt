/*
 * Reduces any incoming route string to either the warehouse route or a well-formed activity route.
 */
package raffle

object RaffleRoutes {
    const val warehouseRoute: String = "/raffle-v2/warehouse"
    @JvmField
    val activityRoutePattern: Regex = Regex("""^/raffle-v2/activity/([1-9][0-9]{0,18})$""")

    // Anything other than a valid activity route falls back to the warehouse route
    fun normalizeRoute(route: String?): String {
        if (route == warehouseRoute) return warehouseRoute
        if (route != null) {
            val match = activityRoutePattern.matchEntire(route)
            if (match != null) {
                // The regex allows 19 digits, so "9999999999999999999" passes it but exceeds
                // Long.MAX_VALUE. toLongOrNull then gives null, which leads to warehouseRoute.
                val activityId = match.groupValues[1].toLongOrNull() ?: 0L
                return if (activityId > 0) route else warehouseRoute
            }
        }
        return warehouseRoute
    }
}
