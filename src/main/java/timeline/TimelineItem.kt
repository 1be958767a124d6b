package timeline

import net.tortenix.ui.hobby.timeline.IndicatorStatus

/** One node of a hobby's timeline: what happened, when, its status and whether lines join it above/below. */
data class TimelineItem(
    val title: String,
    val content: String,
    val date: String,
    val last: Boolean,
    val next: Boolean,
    val status: IndicatorStatus
)
