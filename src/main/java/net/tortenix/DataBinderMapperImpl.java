/*
 * Maps Android layout resource ids to generated data binding classes and back. getDataBinder turns
 * a resource id into a small local index through LAYOUT_IDS, checks the root view's tag against
 * the expected "layout/<name>_0" string, and constructs the matching binding. getLayoutId runs the
 * other way, from tag string to resource id, through InnerLayoutIdLookup, and convertBrIdToString
 * names binding variable ids through InnerBrLookup. All state is static tables filled once in
 * static initialisers and only read afterwards. Adding a layout needs a new index constant, a
 * LAYOUT_IDS entry, a switch case and an InnerLayoutIdLookup entry, all using the same tag string.
 */
package net.tortenix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tortenix.databinding.ActivityAlbumPhotoSharingBindingImpl;
import net.tortenix.databinding.ActivityAlbumRelateBindingImpl;
import net.tortenix.databinding.ActivityAlbumShareSuccessBindingImpl;
import net.tortenix.databinding.ActivityAlbumSharingBindingImpl;
import net.tortenix.databinding.ActivityAlbumUpdBindingImpl;
import net.tortenix.databinding.ActivityAlbumVideoSharingBindingImpl;
import net.tortenix.databinding.ActivityCollectWorksBindingImpl;
import net.tortenix.databinding.ActivityCommentManagerBindingImpl;
import net.tortenix.databinding.ActivityHobbyIndicatorBindingImpl;
import net.tortenix.databinding.ActivityUserHobbyBindingImpl;
import net.tortenix.databinding.DialogPublishAlbumBindingImpl;
import net.tortenix.databinding.FragmentTabUserBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 is
   * reserved to mean "not a layout of this mapper" in both getDataBinder overloads.
   */
  public static final int LAYOUT_ACTIVITYALBUMPHOTOSHARING = 1;

  public static final int LAYOUT_ACTIVITYALBUMRELATE = 2;

  public static final int LAYOUT_ACTIVITYALBUMSHARESUCCESS = 3;

  public static final int LAYOUT_ACTIVITYALBUMSHARING = 4;

  public static final int LAYOUT_ACTIVITYALBUMUPD = 5;

  public static final int LAYOUT_ACTIVITYALBUMVIDEOSHARING = 6;

  public static final int LAYOUT_ACTIVITYCOLLECTWORKS = 7;

  public static final int LAYOUT_ACTIVITYCOMMENTMANAGER = 8;

  public static final int LAYOUT_ACTIVITYHOBBYINDICATOR = 9;

  public static final int LAYOUT_ACTIVITYUSERHOBBY = 10;

  public static final int LAYOUT_DIALOGPUBLISHALBUM = 11;

  public static final int LAYOUT_FRAGMENTTABUSER = 12;

  /**
   * Keyed by R.layout resource id and valued by the local index constants above; the initial
   * capacity of 12 equals the number of entries put below.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(12);

  static {
    LAYOUT_IDS.put(R.layout.activity_album_photo_sharing, LAYOUT_ACTIVITYALBUMPHOTOSHARING);
    LAYOUT_IDS.put(R.layout.activity_album_relate, LAYOUT_ACTIVITYALBUMRELATE);
    LAYOUT_IDS.put(R.layout.activity_album_share_success, LAYOUT_ACTIVITYALBUMSHARESUCCESS);
    LAYOUT_IDS.put(R.layout.activity_album_sharing, LAYOUT_ACTIVITYALBUMSHARING);
    LAYOUT_IDS.put(R.layout.activity_album_upd, LAYOUT_ACTIVITYALBUMUPD);
    LAYOUT_IDS.put(R.layout.activity_album_video_sharing, LAYOUT_ACTIVITYALBUMVIDEOSHARING);
    LAYOUT_IDS.put(R.layout.activity_collect_works, LAYOUT_ACTIVITYCOLLECTWORKS);
    LAYOUT_IDS.put(R.layout.activity_comment_manager, LAYOUT_ACTIVITYCOMMENTMANAGER);
    LAYOUT_IDS.put(R.layout.activity_hobby_indicator, LAYOUT_ACTIVITYHOBBYINDICATOR);
    LAYOUT_IDS.put(R.layout.activity_user_hobby, LAYOUT_ACTIVITYUSERHOBBY);
    LAYOUT_IDS.put(R.layout.dialog_publish_album, LAYOUT_DIALOGPUBLISHALBUM);
    LAYOUT_IDS.put(R.layout.fragment_tab_user, LAYOUT_FRAGMENTTABUSER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_album_upd yields 5 and reaches case LAYOUT_ACTIVITYALBUMUPD,
    // while any resource id not put in LAYOUT_IDS yields 0 and falls through to return null
    // without the view's tag being read.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag is a hard error rather than a null result,
      // because the tag comparison below is the only check that the view came from that layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALBUMPHOTOSHARING: {
          // The tag must equal the literal exactly; for activity_album_photo_sharing a tag of
          // "layout/activity_album_photo_sharing_1" or any non-String object fails equals and
          // throws IllegalArgumentException naming the received tag. Each case below follows the
          // same pattern.
          if ("layout/activity_album_photo_sharing_0".equals(tag)) {
            return new ActivityAlbumPhotoSharingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_album_photo_sharing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALBUMRELATE: {
          if ("layout/activity_album_relate_0".equals(tag)) {
            return new ActivityAlbumRelateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_album_relate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALBUMSHARESUCCESS: {
          if ("layout/activity_album_share_success_0".equals(tag)) {
            return new ActivityAlbumShareSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_album_share_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALBUMSHARING: {
          if ("layout/activity_album_sharing_0".equals(tag)) {
            return new ActivityAlbumSharingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_album_sharing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALBUMUPD: {
          if ("layout/activity_album_upd_0".equals(tag)) {
            return new ActivityAlbumUpdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_album_upd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALBUMVIDEOSHARING: {
          if ("layout/activity_album_video_sharing_0".equals(tag)) {
            return new ActivityAlbumVideoSharingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_album_video_sharing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLECTWORKS: {
          if ("layout/activity_collect_works_0".equals(tag)) {
            return new ActivityCollectWorksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collect_works is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMENTMANAGER: {
          if ("layout/activity_comment_manager_0".equals(tag)) {
            return new ActivityCommentManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_comment_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOBBYINDICATOR: {
          if ("layout/activity_hobby_indicator_0".equals(tag)) {
            return new ActivityHobbyIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hobby_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERHOBBY: {
          if ("layout/activity_user_hobby_0".equals(tag)) {
            return new ActivityUserHobbyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_hobby is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPUBLISHALBUM: {
          if ("layout/dialog_publish_album_0".equals(tag)) {
            return new DialogPublishAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_publish_album is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABUSER: {
          if ("layout/fragment_tab_user_0".equals(tag)) {
            return new FragmentTabUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_user is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown here, since every known index returns a binding
    // or throws inside the switch.
    return null;
  }

  /**
   * Multi-root variant: after guarding against a null or empty array and checking that the first
   * view of a known layout is tagged, every path returns null or throws, so none of the layouts
   * here is bound through it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the tag checks in getDataBinder: "layout/activity_user_hobby_0" returns
   * R.layout.activity_user_hobby, while null or any unlisted tag returns 0, the same absent value
   * LAYOUT_IDS uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for any id outside 0 to 4, as SparseArray.get does for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The returned list holds one further mapper, from the data binding library's base adapters, for
   * the framework to consult alongside this one; a new list and mapper are created on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable ids 0 to 4 mapped to their names, read only by convertBrIdToString; the
   * SparseArray capacity of 5 equals the entry count.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "am");
      sKeys.put(2, "click");
      sKeys.put(3, "mProxy");
      sKeys.put(4, "vm");
    }
  }

  /**
   * Tag string to resource id, read only by getLayoutId; each key must be the same literal that
   * the matching switch case in getDataBinder compares against, or a view would resolve here but
   * be rejected there.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_album_photo_sharing_0", R.layout.activity_album_photo_sharing);
      sKeys.put("layout/activity_album_relate_0", R.layout.activity_album_relate);
      sKeys.put("layout/activity_album_share_success_0", R.layout.activity_album_share_success);
      sKeys.put("layout/activity_album_sharing_0", R.layout.activity_album_sharing);
      sKeys.put("layout/activity_album_upd_0", R.layout.activity_album_upd);
      sKeys.put("layout/activity_album_video_sharing_0", R.layout.activity_album_video_sharing);
      sKeys.put("layout/activity_collect_works_0", R.layout.activity_collect_works);
      sKeys.put("layout/activity_comment_manager_0", R.layout.activity_comment_manager);
      sKeys.put("layout/activity_hobby_indicator_0", R.layout.activity_hobby_indicator);
      sKeys.put("layout/activity_user_hobby_0", R.layout.activity_user_hobby);
      sKeys.put("layout/dialog_publish_album_0", R.layout.dialog_publish_album);
      sKeys.put("layout/fragment_tab_user_0", R.layout.fragment_tab_user);
    }
  }
}
