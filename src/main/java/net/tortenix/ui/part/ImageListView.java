/*
 * Fetches a numbered run of images from a remote folder one at a time, saves each decoded bitmap
 * as a JPEG in the external cache, and then shows them as stacked pages of which only one is
 * visible at a time. loadFolder starts the chain, and fetchCurrentPage and onPageLoaded then call
 * each other, advancing pageIndex until it passes pageCount. At that point addPageViews inflates
 * one child per page on the UI thread. dispatchTouchEvent and handleSwipe turn horizontal drags
 * into switchPage calls that wrap around at both ends.
 */
package net.tortenix.ui.part;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kongzue.dialogx.dialogs.WaitDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;

import net.tortenix.R;
import net.tortenix.databinding.ItemPicture360Binding;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.utils.UiUtils;

public class ImageListView extends ConstraintLayout {
    public int pageCount = 0;
    public String folderPath = "";
    /**
     * 1-based number of the page shown; switchPage keeps it within 1..pageCount by wrapping.
     */
    public int currentPage = 1;
    /**
     * Maps a page number to a local file path, or to an empty string for a page that failed;
     * addPageViews reads it after all pages finish.
     */
    public LinkedHashMap<Integer, String> cachedPaths = new LinkedHashMap<>();
    /**
     * 1-based number of the page being fetched. Each result callback stores its entry under this
     * number and then increments it.
     */
    public int pageIndex;

    public ConstraintLayout previousPageView;
    public ConstraintLayout currentPageView;

    /**
     * Anchor x for swipes. It is set on ACTION_DOWN and moved to currentX each time a page switch
     * fires.
     */
    public float downX;
    public float currentX;

    public ImageListView(Context context) {
        super(context);
    }
    public ImageListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public ImageListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public ImageListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void addPageViews(int pageCount) {
        for(int i = 1; i <= pageCount; i++) {
            inflatePage(i, cachedPaths.get(i));
        }

    }

    /**
     * Tags each root with its page number, which switchPage matches against. Pages other than
     * currentPage start invisible, and the current one is remembered as currentPageView.
     */
    public final void inflatePage(int page, String path) {
        ItemPicture360Binding binding = ItemPicture360Binding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.getRoot().setTag(page);
        binding.cover.setImageURI("file://" + path);
        if (page != currentPage) {
            binding.getRoot().setVisibility(INVISIBLE);
        } else {
            currentPageView = binding.getRoot();
        }

    }

    /**
     * The URL is the server prefix, then folderPath, then a zero-padded name for pageIndex; for
     * example, page 7 ends in 007.jpg.
     */
    public void fetchCurrentPage() {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                        Uri.parse(ServerConfig.pic_360 + this.folderPath + formatFileName(this.pageIndex)))
                .setProgressiveRenderingEnabled(true)
                .build();

