/*
 * Ties the view tree of R.layout.dialog_custom_reply to typed fields: an ImageView, a TextView, an
 * EditText and a FaceTextInputLayout under a LinearLayout root. Both inflate overloads end in
 * bind. bind looks up each child by id in a fixed order and either builds the holder or throws a
 * NullPointerException naming the first id it could not find. The fields are final and set only by
 * the constructor, so one holder keeps pointing at the same views.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.facetext.FaceTextInputLayout;

public final class DialogCustomReplyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final ImageView btnEmoji;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final TextView btnReplyCommit;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final EditText editReplyCommit;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final FaceTextInputLayout faceTextInputLayout;

    public DialogCustomReplyBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnEmoji,
            @NonNull TextView btnReplyCommit, @NonNull EditText editReplyCommit,
            @NonNull FaceTextInputLayout faceTextInputLayout) {
        this.rootView = rootView;
        this.btnEmoji = btnEmoji;
        this.btnReplyCommit = btnReplyCommit;
        this.editReplyCommit = editReplyCommit;
        this.faceTextInputLayout = faceTextInputLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogCustomReplyBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's layout_ attributes in the XML are not applied.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogCustomReplyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so the root gets layout params from parent
        // and the result is the layout root, not parent; attaching is then done by hand below.
        View root = inflater.inflate(R.layout.dialog_custom_reply, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogCustomReplyBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.btn_emoji;
            ImageView btnEmoji = ViewBindings.findChildViewById(rootView, id);
            if (btnEmoji == null) {
                break missingId;
            }

            id = R.id.btn_reply_commit;
            TextView btnReplyCommit = ViewBindings.findChildViewById(rootView, id);
            if (btnReplyCommit == null) {
                break missingId;
            }

            id = R.id.edit_reply_commit;
            EditText editReplyCommit = ViewBindings.findChildViewById(rootView, id);
            if (editReplyCommit == null) {
                break missingId;
            }

            // The id and the field name differ here: the FaceTextInputLayout is looked up under
            // R.id.tv_face_text_input_layout.
            id = R.id.tv_face_text_input_layout;
            FaceTextInputLayout faceTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (faceTextInputLayout == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException even when all four children were found.
            return new DialogCustomReplyBinding((LinearLayout) rootView, btnEmoji, btnReplyCommit,
                    editReplyCommit, faceTextInputLayout);
        }
        // id holds the last id tried before the break. If btn_emoji is found but btn_reply_commit
        // is not, the message carries btn_reply_commit's resource name, and the two later ids are
        // never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
