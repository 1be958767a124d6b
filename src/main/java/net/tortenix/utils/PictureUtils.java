/*
 * Static helpers for bitmaps and image files: they rotate, scale, merge, round and dim bitmaps,
 * render wrapped text to a PNG, write bitmaps to the external cache, and download images into
 * cache folders or into a Pictures subfolder. The EXIF angle from getRotationDegrees feeds
 * rotateBitmap in mergeBitmaps and compressToFile, so pixels come out upright. Gallery saving
 * branches on API level. On Q and up, saveInBackground runs downloadToMediaStore, which inserts a
 * pending MediaStore row, streams the bytes into it and then clears IS_PENDING. Below Q, a storage
 * permission request leads to saveToPictures, whose HtmlUtils.downloadFile callbacks are posted to
 * the UI thread to drive a WaitDialog. No state is kept between calls except files on disk.
 */
package net.tortenix.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.res.ResourcesCompat;
import androidx.exifinterface.media.ExifInterface;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kongzue.dialogx.dialogs.WaitDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import net.tortenix.R;
import net.tortenix.frame.App;
import net.tortenix.prefs.ServerConfig;

import app.permission.PermissionRequester;

/**
 * Every member is static and the class keeps no fields, so calls do not depend on each other.
 */
public class PictureUtils {

    /**
     * The path handed over is the directory string joined directly with the file name, so a
     * directory given to downloadToDir should already end with a separator.
     */
    public interface PathCallback { //定义一个回调接口用于保存成功之后的回调
        void onResult(String path);
    }

    /**
     * 旋转bitmap
     */
    public static Bitmap rotateBitmap(int angle,Bitmap bitmap){
        // The matrix rotates about the origin, and createBitmap sizes the result to the rotated
        // bounds, so 90 or 270 degrees swaps the sides: a 400x300 bitmap becomes 300x400. The last
        // argument enables filtering for smoother edges.
        Matrix m = new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        m.postRotate(angle);
        return Bitmap.createBitmap(bitmap,0,0,width,height,m,true);
    }

    /**
     * 保存图片到私有目录
     * @param activity 活动，用于获取缓存目录和切换到UI线程
     * @param url 图片的URL
     * @param fileName 图也的名字，可为空，为空则截取URL最后的字符串
     * @param callback 回调
     */
    public static void  saveBigPic(Activity activity,String url, String fileName, PathCallback callback){
        // The directory ends with a separator because downloadToDir builds the callback path by
        // plain string concatenation.
        downloadToDir(activity, url, activity.getExternalCacheDir()+File.separator+"BigPic"+File.separator,fileName,callback);
    }
    // 下载工具方法：
    public static void downloadToDir(Activity activity, String url, String path, String fileName, PathCallback callback) {
        // A one-element array lets the progress lambda below read the chosen name.
        final String[] name = {fileName};
        if (fileName == null) {
            // 若为空，则使用URL最后字符串作为文件名
            if (url.lastIndexOf("/") > 0){
                name[0] = url.substring(url.lastIndexOf("/"));
            }else {
                // Reached when the URL has no slash after index 0; the name is then the current
                // time in milliseconds plus ".jpg".
                name[0] = System.currentTimeMillis()+".jpg";
            }
        }
        File file=new File(path,name[0]);

        try {
            // An existing file counts as already downloaded, and the callback then runs at once on
            // the caller's thread rather than through runOnUiThread.
            if (file.exists()){
                // 文件已存在，直接返回结果回调
                callback.onResult(path + name[0]);
            } else {
                // The folder must exist before HtmlUtils writes into it; the result of mkdirs is
                // not checked.
                if (!file.getParentFile().exists()){
                    file.getParentFile().mkdirs();
                }
                // Only resultCode -1 is acted on here, read as "finished" just as onSaveProgress
                // reads it; every other code is ignored, and the callback is moved to the UI
                // thread first.
                HtmlUtils.downloadFile(url, path, name[0], false, (numberPicker, resultCode, max) -> {
                    // 进度回调:
                    activity.runOnUiThread(() -> {
                        if (resultCode==-1){
                            callback.onResult(path + name[0]);
                        }
                    });
                });
            }
        } catch (Exception e) {
            // Deleting the target stops a later call from taking a partial file as a finished one
            // at the exists check above.
            file.delete();// 如果报错，则删除文件
            e.printStackTrace();
        }
    }

