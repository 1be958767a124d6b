/*
 * Saves the encoded bytes of a large picture fetched through the Fresco pipeline to a cache file,
 * then shows that file in the album row's subsampling image view. loadBigImage creates one
 * subscriber per download and hands it the target file and row binding. The file is written on the
 * delivering thread, and the view update is posted to the UI thread through the adapter's activity
 * context. If the fetch fails, no file is created, so the next bind of that picture starts the
 * download again.
 */
package net.tortenix.ui.part.comment;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.facebook.common.internal.Closeables;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imageformat.ImageFormatChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import net.tortenix.databinding.ItemAlbumPicsBinding;
import net.tortenix.utils.LogUtil;

class ImageSaveSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {

    private final AlbumCommentListAdapter adapter;

    private final File file;

    private final ItemAlbumPicsBinding binding;

    public ImageSaveSubscriber(AlbumCommentListAdapter adapter, File file, ItemAlbumPicsBinding binding) {
        this.adapter = adapter;
        this.file = file;
        this.binding = binding;
    }

    @Override
    public void onNewResultImpl(@NonNull DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
        // A null result has no buffer to read or release, so the method returns before opening a
        // stream.
        if (ref == null) return;
        InputStream inputStream = new PooledByteBufferInputStream(ref.get());

        try {
            //获取图片的格式
            ImageFormatChecker.getImageFormat(inputStream);
            // An existing file is deleted first because Files.copy without a replace option throws
            // if the target exists. Otherwise the BigPic directory is created if needed.
            if (file.exists()) { //如果文件已经存在
                file.delete();
            } else { //如果文件的父目录不存在
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
            }

            // java.nio.file.Files is available from API 26; older devices copy through an 8 KB
            // buffer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Files.copy(inputStream, file.toPath());
            } else {
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file.getPath());
                byte[] buff = new byte[1024 * 8];
                int len;
                while ((len = inputStream.read(buff)) != -1) {
                    out.write(buff, 0, len);
                }
                inputStream.close();
                out.close();
            }

            ((AppCompatActivity) adapter.context).runOnUiThread(() -> setImageFromFile(binding, file));

        } catch (Exception e) {
            LogUtil.reportException(e);
        } finally {
            // The stream and the pooled buffer reference are released whether the save succeeds or
            // fails, returning the buffer to Fresco's pool.
            Closeables.closeQuietly(inputStream);
            CloseableReference.closeSafely(ref);
        }
    }

    /**
     * Loads the saved file into the big-picture view by path; it must run on the UI thread.
     */
    public static void setImageFromFile(ItemAlbumPicsBinding binding, File file) {
        binding.imgBigPicture.setImage(ImageSource.uri(file.getPath()));
    }

    @Override
    public void onFailureImpl(@NonNull DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

    }
}
