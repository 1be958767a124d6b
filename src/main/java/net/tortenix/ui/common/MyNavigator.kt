package net.tortenix.ui.common

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Navigator for tab strips without a ViewPager: the tabs only report clicks.
 */
class MyNavigator(context: Context) : CommonNavigator(context)
