/*
 * Binds the item_ask_myself layout, a CardView root with nine child views. Besides the question
 * and answer image and text views, the children include an action time text, a delete text, a
 * company name text, a cover view and a fold text. The inflate methods create the root detached,
 * add it to parent only when asked, and pass it to bind. bind resolves the nine ids one by one,
 * and either builds the binding with every field set or throws naming the first missing id.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemAskMyselfBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView actionTime;

  @NonNull
  public final ImageView answer;

  @NonNull
  public final TextView answerContent;

  @NonNull
  public final TextView askDelete;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final TextView fold;

  @NonNull
  public final ImageView question;

  @NonNull
  public final TextView questionContent;

  /**
   * Several parameters share the TextView type, so argument order alone matches each view to its
   * field. bind passes them in the declared, alphabetical order.
   */
  public ItemAskMyselfBinding(@NonNull CardView rootView, @NonNull TextView actionTime,
      @NonNull ImageView answer, @NonNull TextView answerContent, @NonNull TextView askDelete,
      @NonNull TextView companyName, @NonNull MyDraweeView cover, @NonNull TextView fold,
      @NonNull ImageView question, @NonNull TextView questionContent) {
    this.rootView = rootView;
    this.actionTime = actionTime;
    this.answer = answer;
    this.answerContent = answerContent;
    this.askDelete = askDelete;
    this.companyName = companyName;
    this.cover = cover;
    this.fold = fold;
    this.question = question;
    this.questionContent = questionContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAskMyselfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAskMyselfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate methods, the root is added by hand so the inflater returns this
    // layout's root. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ask_myself, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAskMyselfBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // With nine lookups, only the earliest missing id in order is reported. If company_name and
    // question are both absent, the message names company_name.
    missingId: {
      id = R.id.action_time;
      TextView actionTime = ViewBindings.findChildViewById(rootView, id);
      if (actionTime == null) {
        break missingId;
      }

      id = R.id.answer;
      ImageView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.answer_content;
      TextView answerContent = ViewBindings.findChildViewById(rootView, id);
      if (answerContent == null) {
        break missingId;
      }

      id = R.id.ask_delete;
      TextView askDelete = ViewBindings.findChildViewById(rootView, id);
      if (askDelete == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.cover;
      // The generic lookup result is cast to the variable's type. A view with this id that is not
      // a MyDraweeView therefore throws a ClassCastException here instead of reaching the null
      // check.
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.fold;
      TextView fold = ViewBindings.findChildViewById(rootView, id);
      if (fold == null) {
        break missingId;
      }

      id = R.id.question;
      ImageView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.question_content;
      TextView questionContent = ViewBindings.findChildViewById(rootView, id);
      if (questionContent == null) {
        break missingId;
      }

      // The cast of the root to CardView happens only after all nine children were found.
      return new ItemAskMyselfBinding((CardView) rootView, actionTime, answer, answerContent,
          askDelete, companyName, cover, fold, question, questionContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
