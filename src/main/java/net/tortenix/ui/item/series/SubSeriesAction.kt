/*
 * Opens another series detail screen, passing only the index argument to
 * SeriesDetailActivity.start.
 */
package net.tortenix.ui.item.series

class SubSeriesAction(private val activity: SeriesDetailActivity) : (Long, Int, String) -> Unit {
    override fun invoke(seriesId: Long, index: Int, seriesName: String) {
        SeriesDetailActivity.start(
            activity,
            index
        )
    }
}
