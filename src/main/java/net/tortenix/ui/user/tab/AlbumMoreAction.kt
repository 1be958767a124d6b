package net.tortenix.ui.user.tab

import android.app.Activity
import kotlin.jvm.internal.Lambda
import net.tortenix.ui.user.create.UserCreationActivity
import net.tortenix.utils.JsonArrayUtil

internal class AlbumMoreAction(
    private val fragment: TabUserFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * Any argument that is not an Activity throws ClassCastException here.
     */
    override fun invoke(p1: Any?) {
        invoke(p1 as Activity)
    }

    fun invoke(activity: Activity) {
        // The user's "id" comes from the fragment's user data.
        UserCreationActivity.launch(activity, JsonArrayUtil.getLong(fragment.userData, "id").toLong())
    }
}
