/*
 * Exposes the dialog_works_book layout as final, typed references: a ShapeConstraintLayout root, a
 * MyDraweeView cover and fourteen TextViews. inflate builds the view tree from the layout resource
 * without attaching it, optionally adds the tree to parent, and then calls bind. bind checks the
 * fifteen children one at a time by id and constructs the binding only after all of them are
 * found. Otherwise it throws NullPointerException naming the first id that was missing.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class DialogWorksBookBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final TextView artist;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView bookDetail;

  @NonNull
  public final TextView bookIntro;

  @NonNull
  public final TextView bookMsg;

  @NonNull
  public final TextView chapterCount;

  /**
   * cover is the only child that is not a TextView. Its lookup in bind is typed as MyDraweeView,
   * so a view of another class under that id throws ClassCastException.
   */
  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final TextView isbnCode;

  @NonNull
  public final TextView pageCount;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView publisher;

  @NonNull
  public final TextView singleBookTime;

  @NonNull
  public final TextView singleBookTitle;

  @NonNull
  public final TextView translator;

  @NonNull
  public final TextView wordCount;

  public DialogWorksBookBinding(@NonNull ShapeConstraintLayout rootView, @NonNull TextView artist,
      @NonNull TextView author, @NonNull TextView bookDetail, @NonNull TextView bookIntro,
      @NonNull TextView bookMsg, @NonNull TextView chapterCount, @NonNull MyDraweeView cover,
      @NonNull TextView isbnCode, @NonNull TextView pageCount, @NonNull TextView price,
      @NonNull TextView publisher, @NonNull TextView singleBookTime,
      @NonNull TextView singleBookTitle, @NonNull TextView translator, @NonNull TextView wordCount) {
    this.rootView = rootView;
    this.artist = artist;
    this.author = author;
    this.bookDetail = bookDetail;
    this.bookIntro = bookIntro;
    this.bookMsg = bookMsg;
    this.chapterCount = chapterCount;
    this.cover = cover;
    this.isbnCode = isbnCode;
    this.pageCount = pageCount;
    this.price = price;
    this.publisher = publisher;
    this.singleBookTime = singleBookTime;
    this.singleBookTitle = singleBookTitle;
    this.translator = translator;
    this.wordCount = wordCount;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    // Returns the ShapeConstraintLayout itself, narrowing ViewBinding's View return type so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static DialogWorksBookBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorksBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the returned view is the layout root that bind
    // expects, even when parent is given.
    View root = inflater.inflate(R.layout.dialog_works_book, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWorksBookBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The fifteen lookups run in alphabetical order of id. If both price and translator are
    // missing, only price is reported, because the check stops at the first failure.
    missingId: {
      id = R.id.artist;
      // findChildViewById searches the root's descendants and not the root itself.
      TextView artist = ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.book_detail;
      TextView bookDetail = ViewBindings.findChildViewById(rootView, id);
      if (bookDetail == null) {
        break missingId;
      }

      id = R.id.book_intro;
      TextView bookIntro = ViewBindings.findChildViewById(rootView, id);
      if (bookIntro == null) {
        break missingId;
      }

      id = R.id.book_msg;
      TextView bookMsg = ViewBindings.findChildViewById(rootView, id);
      if (bookMsg == null) {
        break missingId;
      }

      id = R.id.chapter_count;
      TextView chapterCount = ViewBindings.findChildViewById(rootView, id);
      if (chapterCount == null) {
        break missingId;
      }

      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.isbn_code;
      TextView isbnCode = ViewBindings.findChildViewById(rootView, id);
      if (isbnCode == null) {
        break missingId;
      }

      id = R.id.page_count;
      TextView pageCount = ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.publisher;
      TextView publisher = ViewBindings.findChildViewById(rootView, id);
      if (publisher == null) {
        break missingId;
      }

      id = R.id.single_book_time;
      TextView singleBookTime = ViewBindings.findChildViewById(rootView, id);
      if (singleBookTime == null) {
        break missingId;
      }

      id = R.id.single_book_title;
      TextView singleBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (singleBookTitle == null) {
        break missingId;
      }

      id = R.id.translator;
      TextView translator = ViewBindings.findChildViewById(rootView, id);
      if (translator == null) {
        break missingId;
      }

      id = R.id.word_count;
      TextView wordCount = ViewBindings.findChildViewById(rootView, id);
      if (wordCount == null) {
        break missingId;
      }

      // This cast requires the layout root to be a ShapeConstraintLayout, and it throws
      // ClassCastException otherwise. It runs only after every child is found.
      return new DialogWorksBookBinding((ShapeConstraintLayout) rootView, artist, author,
          bookDetail, bookIntro, bookMsg, chapterCount, cover, isbnCode, pageCount, price,
          publisher, singleBookTime, singleBookTitle, translator, wordCount);
    }
    // Reached only by a break, with id set to the failed lookup. For example, a missing word_count
    // gives a message ending in word_count's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
