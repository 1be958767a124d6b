/*
 * Downloads a numbered series of images from one server folder, saves each one as a JPEG in the
 * external cache directory, and then lets the user flip through the saved pages by swiping
 * sideways. loadFolder sets the folder and page count and calls startLoading, which resets the
 * state and starts fetchPage. Each fetch callback stores a path in pagePaths under loadIndex (an
 * empty string on failure), advances loadIndex and calls onPageLoaded. onPageLoaded either fetches
 * the next page or, once every page has been tried, shows the first usable one. Horizontal drags
 * call turnPage, which wraps around at both ends, and every displayed URI goes through the
 * overridden setImageURI.
 */
package net.tortenix.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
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
import net.tortenix.prefs.ServerConfig;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;

public class PictureDraweeView extends SimpleDraweeView {
    public int pageCount = 0;
    public String folder = "";
    public int currentPage = 1;
    /**
     * Maps a 1-based page number to the path of its cached file, or to an empty string when that
     * page could not be fetched or saved.
     */
    public LinkedHashMap<Integer, String> pagePaths = new LinkedHashMap<>();

    /**
     * 1-based number of the page being fetched. fetchPage's callbacks and onPageLoaded share it,
     * and only the callbacks advance it.
     */
    public int loadIndex;

    public PictureDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public PictureDraweeView(Context context) {
        super(context);
    }

    public PictureDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PictureDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void fetchPage() {
        // The URL is the server prefix, then folder, then a zero-padded name; with folder "a/" and
        // loadIndex 7 it ends in "a/007.jpg".
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(ServerConfig.pic_360 + folder + formatFileName(loadIndex)))
                .setProgressiveRenderingEnabled(true)
                .disableMemoryCache()
                .build();

