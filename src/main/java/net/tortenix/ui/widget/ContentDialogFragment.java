/*
 * Shows a string in a translucent, untitled dialog whose text can be selected, with a button that
 * dismisses it. The static helpers build the fragment and show it under the tag
 * "ContentDialogFragment". The text is saved under the key "contentText" and read back in
 * onCreate, so it survives recreation through the no-argument constructor. onCreateView inflates
 * the binding and only then calls bindContent, which needs it.
 */
package net.tortenix.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import net.tortenix.databinding.DialogContentBinding;

public class ContentDialogFragment extends DialogFragment {

    public Context hostContext;

    public DialogContentBinding binding;

    public String contentText;

    /**
     * The framework recreates fragments through this constructor. hostContext is a plain field, so
     * after recreation it is null; contentText is restored from the saved instance state.
     */
    public ContentDialogFragment() {
    }

    public static void showWithContext(FragmentManager manager, Context context, String content) {
        ContentDialogFragment dialogFragment = new ContentDialogFragment(context, content);
        dialogFragment.show(manager, "ContentDialogFragment");
    }

    public static void showContent(FragmentManager manager, String content) {
        ContentDialogFragment dialogFragment = new ContentDialogFragment(content);
        dialogFragment.show(manager, "ContentDialogFragment");
    }

    public ContentDialogFragment(String content) {
        this.contentText = content;
    }

    public ContentDialogFragment(Context context, String content) {
        this.contentText = content;
        this.hostContext = context;
    }

    private void onCloseClicked(View view) {
        this.dismiss();
    }

    public final void bindContent() {
        binding.content.setText(this.contentText);
        binding.content.setTextIsSelectable(true);
        binding.closeButton.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Replaces the null left by the no-argument constructor.
            this.contentText = savedInstanceState.getString("contentText");
        }
        // Set in onCreate, before the dialog is created, so the style applies to it.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("contentText", this.contentText);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned root becomes the dialog's content.
        binding = DialogContentBinding.inflate(LayoutInflater.from(getContext()), null, false);

        this.bindContent();

        return binding.getRoot();
    }
}
