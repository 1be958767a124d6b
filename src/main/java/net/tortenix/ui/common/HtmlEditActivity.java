/*
 * Lets the user edit HTML in a rich-text editor and hand the result back to the caller. On create,
 * the editor gets its media strategies and then loads any HTML passed in the "content" extra. When
 * the OK menu item is chosen, the editor's current HTML is returned under the same "content" key
 * with result code 1, and the activity finishes. Video uploads are refused with a toast, while
 * images use ImageStrategy's own behaviour.
 */
package net.tortenix.ui.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import net.tortenix.utils.UiUtils;

import com.chinalwb.are.strategies.ImageStrategy;
import com.chinalwb.are.strategies.VideoStrategy;

import net.tortenix.R;
import net.tortenix.databinding.ActivityHtmlEditBinding;

public class HtmlEditActivity extends BaseActivity {

    public ActivityHtmlEditBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHtmlEditBinding.inflate(getLayoutInflater(), null, false);
        setTheme(android.R.style.Theme_Material_Light_NoActionBar);
        setContentView(binding.getRoot());
        // The toolbar is optional in the layout. Without it, no support action bar is set and no
        // home-up arrow appears.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        // The video strategy returns null after the toast, so the editor never receives a video
        // URL.
        binding.editor.setVideoStrategy(new VideoStrategy() {
            @Override
            public String uploadVideo(Uri uri) {
                UiUtils.showToast("暂不支持");
                return null;
            }
        });
        // This empty anonymous subclass leaves every image hook at ImageStrategy's defaults.
        binding.editor.setImageStrategy(new ImageStrategy() {});
        // Content is loaded only after both strategies are installed. setupDefaults has an empty
        // body.
        setupDefaults();
        loadContentFromIntent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_html_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Only the OK item is handled here. Every item, OK included, still reaches super.
        if (id == R.id.ok) {
            Intent intent = new Intent();
            intent.putExtra("content", binding.editor.getHtml());
            // The caller must compare the result code with 1, not with RESULT_OK.
            setResult(1, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hide the editor's image alt and close buttons
        View view = binding.editor.findViewById(R.id.editor_button_image_alt);
        // This runs on every resume. The null checks cover an editor layout that lacks these ids.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        View view2 = binding.editor.findViewById(R.id.editor_button_image_close);
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
    }

    public final void setupDefaults() {
    }

    public final void loadContentFromIntent() {
        String content = getIntent().getStringExtra("content");
        // If the extra is absent, the editor is left as inflated.
        if (content != null) {
            binding.editor.fromHtml(content);
        }
    }

}
