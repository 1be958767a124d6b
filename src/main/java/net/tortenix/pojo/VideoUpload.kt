/*
 * Pairs a picked media item with the upload address, auth value, video id and hash for that
 * upload. It parcels them so the bundle can travel between Android components. The creator
 * rebuilds it by reading the values in the order writeToParcel wrote them.
 */
package net.tortenix.pojo

import android.os.Parcel
import android.os.Parcelable
import com.luck.picture.lib.entity.LocalMedia

data class VideoUpload(
  var media: LocalMedia,
  var uploadAddress: String = "",
  var uploadAuth: String = "",
  var videoId: String = "",
  var md5: String = ""
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeParcelable(media, flags)
    out.writeString(uploadAddress)
    out.writeString(uploadAuth)
    out.writeString(videoId)
    out.writeString(md5)
  }

  class VideoUploadCreator : Parcelable.Creator<VideoUpload> {
    override fun newArray(size: Int): Array<VideoUpload?> {
      return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): VideoUpload {
      return VideoUpload(
        media = parcel.readParcelable(VideoUpload::class.java.classLoader)!!,
        uploadAddress = parcel.readString() as String,
        uploadAuth = parcel.readString() as String,
        videoId = parcel.readString() as String,
        md5 = parcel.readString() as String
      )
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VideoUpload> = VideoUploadCreator()
  }
}