        // Every outcome (saved bitmap, null bitmap, write error, fetch failure) records an entry,
        // increments pageIndex and calls onPageLoaded, so each result triggers the next step.
        // CallerThreadExecutor runs these callbacks on whichever thread delivers the result.
        Fresco.getImagePipeline().fetchDecodedImage(request, getContext()).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (bitmap != null) {
                    // 转成文件存储
                    try {
                        // Files are named by the current time in milliseconds inside the external
                        // cache directory.
                        String path = getContext().getExternalCacheDir() + File.separator + System.currentTimeMillis() + ".jpg";
                        File file = new File(path);
                        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file))) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                            bufferedOutputStream.flush();
                        }

                        cachedPaths.put(pageIndex, path);
                        pageIndex++;
                        onPageLoaded(pageIndex, pageCount, true);
                    } catch (IOException e) {
                        e.printStackTrace();
                        cachedPaths.put(pageIndex, "");
                        pageIndex++;
                        onPageLoaded(pageIndex, pageCount, false);
                    }
                } else {
                    cachedPaths.put(pageIndex, "");
                    pageIndex++;
                    onPageLoaded(pageIndex, pageCount, false);
                }

            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                cachedPaths.put(pageIndex, "");
                pageIndex++;
                onPageLoaded(pageIndex, pageCount, false);
            }
        }, CallerThreadExecutor.getInstance());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returns true for every event, so this view consumes the whole gesture and the child page
        // views never receive touches; only MOVE and DOWN are acted on.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                this.currentX = ev.getX();
                handleSwipe();
                break;
            case MotionEvent.ACTION_DOWN:
                this.downX = ev.getX();
                break;
        }
        return true;
    }

    /**
     * The 000 pattern pads to at least three digits: 7 gives 007.jpg and 1234 gives 1234.jpg.
     */
    public String formatFileName(int page) {
        return new DecimalFormat("000").format(page) + ".jpg";
    }

    /**
     * true moves forward and false moves backward, wrapping from pageCount to 1 and from 1 to
     * pageCount. Every child must carry an Integer tag and currentPageView must already be set,
     * because the loop casts each tag and hides the old page before showing the match.
     */
    public void switchPage(boolean direction) {
        if (direction) {
            if (this.currentPage == this.pageCount) {
                this.currentPage = 1;
            } else {
                this.currentPage++;
            }
        } else if (this.currentPage == 1) {
            this.currentPage = this.pageCount;
        } else {
            this.currentPage--;
        }

        for(int i = 0; i < getChildCount(); i++) {
            if ((Integer)getChildAt(i).getTag() == this.currentPage) {
                this.previousPageView = this.currentPageView;
                this.previousPageView.setVisibility(INVISIBLE);
                this.currentPageView = (ConstraintLayout) getChildAt(i);
                this.currentPageView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Shows the wait dialog and restarts at page 1; the first fetch happens only when pageCount is
     * at least 1.
     */
    public void startLoading() {
        UiUtils.createWaitDialog(getContext().getString(R.string.dialog_picture_loading));
        this.pageIndex = 1;
        if (this.pageIndex <= this.pageCount) {
            fetchCurrentPage();
        }
    }

    public void loadFolder(int pageCount, String folderPath) {
        this.folderPath = folderPath;
        this.pageCount = pageCount;

        startLoading();
    }

    /**
     * pageIndex arrives already incremented, so it names the next page to fetch and is the number
     * shown in the dialog. For example, with pageCount 3 the first result shows 2/3, and the third
     * result arrives as 4 and takes the final branch.
     */
    public void onPageLoaded(int pageIndex, int pageCount, boolean success) {
        if (pageIndex <= pageCount) {
            if (success) {
                UiUtils.createWaitDialog(getContext().getString(R.string.dialog_picture_loading) + pageIndex + "/" + pageCount);
            } else {
                UiUtils.createWaitDialog(getContext().getString(R.string.dialog_picture_loading) + pageIndex + "/" + pageCount + "失败");
            }
            // 请求下一页
            fetchCurrentPage();
        } else {
            // 全部加载完成后在 UI 线程展示
            WaitDialog.dismiss();
            ((BaseActivity) getContext()).runOnUiThread(() -> {
                // The context must be a BaseActivity. Views are added on the UI thread because the
                // fetch callbacks may run elsewhere.
                addPageViews(pageCount);
            });
        }
    }

    /**
     * A drag of more than 5 px to the right shows the previous page, and one to the left shows the
     * next. Resetting downX makes each further movement of more than 5 px past the last switch
     * point turn another page.
     */
    public void handleSwipe() {
        if (currentX - downX > 5) {
            downX = currentX;
            switchPage(false);
        } else if (currentX - downX < -5) {
            downX = currentX;
            switchPage(true);
        }
    }

    /**
     * Static accessor that returns the view's own map instance.
     */
    public static LinkedHashMap getCachedPaths(ImageListView ImageListView) {
        return ImageListView.cachedPaths;
    }
}