        // Callbacks run on the UI thread, so pagePaths, loadIndex and the chained next fetch all
        // change on the main thread. Only one fetch is in flight at a time, because the next one
        // starts from onPageLoaded.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, getContext());
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onFailureImpl(DataSource source) {
                // A failed page still advances loadIndex, so the chain goes on and the page is
                // only skipped when pages are shown.
                pagePaths.put(loadIndex, "");
                loadIndex++;
                onPageLoaded(loadIndex, pageCount, false);
            }

            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (bitmap != null) {
                    try {
                        String path = getContext().getExternalCacheDir() + File.separator + System.currentTimeMillis() + ".jpg";
                        File file = new File(path);
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        // The bitmap is recycled right after compression. The request keeps it out of
                        // the memory cache, so no later fetch or view gets it. The file written here is
                        // what the view later displays.
                        bitmap.recycle();
                        bos.flush();
                        bos.close();
                        // The path is recorded only after the file has been flushed and closed.
                        pagePaths.put(loadIndex, path);
                        loadIndex++;
                        // The index passed on is already incremented, so it names the next page to
                        // try, not the one just saved.
                        onPageLoaded(loadIndex, pageCount, true);
                    } catch (IOException e) {
                        // An error while writing or closing the file marks the page as failed, the
                        // same as a failed fetch.
                        e.printStackTrace();
                        pagePaths.put(loadIndex, "");
                        loadIndex++;
                        onPageLoaded(loadIndex, pageCount, false);
                    }
                } else {
                    pagePaths.put(loadIndex, "");
                    loadIndex++;
                    onPageLoaded(loadIndex, pageCount, false);
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public float touchX;
    /**
     * touchDownX is the reference point for a drag. It is reset after each page turn, so one long
     * drag can turn several pages, one for every further 10 units of movement.
     */
    public float touchDownX;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every action returns true without calling the superclass, so this view consumes all
        // touches itself; cancel and other actions fall to the default branch.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                Log.d("小明的日志", "down");
                touchDownX = event.getX();
                return true;

            case MotionEvent.ACTION_MOVE:
                Log.d("小明的日志", "move");
                touchX = event.getX();
                handleSwipe();
                return true;

            case MotionEvent.ACTION_UP:
                Log.d("小明的日志", "up");
                return true;

            default:
                break;
        }
        return true;
    }

    public String formatFileName(int number) {
        // The "000" pattern pads to at least three digits: 5 becomes "005.jpg", and 1234 stays
        // "1234.jpg".
        return new DecimalFormat("000").format(number)+".jpg";
    }

    /**
     * Paging wraps around: with pageCount 5, next from page 5 goes to 1 and previous from page 1
     * goes to 5. Pages with an empty path are not skipped here.
     */
    public void turnPage(boolean isNext) {
        if (isNext) {
            if (currentPage == pageCount) {
                currentPage = 1;
            } else {
                currentPage ++;
            }
        } else {
            if (currentPage == 1) {
                currentPage = pageCount;
            }else{
                currentPage --;
            }
        }
        setImageURI("file://"+pagePaths.get(currentPage));
    }

    /**
     * Loading always restarts at page 1, shown from page 1, with the paths of an earlier folder
     * dropped. With a pageCount of 0 or less, no fetch starts.
     */
    public void startLoading(){
        // The wait dialog opens before the state is reset and is closed only in onPageLoaded,
        // after the last page has been tried.
        UiUtils.createWaitDialog("图片加载中...");
        loadIndex = 1;
        currentPage = 1;
        pagePaths.clear();
        if (loadIndex <= pageCount) {
            fetchPage();
        }
    }

    public void loadFolder(int count, String folder) {
        // folder is joined to the server prefix and the file name with no separator added, so it
        // must carry its own slashes.
        this.folder = folder;
        this.pageCount = count;
        startLoading();
    }

    /**
     * Receives the index of the next page to try. Once that index passes pageCount, every page has
     * been attempted. The wait dialog is then closed for good, and the first page from currentPage
     * upward with a non-empty path is shown.
     */
    public void onPageLoaded(int loadIndex, int pageCount, boolean success){
        // success only changes the progress text. The next fetch starts either way.
        if (loadIndex <= pageCount) {
            fetchPage();
        } else {
            WaitDialog.dismiss();
            boolean isAvailable = true;
            boolean isSuccess = false;
            // 跳过加载失败（路径为空）的页面，直到找到可显示的一页
            while (!isSuccess){
                if (StringUtils.isEqual(pagePaths.get(currentPage),"")) {
                    // The search moves only upward from currentPage and never wraps. With
                    // pageCount 3 and paths {1:"", 2:"", 3:"/x.jpg"}, it stops at page 3; if page
                    // 3 were empty too, isAvailable would turn false.
                    if (currentPage != pageCount) {
                        currentPage++;
                    } else {
                        isAvailable = false;
                        isSuccess = true;
                    }
                } else {
                    isSuccess = true;
                }
            }
            if (isAvailable) {
                setImageURI("file://"+pagePaths.get(currentPage));
            } else {
                UiUtils.showToast("无图片数据");
            }
            return;
        }
        if (success) {
            // The dialog text shows the next index over the total, so after page 2 of 5 is saved
            // it reads ".../3/5"; the failure branch appends a marker.
            UiUtils.createWaitDialog("图片加载中..."+loadIndex+"/"+pageCount);
            Log.d("小明的日志", "成功" + loadIndex);
        } else {
            UiUtils.createWaitDialog("图片加载中..."+loadIndex+"/"+pageCount+"失败");
            Log.d("小明的日志", "失败" + loadIndex);
        }
    }

    public void handleSwipe() {
        // The threshold is 10 units in the view's own coordinates. Moving the finger right shows
        // the previous page, and moving it left shows the next one.
        if (touchX - touchDownX > 10) {
            touchDownX = touchX;
            turnPage(false);
        } else if (touchX - touchDownX < -10) {
            touchDownX = touchX;
            turnPage(true);
        }
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) getControllerBuilder();
        // Reusing the old controller keeps the existing hierarchy. Tap-to-retry and autoplay of
        // animations are turned on for every image shown.
        PipelineDraweeControllerBuilder builder = controllerBuilder
                .setCallerContext(callerContext)
                .setUri(uri)
                .setOldController(getController())
                .setAutoPlayAnimations(true)
                .setTapToRetryEnabled(true);

        AbstractDraweeController controller = builder.build();

        GenericDraweeHierarchy draweeHierarchy = getHierarchy();

        // The failure image is set again on each call, so it applies to whatever URI was just
        // passed in.
        draweeHierarchy.setFailureImage(R.mipmap.img_load_failed);

        setController(controller);
    }
}
