/*
 * A stateless singleton that opens MallActivity at the mall root URL with the warehouse hash route
 * appended.
 */
package net.tortenix.ui.user.tab

import android.app.Activity
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.mall.MallActivity

object WarehouseAction : Function1<Activity, Unit> {

    override fun invoke(activity: Activity) {
        MallActivity.launch(activity, ServerConfig.mallRoot + "#/raffle-v2/warehouse")
    }
}
