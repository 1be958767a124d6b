package net.tortenix.ui.comment.ait

/** Something that can be inserted into an [AitEditText] as a highlighted @-mention. */
interface MentionData {
    fun showText(): CharSequence
    fun uploadFormatText(): CharSequence
    fun color(): Int
}
