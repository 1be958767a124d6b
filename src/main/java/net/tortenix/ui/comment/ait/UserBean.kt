package net.tortenix.ui.comment.ait

import android.graphics.Color

/** A user picked in [AitActivity], mentioned as "@name". */
class UserBean(val userId: Int, val name: String) : MentionData {
    override fun showText(): CharSequence = "@$name"

    override fun uploadFormatText(): CharSequence = "@$name"

    override fun color(): Int = Color.parseColor("#2D8CF0")
}
