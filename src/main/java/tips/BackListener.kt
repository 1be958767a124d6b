package tips

/** Told when the back button of the player's tip overlay is pressed. */
interface BackListener {
    fun onBackClick()
}
