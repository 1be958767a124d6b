/*
 * Shows the result screen after an album upload. It reads the album data string and the failure
 * count passed through start. When any upload failed, it colors the count inside a formatted
 * message with the error color. The toolbar's confirm item opens AlbumDetailActivity with the same
 * album data and finishes this screen.
 */
package net.tortenix.ui.album.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import net.tortenix.utils.UiUtils;

import net.tortenix.R;
import net.tortenix.databinding.ActivityUploadCompleteBinding;
import net.tortenix.ui.album.AlbumDetailActivity;
import net.tortenix.ui.common.BaseActivity;

/**
 * Activity for upload complete page
 */
public class UploadCompleteActivity  extends BaseActivity {
    public String albumData;
    public int failedCount;

    public ActivityUploadCompleteBinding binding;

    /**
     * Start method to launch the UploadCompleteActivity.
     *
     * @param context    The context from which the activity is started.
     * @param albumData  The album data as a string.
     * @param failedCnt  The number of failed uploads.
     */
    public static void start(Context context, String albumData, int failedCnt) {
        // These extra keys must match the ones onCreate reads: albumData and failedCnt.
        Intent intent = new Intent(context, UploadCompleteActivity.class);
        intent.putExtra("albumData", albumData);
        intent.putExtra("failedCnt", failedCnt);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent because setContentView attaches the root itself.
        binding = ActivityUploadCompleteBinding.inflate(getLayoutInflater(),null,false);
        setContentView(binding.getRoot());
        // setupToolbar dereferences binding, so it has to follow the inflate above.
        setupToolbar();

        albumData = getIntent().getStringExtra("albumData");
        // Defaults to 0 when the extra is absent, which skips the highlight below.
        failedCount = getIntent().getIntExtra("failedCnt", 0);

        if (failedCount > 0) {
            // 配置上传失败文本颜色
            String strCount = String.valueOf(failedCount);
            // The digit count sets the span width: failedCount 12 gives "12", so count is 2 and
            // characters 4 to 6 of the formatted text are colored; this covers the number only
            // when the format string puts it at index 4.
            int count = strCount.length();

            // 获取格式化后的文本
            String formattedText = String.format(getString(R.string.memo_upload_failed_count), strCount);

            int color = ResourcesCompat.getColor(getResources(), R.color.errorColor, null);

            // 应用颜色到特定范围的文本
            UiUtils.setSpanText(binding.messageText,formattedText, new ForegroundColorSpan(color), 4, 4 + count);
        }
    }

    public final void setupToolbar() {
        setSupportActionBar(binding.actionBar.toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        UiUtils.setupActionBarPadding(this, binding.actionBar.toolBar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.upload_complete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_confirm) {
            // albumData is forwarded unchanged under the same key it arrived with.
            Intent intentAlbumDetail = new Intent(UploadCompleteActivity.this, AlbumDetailActivity.class);
            intentAlbumDetail.putExtra("albumData", albumData);
            startActivity(intentAlbumDetail);
            // finish removes this screen, so going back from album detail does not return to the
            // completion page.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