    /**
     * 保存图片到私有目录
     * @param activity 活动，用于获取缓存目录和切换到UI线程
     * @param url 图片的URL
     * @param fileName 图也的名字，可为空，为空则截取URL最后的字符串
     * @param callback 回调
     */
    public static void  saveOriginalPic(Activity activity,String url, String fileName, PathCallback callback){
        // Same flow as saveBigPic, but the files go to an "original" folder under the external
        // cache.
        downloadToDir(activity, url, activity.getExternalCacheDir()+File.separator+"original"+File.separator,fileName,callback);
    }

    /**
     * 合并多个Bitmap
     * @param base 底Bitmap的路径
     * @param bitmapList Bitmap列表
     * @param matrices 偏移量
     * @param isRGB_565 模式
     * @return 合并后的Bitmap，失败返回空
     */
    public static Bitmap mergeBitmaps(String base, List<Bitmap> bitmapList, List<Matrix> matrices, boolean isRGB_565) {
        // A null or empty base path, or a null or empty overlay list, returns null. matrices must
        // hold at least as many entries as bitmapList, because both are read by the same index.
        if ( base==null || "".equals(base) || bitmapList==null || bitmapList.size() == 0){ return null; }
        // The base is decoded at full size and then turned by its EXIF angle, so the overlay
        // matrices position against the upright image.
        Bitmap bitmap = BitmapFactory.decodeFile(base); // 加载底图
        // 旋转底图
        bitmap = rotateBitmap(getRotationDegrees(base),bitmap);

        // The canvas takes the rotated size. RGB_565 uses 2 bytes per pixel and has no alpha;
        // ARGB_8888 uses 4.
        Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),isRGB_565?Bitmap.Config.RGB_565:Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(bitmap, 0, 0, null); // 首先绘制底图
        int flag = 0;
        for (Bitmap photo : bitmapList) {
            // Overlays are drawn in list order, so later entries paint over earlier ones.
            canvas.drawBitmap(photo,matrices.get(flag),null); // 每个水印根据对应的矩阵进行定位。
            flag++;
        }
        return bmp;
    }

    // 创建文字图片并返回该图片的路径，一般是在缓存目录内
    public static String createTextPic(Context context, String text) {
        try {
            // 定义文字的大小
            float mPtExtCircle = UiUtils.dpToPx(context, 24);
            int bmWidth = UiUtils.dpToPx(context, 240), bmHeight = UiUtils.dpToPx(context, 170); // 图片的默认尺寸

            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);  // 定义抗锯齿
            mPaint.setColor(context.getColor(R.color.textMain));
            mPaint.setTextSize(mPtExtCircle);
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // Line height runs from the font's lowest to highest metric, so it is taller than the
            // glyphs of most strings.
            float textHeight = metrics.bottom - metrics.top;


            // The wrap width is the 170dp bitmap width minus 20dp, which is 150dp and leaves 10dp
            // on each side.
            String[] sentences = wrapText(text, mPaint, bmHeight - UiUtils.dpToPx(context, 20));
            int numLines = sentences.length;
            float mLinePadding = mPtExtCircle * 0.3f; // 行间距
            // Block height is lines times line height plus the gaps between lines. For example, 3
            // lines give 3h + 2p, with p = 0.3 × 24dp = 7.2dp.
            float totalTextHeight = numLines * textHeight + (numLines - 1) * mLinePadding;
            // Half of the 240dp height, which is the vertical centre of the bitmap.
            float zOriginY = bmWidth / 2f;
            // This is the baseline of the first line. With one line it works out to 120dp + h/2 −
            // p, which puts the line roughly centred.
            float startY = zOriginY - (totalTextHeight / 2f) + textHeight - mLinePadding;

            // 测量文本的宽度和高度
            Rect bounds = new Rect();
            mPaint.getTextBounds(text, 0, text.length(), bounds);
            // 创建新的空白图像
            Bitmap bitmap = Bitmap.createBitmap(bmHeight, bmWidth, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            // 设置背景颜色
            canvas.drawColor(Color.parseColor("#D1EFFF"));
            for (String sentence : sentences) {
                float sentenceWidth = mPaint.measureText(sentence); // measureText() 方法测量了单个字符串的宽度。
                // The line is centred inside the 150dp text area and then shifted by the 10dp
                // margin. For example, a 100dp line starts at (150 − 100)/2 + 10 = 35dp.
                float startX = ((bmHeight - UiUtils.dpToPxFloat(context, 20) - sentenceWidth) / 2f); //居中对齐
                canvas.drawText(sentence, startX + UiUtils.dpToPxFloat(context, 10), startY, mPaint);
                startY += textHeight + mLinePadding;
            }
            // 重要uri 路径!!!
            File file = new File(context.getExternalCacheDir(), System.currentTimeMillis() + "textPic.png");
            FileOutputStream output;
            output = new FileOutputStream(file);
            // PNG is lossless, so the quality value does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
            output.close();
            return file.getPath();  //返回缓存路径
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 保存bitmap到缓存,并返回path，失败返回空
     * @param bitmap 图片
     */
    public static String saveBitmapToCache(Activity activity, Bitmap bitmap){
        try {
            // 重要uri 路径!!!
            String path = ""+activity.getExternalCacheDir();
            String fileName = System.currentTimeMillis()+".jpg";
            File file = new File(path,fileName);
            if (file.exists()){
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            // PNG ignores the quality of 90. A false result from compress returns null, and so
            // does an IOException through the catch below.
            if(bitmap.compress(Bitmap.CompressFormat.PNG,90,out)){
                out.flush();
                out.close();
            }else {
                return null;
            }
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveToGallery(
            Activity activity,
            String url,
            String fileName
    ){
        // From Q on, MediaStore inserts need no storage permission. Older versions first ask for
        // it, and saveToPictures returns unless every permission was granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            // fileName reaches downloadToMediaStore as its "path" argument, and only its last name
            // component is used there.
            PictureUtils.saveInBackground(activity, url, fileName);
        } else {
            PermissionRequester.INSTANCE.requestStorage(
                    activity,
                    R.string.permission_photo_request,
                    R.string.permission_picture_save,
                    (list, isAllGranted) -> saveToPictures(fileName, url, activity, list, isAllGranted)
            );
        }
    }

    public static void saveInBackground(
            Activity activity,
            String url,
            String fileName
    ){
        // The dialog is created on the calling thread before the work is queued.
        // downloadToMediaStore posts its own progress and result back through runOnUiThread.
        UiUtils.createWaitDialog(App.getAppContext().getString(R.string.text_dialog_download));
        ThreadPoolUtils.executeAndShutdown(() -> downloadToMediaStore(activity, fileName, url));
    }

    // 位图保存到临时文件
    public static String saveBitmapToTempFile(Activity activity, Bitmap bitmap){
        // 重要uri 路径!!!
        String path = activity.getExternalCacheDir()+ File.separator + String.valueOf(System.currentTimeMillis())+".jpg";
        // Same behaviour as saveBitmapToCache: the file is named by millisecond time with ".jpg"
        // and filled with PNG data, and it returns null on encode failure or IOException.
        File file = new File(path);
        if (file.exists()){
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            if(bitmap.compress(Bitmap.CompressFormat.PNG,90,out)){
                out.flush();
                out.close();
            }else {
                return null;
            }
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    // 比例缩放bitmap，scale:0-1的小数
    public static Bitmap scaleBitmap(Bitmap bm, float scale) {
        // A null bitmap returns null. One factor scales both axes, so 0.5 turns 800x600 into
        // 400x300.
        if (bm == null) return null;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); // 设置位图的缩放比例
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    /**
     * 转成文件
     * @param filePath  被压缩文件路径
     * @return 压缩后的文件
     * @throws Exception
     */
    public static File compressToFile(Context context, String filePath) throws Exception {
        // 原文件
        String type;
        // regionMatches with ignoreCase compares the last four characters, so "A.PNG" counts as
        // PNG. A path shorter than four characters gives a negative offset, which returns false
        // and falls back to JPEG, as does any other extension.
        if(filePath.regionMatches(true, filePath.length() - 4, ".png", 0, 4)){
            type = "png";
        }else {
            type = "jpg";
        }
        Bitmap bitmap;
        // 旋转图片
        int degrees = getRotationDegrees(filePath);
        if (degrees != 0){
            bitmap = rotateBitmap(degrees,BitmapFactory.decodeFile(filePath));
        }else {
            bitmap = BitmapFactory.decodeFile(filePath);
        }
        // The output is always the same extensionless file "picture" in the cache, so each call
        // overwrites the last result.
        File image = new File(context.getExternalCacheDir(),"picture");

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(image));

        // 将按旋转角度修正后的图片利用Bitmap对象进行保存
        bitmap.compress("png".equals(type)?Bitmap.CompressFormat.PNG:Bitmap.CompressFormat.JPEG,100,bos);
        bos.flush();
        bos.close();
        return image;
    }


    /**
     * 换行
     * @param text 原String
     * @param paint 画笔
     * @param maxWidth 最多可用的长度
     * @return 返回划分后的每行字符串的列表（分好句的整个句子）
     */
    public static String[] wrapText(String text, Paint paint, int maxWidth) {
        // Null or empty text yields one empty line, so callers such as createTextPic always get at
        // least one line.
        if (text == null || text.isEmpty()) {
            return new String[]{""};
        }
        List<String> lines = new ArrayList<>();
        // String.split drops trailing empty pieces, so "a\n\n" gives one paragraph. A blank line
        // in the middle stays, and since it measures zero it is added as an empty line.
        String[] paragraphs = text.split("\n"); // 使用换行符切割段落

        for (String paragraph : paragraphs) {
            // A paragraph that fits is kept exactly as written, including any runs of spaces.
            if (paint.measureText(paragraph) <= maxWidth) {
                // 如果整个段落宽度小于最大允许宽度，直接添加到列表
                lines.add(paragraph);
                continue;
            }

            // Splitting on single spaces turns double spaces into empty words, which are joined
            // back with single spaces.
            String[] words = paragraph.split(" "); // 将段落按空格切割为单词
            StringBuilder line = new StringBuilder();

            for (String word : words) {
                // A word wider than the limit is cut by characters, but only after the pending
                // line is flushed, so the order of the text is kept.
                if (paint.measureText(word) > maxWidth) {         //一个单词大于输入框宽度，按字符切割
                    if (line.length() > 0) {                // 把当前积累的短词先加入到行列表
                        lines.add(line.toString());
                        line = new StringBuilder();         // 累加的字符串重置为空
                    }
                    int length = word.length();
                    for (int start = 0;start < length;){
                        int end = start + 1;

                        //按字符增大截取的长度，一直到大于输入框宽度
                        while (end <= length && paint.measureText(word.substring(start,end)) <= maxWidth){
                            end++;
                        }
                        end--;      //超出宽度后按上一个长度截取

                        if (end > start) {
                            lines.add(word.substring(start, end));
                            start = end;      //下一个循环从超出宽度的字符开始
                        } else {
                            // 单个字符已超出宽度，则单独成行
                            lines.add(String.valueOf(word.charAt(start)));
                            start++;
                        }
                    }
                } else {

                    // If adding the word makes the line too wide, the current line is stored and
                    // the word starts a new one.
                    String newLine = line.length() == 0 ? word : line + " " + word; // 拼接新行

                    if (paint.measureText(newLine) > maxWidth) {
                        // 如果加上新词超过最大宽度，换行
                        if (line.length() > 0) {
                            lines.add(line.toString());// 加入到列表
                        }
                        line = new StringBuilder(word);     //累加的字符串由当前的word接收
                    } else {
                        // 否则继续累积短句
                        line = new StringBuilder(newLine);      //新的累加的字符串为上一个累加的加上新的单词
                    }
                }
            }

            // Each paragraph flushes its remainder, so two paragraphs never share a line.
            if (line.length() > 0) { // 添加最后剩余的字符串
                lines.add(line.toString());
            }
        }
        return lines.toArray(new String[0]);
    }

    /**
     * 图片添加透明穿透
     * @param bitmap 输入 Bitmap
     * @return 返回添加透明色后的Bitmap
     */
    public static Bitmap overlayBitmap(Context context,Bitmap bitmap) {
        if (bitmap == null) return null;
        // The input is copied into a new ARGB_8888 bitmap and left unchanged itself.
        Bitmap bitmapWithTransparency = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapWithTransparency);
        canvas.drawBitmap(bitmap,0,0,null);
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // A full-size layer is filled with the bgTransparentSeventyBlack colour and drawn over the
        // copy, so that colour's alpha decides how much of the picture shows through.
        bitmap1.eraseColor(ResourcesCompat.getColor(context.getResources(), R.color.bgTransparentSeventyBlack, null));
        canvas.drawBitmap(bitmap1, 0, 0, null);
        canvas.save();
        canvas.restore();
        return bitmapWithTransparency;
    }

    /**
     * 加载应用资源下的图片
     * @param context 上下文
     * @param currentResId 资源id
     * @return 返回图片
     */
    public static Bitmap decodeResource(Context context,int currentResId) {
        // BitmapFactory returns null when the resource cannot be decoded as an image.
        return BitmapFactory.decodeResource(context.getResources(), currentResId);
    }

    /**
     * 预加载图片
     * @param url 图片的地址
     * @param currentWatermarkDataSource 图片访问
     */

    public static void loadImage(Context context,String url, BaseBitmapDataSubscriber currentWatermarkDataSource){
        // With CallerThreadExecutor, the subscriber runs on whatever thread the pipeline delivers
        // the result on, so it must move view work to the UI thread itself.
        // BaseBitmapDataSubscriber's bitmap is only valid during that callback.
        ImageRequest currentWatermarkRequest=ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
        Fresco.getImagePipeline().fetchDecodedImage(currentWatermarkRequest,context)
                .subscribe(currentWatermarkDataSource, CallerThreadExecutor.getInstance());
    }

    /**
     * 提取url中的文件名
     * @param url url
     * @return 文件名
     */
    public static String fileNameFromUrl(String url) {
        Uri uri = Uri.parse(url);
        String part = uri.getLastPathSegment();                       // "demo.png" or null
        if (part == null || part.trim().isEmpty()) {
            // fallback to timestamp name
            return System.currentTimeMillis() + ".jpg";
        }
        String candidate = new File(part).getName();                  // "demo.png"
        // A name with no dot gets ".jpg", so "photo" becomes "photo.jpg".
        if (!candidate.contains(".")) {
            // no extension, default to .jpg
            candidate += ".jpg";
        }
        return candidate;
    }

    // 获取缩放比例
    public static float calcScale(int imgW, int imgH, int targetW, int targetH) {
        float sx = (float) targetW / imgW;
        float sy = (float) targetH / imgH;
        // The smaller factor fits both sides. For example, 4000x3000 into 1000x1000 gives
        // min(0.25, 0.333) = 0.25, which is 1000x750. A zero source side makes that factor
        // Infinity through float division.
        return Math.min(sx, sy); // 保持比例，以短边为准
    }

    // 圆角bitmap
    public static Bitmap roundedBitmap(Bitmap bitmap, int width, int height, int radius) {
        int sourceHeight = bitmap.getHeight();
        // The larger factor makes the source cover the whole target. Because the matrix only
        // scales, the crop is anchored at the top-left: 400x200 into 100x100 scales by 0.5 to
        // 200x100 and shows the left 100x100.
        float scale = Math.max((float) width / (float) bitmap.getWidth(), (float) height / (float) sourceHeight);

        //创建一个新的bitmap对象，缩放绘制画布的大小
        Bitmap resizedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        //创建画布
        Canvas canvas = new Canvas(resizedBitmap);
        //创建画笔
        Paint paint = new Paint();
        //初始化BitmapShader，传入bitmap对象
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        //设置绘画缩放
        Matrix matrix = new Matrix();

        //设置缩放比例
        matrix.setScale(scale, scale);

        //设置变换矩阵
        bitmapShader.setLocalMatrix(matrix);

        //设置着色器
        paint.setShader(bitmapShader); // paint 是画笔
        //设置抗锯齿
        paint.setAntiAlias(true);

        //把bitmap画到画布上面
        canvas.drawRoundRect(0, 0, resizedBitmap.getWidth(), resizedBitmap.getHeight(), radius, radius, paint);
        // radius is in pixels on both corner axes. Pixels outside the rounded rectangle stay
        // transparent, because a new ARGB_8888 bitmap starts fully transparent.
        return resizedBitmap;
    }

    //抽取视频帧
    public static Bitmap getVideoFrame(String videoPath) {
        // getFrameAtTime() with no time picks a representative frame. Any failure returns null,
        // and release runs in finally with its own exceptions swallowed, so the retriever is
        // always freed.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever(); //MediaMetadataRetriever是android中定义好的一个类，提供了统一
        try {
            //且优雅的方式来从一个输入媒体文件取得帧和元数据；
            mediaMetadataRetriever.setDataSource(videoPath);     //setDateSource()方法设置要获取缩略图的视频；
            return mediaMetadataRetriever.getFrameAtTime();     // 获得视频帧的Bitmap对象
        } catch (Exception ex) {
            return null;
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * i1 == -1 means the file is finished: a media scan broadcast makes it show in the gallery,
     * then the dialog closes and a toast appears. -2 only closes the dialog. Any other value shows
     * "i2 / i1" as sizes, so in that branch i1 is read as the total.
     */
    private static void onSaveProgress(
            int i1,
            String path,
            String name,
            Activity activity,
            int i2
    ) {
        if (i1 == -1) {
            File file = new File(path, name);
            if (file.exists()) {
                Uri outUri = Uri.fromFile(file);
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri));
            }
            WaitDialog.dismiss();
            UiUtils.showToastRes(R.string.msg_save);
        } else if (i1 != -2) {
            WaitDialog.show(App.getAppContext().getString(R.string.text_dialog_download) + ByteSizeFormatter.formatByteSize(i2) + " / " + ByteSizeFormatter.formatByteSize(i1));
        } else {
            WaitDialog.dismiss();
        }
    }

    private static void postSaveProgress(
            Activity activity,
            String path,
            String name,
            android.widget.NumberPicker numberPicker,
            int i1,
            int i2
    ) {
        // HtmlUtils callbacks are moved to the UI thread because WaitDialog and the toast touch
        // views.
        activity.runOnUiThread(() -> onSaveProgress(i1, path, name, activity, i2));
    }

    private static void saveToPictures(
            String fileName,
            String url,
            Activity activity,
            List<?> strings,
            boolean isAllGranted
    ) {
        // A denied permission ends here with no message to the user.
        if (!isAllGranted) return;
        try {
            String[] name = {fileName};
            // This is the same Pictures subfolder that downloadToMediaStore writes to on newer
            // versions, here built as a direct external storage path.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Hpoi";
            if (name[0] == null){
                // 若为空，则使用URL最后字符串作为文件名
                name[0] = fileNameFromUrl(url);
            }
            UiUtils.createWaitDialog(App.getAppContext().getString(R.string.text_dialog_download));
            HtmlUtils.downloadFile(url, path, name[0], false, (numberPicker, i1, i2) -> {
                postSaveProgress(activity, path, name[0], numberPicker, i1, i2); // 在UI线程中更新进度
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The content length can be -1 when the server sends none, so a non-positive total is shown as
     * "--".
     */
    private static void updateProgressText(int totalSent, int totalBytes) {
        WaitDialog.show(App.getAppContext().getString(R.string.text_dialog_download) + ByteSizeFormatter.formatByteSize(totalSent) + " / "
                + ((totalBytes > 0) ? ByteSizeFormatter.formatByteSize(totalBytes) : "--"));
    }

    private static void showSaveSuccess() {
        WaitDialog.dismiss();
        UiUtils.showToastRes(R.string.msg_save);
    }

    private static void showSaveFailure() {
        WaitDialog.dismiss();
        UiUtils.showToastRes(R.string.text_upload_filter_save_failed);
    }

    /**
     * The "path" argument is the file name passed on by saveInBackground; null means the name is
     * taken from the URL.
     */
    private static void downloadToMediaStore(
            Activity activity,
            String path,
            String url
    ) {
        ContentResolver resolver = activity.getContentResolver();
        Uri uri = null;
        HttpURLConnection conn = null;
        try {
            String displayName = path == null ? fileNameFromUrl(url) : new File(path).getName();
            String guessedMime = URLConnection.guessContentTypeFromName(displayName);
            // The MIME type is guessed from the name's extension; an unknown or non-image type
            // becomes image/jpeg.
            String mimeType = (guessedMime != null && guessedMime.startsWith("image/")) ? guessedMime : "image/jpeg";
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Hpoi");
            // IS_PENDING = 1 hides the item from other apps until the bytes are written and the
            // flag is cleared below. RELATIVE_PATH and IS_PENDING need API 29, which saveToGallery
            // checks before this runs.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null insert becomes an exception, so the catch runs with uri still null and has no
            // row to delete.
            if (uri == null) throw new IOException("Unable to create MediaStore item");
            conn = (HttpURLConnection) new URL(url).openConnection();
            // The Referer header is taken from ServerConfig. The connect timeout is 30 s, and the
            // read timeout is 10 minutes to allow large files.
            conn.setRequestProperty("Referer", ServerConfig.refererAndroid);
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(10 * 60 * 1000);
            conn.connect();
            int totalBytes = conn.getContentLength(); // may be -1
            try (InputStream in = conn.getInputStream();
                 OutputStream out = resolver.openOutputStream(uri,"w")) {
                // try-with-resources closes both streams before the pending flag is cleared, so
                // the item is only published once its data is complete.
                if (out == null) throw new IOException("Unable to open MediaStore output stream");
                byte[] buf = new byte[16 * 1024];
                int len;
                int totalSent = 0;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    totalSent += len;
                    // totalSent keeps changing, so each posted lambda gets its own final copy; one
                    // UI update is posted per 16 KiB chunk read.
                    final int snapshotSent = totalSent;
                    final int snapshotTotal = totalBytes;
                    activity.runOnUiThread(() -> updateProgressText(snapshotSent, snapshotTotal));
                }
            }
            ContentValues done = new ContentValues();
            done.clear();
            done.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, done, null, null);
            activity.runOnUiThread(PictureUtils::showSaveSuccess);
        } catch (Exception e){
            // On failure the pending row is deleted so no empty item is left in the gallery; the
            // connection is closed in finally either way.
            if (uri != null) resolver.delete(uri, null, null);
            e.printStackTrace();
            activity.runOnUiThread(PictureUtils::showSaveFailure);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    public static int getRotationDegrees(String imagePath) {
        int degrees = 0;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // EXIF orientations 3, 6 and 8 map to 180, 90 and 270 degrees. Any other value,
            // including the mirrored ones, and any IOException while reading leave 0.
            if (orientation == 3) {
                degrees = 180;
            } else if (orientation == 6) {
                degrees = 90;
            } else if (orientation == 8) {
                degrees = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degrees;
    }
}
