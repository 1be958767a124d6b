/*
 * Completion states for timeline entries; createItem uses only COMPLETED and UN_COMPLETED.
 */
package net.tortenix.ui.hobby.timeline

enum class IndicatorStatus {
    COMPLETED, UN_COMPLETED, ATTENTION
}
