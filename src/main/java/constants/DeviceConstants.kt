/*
 * Collects ad configuration values: bit flags, five slot IDs with five position codes, a secondary
 * app ID with three placement IDs, paired external and internal key names, and an x86 check. All
 * are read-only and shared through the object.
 */
package constants

import android.os.Build

object DeviceConstants {
    /**
     * flagAll (7) includes the bit of flagBasic (1), while flagNone (0) has no bits set.
     */
    const val flagAll = 7
    const val flagBasic = 1
    const val flagNone = 0

    @JvmField
    val appId = "YOUR_APP_ID"

    @JvmField
    val userActionSlotId = "YOUR_USER_ACTION_SLOT_ID"

    @JvmField
    val startPageSlotId = "YOUR_START_PAGE_SLOT_ID"

    @JvmField
    val bannerSlotId = "YOUR_BANNER_SLOT_ID"

    @JvmField
    val detailSlotId = "YOUR_DETAIL_SLOT_ID"

    @JvmField
    val popSlotId = "YOUR_POP_SLOT_ID"

    const val positionUserAction = 1
    const val positionStartPage = 2
    const val positionBanner = 3
    const val positionDetail = 4
    const val positionPop = 5

    @JvmField
    val secondaryAppId = "YOUR_SECONDARY_APP_ID"

    @JvmField
    val secondaryStartPagePlacementId = "YOUR_START_PAGE_PLACEMENT_ID"

    @JvmField
    val secondaryBannerPlacementId = "YOUR_BANNER_PLACEMENT_ID"

    @JvmField
    val secondaryDetailPlacementId = "YOUR_DETAIL_PLACEMENT_ID"

    @JvmField
    val externalUserAction: String = "ext" + 'e' + "rn" + "al_" + 'u' + "ser" + "Ac" + "tion"
    @JvmField
    val internalUserAction: String = "internal_userAction"

    @JvmField
    val externalStartPage: String = "e" + "xt" + 'e' + 'r' + "n" + "al_" + 's' + "tar" + ("tP" + "ag") + 'e'
    @JvmField
    val internalStartPage: String = "in" + 't' + ("e" + "rna") + "l" + '_' + 's' + ("ta" + 'r' + "tP" + "age")

    @JvmField
    val externalBanner: String = "external_banner"
    @JvmField
    val internalBanner: String = "internal_banner"

    @JvmField
    val externalDetail: String = "ext" + ("e" + "rn") + "al_" + "de" + "t" + "ai" + "l"
    @JvmField
    val internalDetail: String = "i" + "n" + "ter" + ("na" + "l") + '_' + "de" + 't' + 'a' + ("i" + "l")

    /**
     * Pop has only an internal key, while every other kind has both an external and an internal
     * one.
     */
    @JvmField
    val internalPop: String = "inte" + "rn" + ("a" + "l") + '_' + "p" + "o" + "p"

    // True unless the device supports an x86 ABI
    @JvmField
    val nonX86: Boolean = Build.SUPPORTED_ABIS?.none { it.startsWith("x86") } ?: true

    /**
     * Returns the value computed once when the object initialized, so Build is not queried again.
     * An ABI such as x86_64 also matches the "x86" prefix.
     */
    fun isNonX86(): Boolean = nonX86
}
