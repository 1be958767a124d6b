/*
 * Shows one image full screen in a translucent, untitled dialog fragment. showPicture stores the
 * URL in the arguments bundle and shows the fragment; onCreateView reads it back, hands it to the
 * bound photo view and wires the close button to dismiss. A null or empty URL dismisses the dialog
 * at once.
 */
package net.tortenix.ui.widget;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import net.tortenix.databinding.DialogPictureViewerBinding;

public class PictureViewer extends DialogFragment {
    public static final String URL_KEY = "url";

    public static void showPicture(FragmentManager manager, String url) {
        PictureViewer viewer = new PictureViewer();
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        viewer.setArguments(bundle);
        viewer.show(manager, "PictureViewer");
    }

    public DialogPictureViewerBinding binding;

    /**
     * Takes a View so it fits View.OnClickListener as a method reference.
     */
    private void dismissViewer(View view) {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated with no parent, because the dialog attaches the root itself.
        binding = DialogPictureViewerBinding.inflate(layoutInflater, null,false);
        String url = null;
        if (getArguments() != null) {
            url = getArguments().getString(URL_KEY);
        }
        if (TextUtils.isEmpty(url)) {
            dismiss();
            // onCreateView must still return a view, so the empty root is returned while the
            // dismiss takes effect.
            return binding.getRoot();
        }

        binding.photoView.setPhotoUri(Uri.parse(url));

        binding.btnClose.setOnClickListener(this::dismissViewer);

        return binding.getRoot();
    }
}
