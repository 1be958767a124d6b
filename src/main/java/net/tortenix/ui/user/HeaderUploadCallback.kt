/*
 * Uploads the cropped avatar from the first picker item to api/user/edit/header; a successful
 * reply's path is shown through setImageUrlWithSuffix with ServerConfig.head_n and saved under
 * "header" in the fragment's userData and Prefs.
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

class HeaderUploadCallback(private val fragment: UserInfoFragment) : SimpleResultCallback<LocalMedia>() {

    override fun onResult(result: ArrayList<LocalMedia>) {
        // Set before the request and cleared first thing in the callback, so it marks the time the
        // upload is in flight.
        fragment.pendingSubmitTip = true
        val modifiedFile = File(result[0].cutPath)
        ApiClient.uploadFileAsync("api/user/edit/header", null, modifiedFile, "image", 120) { requestResult ->
            fragment.pendingSubmitTip = false
            WaitDialog.dismiss()
            if (requestResult.isSuccess) {
                val path = requestResult.getString("path")
                fragment.binding.userHeader.setImageUrlWithSuffix(
                    ServerConfig.head_n,
                    path
                )
                JsonArrayUtil.putValue(fragment.userData, "header", path)
                Prefs.updateUserField("header", path)
            }
            // Deletion runs whatever the upload result; the toast reports only a failed delete,
            // not a failed upload.
            if (!modifiedFile.delete()) {
                UiUtils.showToastRes(R.string.msg_operation_failed)
            }
        }
    }
}
