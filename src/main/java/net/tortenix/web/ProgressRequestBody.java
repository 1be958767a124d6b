/*
 * Wraps another RequestBody, passing through its type and length, and reports upload progress by
 * counting bytes as they pass through a forwarding sink during writeTo.
 */
package net.tortenix.web;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

// 包装RequestBody的类，用于监听进度
public class ProgressRequestBody extends RequestBody {
    public RequestBody delegate;
    public ProgressListener listener;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    public static ProgressListener getListener(ProgressRequestBody requestBody) {
        return requestBody.listener;
    }

    @Override
    @Nullable
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    /**
     * Each call builds a fresh counting sink, so a retried write counts from zero again; the final
     * flush pushes the bytes still buffered in the wrapper to the real sink.
     */
    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        // 使用自定义Sink来监听进度
        BufferedSink progressSink = Okio.buffer(new ForwardingSink(sink) {
            private long totalBytesWritten = 0L;
            private long contentLength = 0L;

            @Override
            public void write(@NonNull Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);

                // 获取总内容长度（只需要获取一次）
                if (contentLength == 0L) {
                    // The length is read on the first write, and a body that reports 0 is asked
                    // again on every write.
                    contentLength = ProgressRequestBody.this.contentLength();
                }

                // Counts are cumulative: a 3000-byte body written as 2048 and then 952 bytes
                // reports (2048, 3000) and then (3000, 3000), on the thread writing the body.
                totalBytesWritten += byteCount;

                // 回调进度
                ProgressRequestBody.getListener(ProgressRequestBody.this).onProgress(totalBytesWritten, contentLength);
            }
        });

        // 写入请求体
        delegate.writeTo(progressSink);

        // 确保所有数据都被写入
        progressSink.flush();
    }
}
