/*
 * Holds typed references to the views of the activity_works_detail layout, so callers reach each
 * view through a field instead of repeated id lookups. A caller gets an instance from one of the
 * inflate overloads, which inflate the layout and pass its root to bind, or from bind directly on
 * a view inflated elsewhere. bind resolves every required id under that root in a fixed order and
 * builds the binding only once all of them are found. The first absent id aborts with a
 * NullPointerException that names it. All fields are final, so a binding keeps exactly the views
 * found at bind time.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;
import net.tortenix.ui.part.comment.HeaderCommentListView;
import net.tortenix.ui.widget.FlowLayoutTag;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.RatingBar;
import net.tortenix.ui.widget.StarsRating;

/**
 * Implements ViewBinding so code written against that interface can call getRoot. Build instances
 * through bind, which checks that every field is non-null; the public constructor accepts whatever
 * it is given.
 */
public final class ActivityWorksDetailBinding implements ViewBinding {
  /**
   * Same object bind received, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView background;

  /**
   * barrier and barrier1 are ConstraintLayout helpers rather than visible content, yet bind still
   * requires both, so removing either id from the layout makes binding fail.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final TextView btnAddComment;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnComment;

  @NonNull
  public final ImageButton btnInvisibility;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final ConstraintLayout collectLayout;

  /**
   * Lookups go by id only, so this view and the others are found wherever they are nested beneath
   * the root.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * grade is declared as ShapeConstraintLayout rather than the plain ConstraintLayout used for
   * gradeAll, so the layout must put that class or a subclass at R.id.grade or the cast in bind
   * fails.
   */
  @NonNull
  public final ShapeConstraintLayout grade;

  @NonNull
  public final ConstraintLayout gradeAll;

  @NonNull
  public final TextView gradeAllPeople;

  @NonNull
  public final TextView gradePeople;

  @NonNull
  public final TextView gradeTitle;

  @NonNull
  public final ConstraintLayout layoutTitle;

  /**
   * line1 and line2 are typed as plain View, so any element class is accepted at these ids and
   * only their presence is checked.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final HeaderCommentListView list;

  /**
   * ratingBar holds a StarsRating while ratingRoot holds a RatingBar; the field names do not
   * follow the class names, so check the declared type before calling methods on either.
   */
  @NonNull
  public final StarsRating ratingBar;

  @NonNull
  public final RatingBar ratingRoot;

