/*
 * Holds the details of an album upload: title, text, category, event, tags, watermark settings and
 * an optional cover image. It flattens them into a Parcel so the object can pass between Android
 * components. writeToParcel and UploadAlbumCreator must handle the fields in the same order.
 */
package net.tortenix.pojo

import android.os.Parcel
import android.os.Parcelable
import com.luck.picture.lib.entity.LocalMedia

class UploadAlbum(
  var title: String = "",
  var detail: String = "",
  var isOriginal: Boolean = true,
  var categoryId: Int = 0,
  var eventId: Long = 0,
  var eventTitle: String = "",
  var tag: List<String>? = null,
  var waterMark: String = "",
  var isAddWaterMark: Boolean = true,
  var pictureSource: String = "",
  var coverMedia: LocalMedia? = null
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * The order of writes defines the format, because createFromParcel reads the values back by
   * position.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(title)
    out.writeString(detail)
    // Booleans are written as 1 or 0. On reading, any non-zero value counts as true.
    out.writeInt(if (isOriginal) 1 else 0)
    out.writeInt(categoryId)
    out.writeLong(eventId)
    out.writeString(eventTitle)
    // tag may be null, and createStringArrayList returns the list that was written here.
    out.writeStringList(tag)
    out.writeString(waterMark)
    out.writeInt(if (isAddWaterMark) 1 else 0)
    out.writeString(pictureSource)
    out.writeParcelable(coverMedia, flags)
  }

  class UploadAlbumCreator : Parcelable.Creator<UploadAlbum> {
    override fun newArray(size: Int): Array<UploadAlbum?> {
      return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): UploadAlbum {
      return UploadAlbum(
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString() as String,
        parcel.createStringArrayList(),
        parcel.readString() as String,
        parcel.readInt() != 0,
        parcel.readString() as String,
        parcel.readParcelable(UploadAlbum::class.java.classLoader)
      )
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<UploadAlbum> = UploadAlbumCreator()
  }
}
