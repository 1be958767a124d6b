/*
 * Binds a layout rooted in a LinearLayout to typed fields. inflate builds the view tree and hands
 * it to bind, which looks up the action bar and an AREditor by id and wraps them. Binding stops
 * with a NullPointerException at the first view it cannot find.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.chinalwb.are.AREditor;
import com.yalantis.ucrop.R;

public final class ActivityHtmlEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final AREditor editor;

  public ActivityHtmlEditBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull AREditor editor) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.editor = editor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHtmlEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the call returns the new layout root rather than the parent,
    // while the parent still supplies layout params. Attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(2131492933, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHtmlEditBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup records its id and breaks out of this block. Success returns from inside
    // the block, so the code after it runs only on failure.
    missingId: {
      View actionBarView = rootView.findViewById(R.id.action_bar);
      if (actionBarView == null) {
        id = R.id.action_bar;
        break missingId;
      }
      PartActionbarBinding actionBar = PartActionbarBinding.bind(actionBarView);
      AREditor editor = rootView.findViewById(2131296413);
      if (editor == null) {
        id = 2131296413;
        break missingId;
      }
      return new ActivityHtmlEditBinding((LinearLayout) rootView, actionBar, editor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