  /**
   * Its id is R.id.refreshLayout in camel case, unlike the snake_case ids of the other views, so
   * it maps to the field name unchanged.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ShapeTextView seen;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleAlbum;

  @NonNull
  public final TextView titleBook;

  @NonNull
  public final TextView titleCharacter;

  @NonNull
  public final TextView titleComment;

  @NonNull
  public final TextView titleGoods;

  @NonNull
  public final TextView titleHobby;

  @NonNull
  public final TextView titleIntroduction;

  @NonNull
  public final TextView titleParticipant;

  @NonNull
  public final TextView titleQuarter;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ShapeTextView want;

  @NonNull
  public final ShapeTextView watching;

  @NonNull
  public final MyDraweeView workCover;

  @NonNull
  public final ShapeConstraintLayout workLayout;

  @NonNull
  public final ShapeTextView workSeries;

  @NonNull
  public final FlowLayoutTag workStyleTags;

  @NonNull
  public final TextView workTitle;

  @NonNull
  public final FlowLayoutTag zoneView;

  /**
   * Stores each reference as given and does no null or type checks; bind supplies values it has
   * already checked, so a direct caller takes on that duty.
   */
  public ActivityWorksDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView background, @NonNull Barrier barrier, @NonNull Barrier barrier1,
      @NonNull ConstraintLayout bottomBar, @NonNull TextView btnAddComment,
      @NonNull ImageButton btnBack, @NonNull TextView btnComment,
      @NonNull ImageButton btnInvisibility, @NonNull TextView btnShare,
      @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull ConstraintLayout collectLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull ShapeConstraintLayout grade,
      @NonNull ConstraintLayout gradeAll, @NonNull TextView gradeAllPeople,
      @NonNull TextView gradePeople, @NonNull TextView gradeTitle,
      @NonNull ConstraintLayout layoutTitle, @NonNull View line1, @NonNull View line2,
      @NonNull HeaderCommentListView list, @NonNull StarsRating ratingBar,
      @NonNull RatingBar ratingRoot, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ShapeTextView seen, @NonNull TextView time, @NonNull TextView title,
      @NonNull TextView titleAlbum, @NonNull TextView titleBook, @NonNull TextView titleCharacter,
      @NonNull TextView titleComment, @NonNull TextView titleGoods, @NonNull TextView titleHobby,
      @NonNull TextView titleIntroduction, @NonNull TextView titleParticipant,
      @NonNull TextView titleQuarter, @NonNull Toolbar toolbar, @NonNull ShapeTextView want,
      @NonNull ShapeTextView watching, @NonNull MyDraweeView workCover,
      @NonNull ShapeConstraintLayout workLayout, @NonNull ShapeTextView workSeries,
      @NonNull FlowLayoutTag workStyleTags, @NonNull TextView workTitle,
      @NonNull FlowLayoutTag zoneView) {
    // The fields are final, so these assignments are the only place they are ever set.
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appBarLayout = appBarLayout;
    this.background = background;
    this.barrier = barrier;
    this.barrier1 = barrier1;
    this.bottomBar = bottomBar;
    this.btnAddComment = btnAddComment;
    this.btnBack = btnBack;
    this.btnComment = btnComment;
    this.btnInvisibility = btnInvisibility;
    this.btnShare = btnShare;
    this.collapsingLayout = collapsingLayout;
    this.collectLayout = collectLayout;
    this.coordinator = coordinator;
    this.grade = grade;
    this.gradeAll = gradeAll;
    this.gradeAllPeople = gradeAllPeople;
    this.gradePeople = gradePeople;
    this.gradeTitle = gradeTitle;
    this.layoutTitle = layoutTitle;
    this.line1 = line1;
    this.line2 = line2;
    this.list = list;
    this.ratingBar = ratingBar;
    this.ratingRoot = ratingRoot;
    this.refreshLayout = refreshLayout;
    this.seen = seen;
    this.time = time;
    this.title = title;
    this.titleAlbum = titleAlbum;
    this.titleBook = titleBook;
    this.titleCharacter = titleCharacter;
    this.titleComment = titleComment;
    this.titleGoods = titleGoods;
    this.titleHobby = titleHobby;
    this.titleIntroduction = titleIntroduction;
    this.titleParticipant = titleParticipant;
    this.titleQuarter = titleQuarter;
    this.toolbar = toolbar;
    this.want = want;
    this.watching = watching;
    this.workCover = workCover;
    this.workLayout = workLayout;
    this.workSeries = workSeries;
    this.workStyleTags = workStyleTags;
    this.workTitle = workTitle;
    this.zoneView = zoneView;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use
   * constraint-specific API without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not attached
   * anywhere until the caller adds it.
   */
  @NonNull
  public static ActivityWorksDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; a null parent is accepted only with
   * false.
   */
  @NonNull
  public static ActivityWorksDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to LayoutInflater makes it return the layout root itself rather than the
    // parent, which bind needs. A non-null parent is still used to build LayoutParams for that
    // root.
    View root = inflater.inflate(R.layout.activity_works_detail, parent, false);
    // Attaching is done by hand after inflation. A true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing, the root is already attached
    // to parent when the exception propagates.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. It must be a ConstraintLayout and hold every
   * required id among its descendants, or bind throws instead of returning.
   */
  @NonNull
  public static ActivityWorksDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Labeled block: any failed lookup breaks out to the code after it and skips construction. The
    // return inside runs only when all forty-seven lookups succeed.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById searches the root's descendants, not the root itself. Its generic result
      // is cast at this assignment, so a view of a different class under this id throws
      // ClassCastException before the null check is reached.
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        // The break leaves id holding this lookup's value; nothing after it assigns id, so the
        // exception message names exactly this view.
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_add_comment;
      TextView btnAddComment = ViewBindings.findChildViewById(rootView, id);
      if (btnAddComment == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first miss. If both btn_back and toolbar were absent, only btn_back
      // would be reported, because it is checked earlier.
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_comment;
      TextView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btn_invisibility;
      ImageButton btnInvisibility = ViewBindings.findChildViewById(rootView, id);
      if (btnInvisibility == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.collapsing_layout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.collect_layout;
      ConstraintLayout collectLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectLayout == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.grade;
      ShapeConstraintLayout grade = ViewBindings.findChildViewById(rootView, id);
      if (grade == null) {
        break missingId;
      }

      id = R.id.grade_all;
      ConstraintLayout gradeAll = ViewBindings.findChildViewById(rootView, id);
      if (gradeAll == null) {
        break missingId;
      }

      id = R.id.grade_all_people;
      TextView gradeAllPeople = ViewBindings.findChildViewById(rootView, id);
      if (gradeAllPeople == null) {
        break missingId;
      }

      id = R.id.grade_people;
      TextView gradePeople = ViewBindings.findChildViewById(rootView, id);
      if (gradePeople == null) {
        break missingId;
      }

      id = R.id.grade_title;
      TextView gradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (gradeTitle == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      // Fetched as plain View, so this check catches an absent id but never a wrong element class.
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.list;
      // The implicit cast to HeaderCommentListView accepts that class or a subclass; any other
      // view at R.id.list fails here with ClassCastException.
      HeaderCommentListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      StarsRating ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_root;
      RatingBar ratingRoot = ViewBindings.findChildViewById(rootView, id);
      if (ratingRoot == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.seen;
      ShapeTextView seen = ViewBindings.findChildViewById(rootView, id);
      if (seen == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_album;
      TextView titleAlbum = ViewBindings.findChildViewById(rootView, id);
      if (titleAlbum == null) {
        break missingId;
      }

      id = R.id.title_book;
      TextView titleBook = ViewBindings.findChildViewById(rootView, id);
      if (titleBook == null) {
        break missingId;
      }

      id = R.id.title_character;
      TextView titleCharacter = ViewBindings.findChildViewById(rootView, id);
      if (titleCharacter == null) {
        break missingId;
      }

      id = R.id.title_comment;
      TextView titleComment = ViewBindings.findChildViewById(rootView, id);
      if (titleComment == null) {
        break missingId;
      }

      id = R.id.title_goods;
      TextView titleGoods = ViewBindings.findChildViewById(rootView, id);
      if (titleGoods == null) {
        break missingId;
      }

      id = R.id.title_hobby;
      TextView titleHobby = ViewBindings.findChildViewById(rootView, id);
      if (titleHobby == null) {
        break missingId;
      }

      id = R.id.title_introduction;
      TextView titleIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (titleIntroduction == null) {
        break missingId;
      }

      id = R.id.title_participant;
      TextView titleParticipant = ViewBindings.findChildViewById(rootView, id);
      if (titleParticipant == null) {
        break missingId;
      }

      id = R.id.title_quarter;
      TextView titleQuarter = ViewBindings.findChildViewById(rootView, id);
      if (titleQuarter == null) {
        break missingId;
      }

      // The cast targets androidx.appcompat.widget.Toolbar, so a platform android.widget.Toolbar
      // declared at this id would fail rather than bind.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.want;
      ShapeTextView want = ViewBindings.findChildViewById(rootView, id);
      if (want == null) {
        break missingId;
      }

      id = R.id.watching;
      ShapeTextView watching = ViewBindings.findChildViewById(rootView, id);
      if (watching == null) {
        break missingId;
      }

      id = R.id.work_cover;
      MyDraweeView workCover = ViewBindings.findChildViewById(rootView, id);
      if (workCover == null) {
        break missingId;
      }

      id = R.id.work_layout;
      ShapeConstraintLayout workLayout = ViewBindings.findChildViewById(rootView, id);
      if (workLayout == null) {
        break missingId;
      }

      id = R.id.work_series;
      ShapeTextView workSeries = ViewBindings.findChildViewById(rootView, id);
      if (workSeries == null) {
        break missingId;
      }

      id = R.id.work_style_tags;
      FlowLayoutTag workStyleTags = ViewBindings.findChildViewById(rootView, id);
      if (workStyleTags == null) {
        break missingId;
      }

      id = R.id.work_title;
      TextView workTitle = ViewBindings.findChildViewById(rootView, id);
      if (workTitle == null) {
        break missingId;
      }

      // Last lookup; getting past this check means every required id was found.
      id = R.id.zone_view;
      FlowLayoutTag zoneView = ViewBindings.findChildViewById(rootView, id);
      if (zoneView == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A root that is not a ConstraintLayout
      // therefore reports a missing id first if one is absent, and otherwise throws
      // ClassCastException here.
      return new ActivityWorksDetailBinding((ConstraintLayout) rootView, actionBar, appBarLayout,
          background, barrier, barrier1, bottomBar, btnAddComment, btnBack, btnComment,
          btnInvisibility, btnShare, collapsingLayout, collectLayout, coordinator, grade, gradeAll,
          gradeAllPeople, gradePeople, gradeTitle, layoutTitle, line1, line2, list, ratingBar,
          ratingRoot, refreshLayout, seen, time, title, titleAlbum, titleBook, titleCharacter,
          titleComment, titleGoods, titleHobby, titleIntroduction, titleParticipant, titleQuarter,
          toolbar, want, watching, workCover, workLayout, workSeries, workStyleTags, workTitle,
          zoneView);
    }
    // Reached only through a break, with id still set to the lookup that failed. getResourceName
    // returns the package:type/entry form, such as one ending in id/btn_back, and throws
    // Resources.NotFoundException for an id these resources do not know. The local String may
    // share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as NullPointerException, and no partly filled binding is ever returned to
    // the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
