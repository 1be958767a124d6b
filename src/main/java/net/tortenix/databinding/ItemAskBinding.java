/*
 * Binds the item_ask layout: a CardView root with question and answer image views, their two text
 * views and a fold text view. Either inflate method inflates the layout, adds it to parent only
 * when asked, and hands the root to bind. bind fetches the five children in field order and throws
 * a NullPointerException naming the first id it cannot find.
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

public final class ItemAskBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView answer;

  @NonNull
  public final TextView answerContent;

  @NonNull
  public final TextView fold;

  @NonNull
  public final ImageView question;

  @NonNull
  public final TextView questionContent;

  public ItemAskBinding(@NonNull CardView rootView, @NonNull ImageView answer,
      @NonNull TextView answerContent, @NonNull TextView fold, @NonNull ImageView question,
      @NonNull TextView questionContent) {
    this.rootView = rootView;
    this.answer = answer;
    this.answerContent = answerContent;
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
  public static ItemAskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns this layout's root. parent only
    // contributes layout params, unless attachToParent adds the root to it, which needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.item_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAskBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in the order answer, answer_content, fold, question, question_content. If answer
    // and fold are both missing, id holds answer when the block is left, so the message names
    // answer.
    missingId: {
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

      // The cast to CardView runs last, so a root of another type fails only after all five
      // children were found.
      return new ItemAskBinding((CardView) rootView, answer, answerContent, fold, question,
          questionContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
