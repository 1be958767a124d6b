/*
 * Wraps an inflated episode-header layout so callers get its required child views as typed fields
 * instead of looking them up by ID. The inflate methods create the view hierarchy and hand its
 * root to bind. bind looks up each child in a fixed order and builds the binding only if every one
 * is present. If any lookup fails, it throws instead of returning a partial binding.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.part.ScrollListPart;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class HeaderWorksEpisodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group episodeGroup;

  @NonNull
  public final ScrollListPart itemList;

  @NonNull
  public final View line1;

  @NonNull
  public final MagicIndicator seasonList;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleMore;

  public HeaderWorksEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group episodeGroup, @NonNull ScrollListPart itemList, @NonNull View line1,
      @NonNull MagicIndicator seasonList, @NonNull TextView title, @NonNull TextView titleMore) {
    this.rootView = rootView;
    this.episodeGroup = episodeGroup;
    this.itemList = itemList;
    this.line1 = line1;
    this.seasonList = seasonList;
    this.title = title;
    this.titleMore = titleMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderWorksEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderWorksEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching happens only through the explicit
    // addView below, and bind receives the layout's own root.
    View root = inflater.inflate(R.layout.header_works_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderWorksEpisodeBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names the first view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and reaching the exception
    // below.
    missingId: {
      id = R.id.episode_group;
      Group episodeGroup = ViewBindings.findChildViewById(rootView, id);
      if (episodeGroup == null) {
        break missingId;
      }

      id = R.id.item_list;
      ScrollListPart itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.season_list;
      MagicIndicator seasonList = ViewBindings.findChildViewById(rootView, id);
      if (seasonList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_more;
      TextView titleMore = ViewBindings.findChildViewById(rootView, id);
      if (titleMore == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new HeaderWorksEpisodeBinding((ConstraintLayout) rootView, episodeGroup, itemList,
          line1, seasonList, title, titleMore);
    }
    // Converts the numeric ID into its readable resource name so the exception message identifies
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
