/*
 * Gives typed access to the views of a screen layout with a LinearLayout root, including a
 * MagicIndicator and a ViewPager2. inflate creates the layout from a fixed resource id, optionally
 * attaches it, and passes it to bind. bind resolves eight required children by id, stops at the
 * first absent one and throws with its resource name. Unlike the first two screens in this
 * package, the view found under R.id.action_bar is kept as a plain ConstraintLayout rather than
 * wrapped in a nested binding.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.king.zxing.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivitySaleCalendarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * This field is found under R.id.action_bar but held as a ConstraintLayout; if a view of another
   * type carries that id, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final ImageView imageFourth;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager2 pager;

  public ActivitySaleCalendarBinding(@NonNull LinearLayout root,
      @NonNull ConstraintLayout layout, @NonNull ImageView imageFirst, @NonNull TextView textView,
      @NonNull ImageView imageSecond, @NonNull ImageView imageThird, @NonNull ImageView imageFourth,
      @NonNull MagicIndicator indicator, @NonNull ViewPager2 pager) {
    this.root = root;
    this.layout = layout;
    this.imageFirst = imageFirst;
    this.textView = textView;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySaleCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not told to attach, so parent only supplies layout parameters here.
    View root = inflater.inflate(2131492968, parent, false);
    // A true attachToParent with a null parent fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaleCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The label lets any failed lookup skip straight to the error report with id still holding the
    // view being sought; for example, if the pager is absent, id holds the pager's id when the
    // block exits.
    missingId: {
      id = R.id.action_bar;
      ConstraintLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = 2131296491;
      ImageView imageFirst = rootView.findViewById(id);
      if (imageFirst == null) {
        break missingId;
      }

      id = 2131296681;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = 2131296953;
      ImageView imageSecond = rootView.findViewById(id);
      if (imageSecond == null) {
        break missingId;
      }

      id = 2131296960;
      ImageView imageThird = rootView.findViewById(id);
      if (imageThird == null) {
        break missingId;
      }

      id = 2131296965;
      ImageView imageFourth = rootView.findViewById(id);
      if (imageFourth == null) {
        break missingId;
      }

      id = 2131297169;
      MagicIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = 2131297324;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // This is reached only after all eight lookups succeed; the cast requires the layout root to
      // be a LinearLayout.
      return new ActivitySaleCalendarBinding((LinearLayout) rootView, layout, imageFirst, textView,
          imageSecond, imageThird, imageFourth, indicator, pager);
    }
    // getResourceName converts the recorded numeric id into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
