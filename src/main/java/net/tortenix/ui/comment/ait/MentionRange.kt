package net.tortenix.ui.comment.ait

/** The [start, end) span of one mention in the text, with the text sent for it. */
class MentionRange(private var start: Int, private var end: Int) {
    private var uploadText: CharSequence = ""

    fun setUploadText(text: CharSequence) {
        uploadText = text
    }

    fun end(): Int = end

    fun covers(from: Int, to: Int): Boolean = from < end && to > start

    fun shift(delta: Int) {
        start += delta
        end += delta
    }
}
