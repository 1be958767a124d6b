/*
 * Holds a video file's name, duration, hash, size, dimensions and cover. It writes them to a
 * Parcel in a fixed order, and VideoMediaCreator reads them back in that same order to rebuild the
 * object.
 */
package net.tortenix.pojo

import android.os.Parcel
import android.os.Parcelable

data class VideoMedia(
  var fileName: String = "",
  var duration: Long = 0,
  var md5: String = "",
  var fileSize: Int = 0,
  var height: Int = 0,
  var width: Int = 0,
  var videoCover: String = ""
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Reads must follow this exact order: a string, a long, a string, three ints, then the cover
   * string.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(fileName)
    out.writeLong(duration)
    out.writeString(md5)
    out.writeInt(fileSize)
    out.writeInt(height)
    out.writeInt(width)
    out.writeString(videoCover)
  }

  class VideoMediaCreator : Parcelable.Creator<VideoMedia> {
    override fun newArray(size: Int): Array<VideoMedia?> {
      return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): VideoMedia {
      return VideoMedia(
        parcel.readString() as String,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() as String
      )
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VideoMedia> = VideoMediaCreator()
  }
}
