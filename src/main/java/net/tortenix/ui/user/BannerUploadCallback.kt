/*
 * Uploads the cropped banner image from the first picker item and, on a successful reply, shows
 * the returned path in the fragment's banner view and stores it under "bnr" in both the fragment's
 * userData and Prefs. The fragment's pendingSubmitTip flag stays true from the start of the upload
 * until its callback runs.
 */
package net.tortenix.ui.user

import com.kongzue.dialogx.dialogs.WaitDialog
import com.luck.picture.lib.entity.LocalMedia

import adapters.SimpleResultCallback

import java.io.File
import java.util.ArrayList

import net.tortenix.R
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

class BannerUploadCallback(private val fragment: UserInfoFragment) : SimpleResultCallback<LocalMedia>() {

    override fun onResult(result: ArrayList<LocalMedia>) {
        fragment.pendingSubmitTip = true
        val modifiedFile = File(result[0].cutPath)
        ApiClient.uploadFileAsync("api/user/edit/bnr", null, File(result[0].cutPath), "image", 120) { requestResult ->
            fragment.pendingSubmitTip = false
            WaitDialog.dismiss()
            if (requestResult.isSuccess()) {
                val path = requestResult.getString("path")
                fragment.binding.userBanner.setImageURI(ServerConfig.banner_n + path)
                JsonArrayUtil.putValue(fragment.userData, "bnr", path)
                Prefs.updateUserField("bnr", path)
            }
            // The cropped file is deleted after every reply, successful or not, and only a failed
            // delete shows the failure toast.
            if (modifiedFile.delete()) {
                return@uploadFileAsync
            }
            UiUtils.showToastRes(R.string.msg_operation_failed)
        }
    }
}
