/*
 * Decodes the first video track of a file onto a Surface on a background thread, one frame per
 * request. startDecoding creates a DecodeThread whose run opens a MediaExtractor and MediaCodec,
 * reports duration and rotation-adjusted size to the PlaybackListener, then loops feeding samples
 * and draining output. The outer methods forward seek, preview and scrolling requests to that
 * thread through volatile flags and a shared lock that guards extractor and codec against
 * concurrent use. release interrupts and joins the thread before freeing the extractor and codec.
 */
package net.tortenix.utils

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.SystemClock
import android.util.Log
import android.view.Surface
import java.io.IOException
import kotlin.ranges.coerceAtLeast

class VideoDecoder(
    val mSurface: Surface,
    val mPath: String,
    val mWidth: Int,
    val mHeight: Int,
    val mListener: PlaybackListener
) {
    /**
     * Null until startDecoding and again after release; the forwarding methods check for null or
     * use safe calls.
     */
    private var decodeThread: DecodeThread? = null
    /**
     * Created in DecodeThread.run but released by releaseResources on the caller's thread after
     * join.
     */
    private var extractor: MediaExtractor? = null
    private var codec: MediaCodec? = null
    /**
     * Held around extractor seeks, codec flushes and input queuing so a seek from the caller never
     * interleaves with reading a sample.
     */
    private val lock = Object()

    companion object {
        // In microseconds, so each dequeue waits at most 10 ms.
        const val DEQUEUE_TIMEOUT_US: Long = 10000

        // Milliseconds slept per idle pass while no frame is requested.
        const val SLEEP_INTERVAL_MS = 10

        // 最高清
        const val MAX_WIDTH: Int = 1080
        // 普清
        const val MEDIUM_WIDTH: Int = 480
        // 流暢
        const val LOW_WIDTH: Int = 240
    }

    /**
     * Its flags are volatile because the caller's thread writes them and the loop reads them.
     */
    inner class DecodeThread : java.lang.Thread() {
        /**
         * While true the loop decodes until it gets an output buffer, then clears it, so each
         * setPreviewing(true) yields one released output buffer.
         */
        @Volatile
        private var previewing: Boolean = false

        @Volatile
        private var scrolling: Boolean = false

        @Volatile
        private var seekPending: Boolean = false

        /**
         * Written in seekTo and read in the loop, both under lock.
         */
        private var seekPosition: Long = 0

        override fun run() {
            // Starting true makes the first frame decode and show without a request.
            previewing = true
            extractor = MediaExtractor()
            try {
                extractor!!.setDataSource(mPath)
                val trackCount = extractor!!.trackCount
                Log.d("DecoderDebug", "轨道数：$trackCount")
                var mime: String = ""
                var mediaFormat: MediaFormat? = null

                // The first track whose MIME starts with "video/" is selected and the scan stops
                // there.
                for (i in 0 until trackCount) {
                    mediaFormat = extractor!!.getTrackFormat(i)
                    mime = mediaFormat.getString(MediaFormat.KEY_MIME)!!
                    if (mime.startsWith("video/")) {
                        extractor!!.selectTrack(i)
                        break
                    }
                }

                // Null only when the file has no tracks; run then ends without creating a codec.
                if (mediaFormat == null) return
                // Runs before width and height are read so the listener gets display orientation;
                // 1920x1080 with rotation 90 is reported as 1080x1920.
                applyRotation(mediaFormat)

                val videoWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH)
                val videoHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT)
                val duration = mediaFormat.getLong(MediaFormat.KEY_DURATION)
                mListener.onDuration(duration)
                mListener.onVideoSize(videoWidth, videoHeight)

                Log.i("DecoderDebug", "mediaFormat=$mediaFormat")

                // Configured with mSurface, so output is shown by releaseOutputBuffer with render
                // true rather than copied.
                codec = MediaCodec.createDecoderByType(mime)
                codec!!.configure(mediaFormat, mSurface, null, 0)
                codec!!.start()
                val bufferInfo = MediaCodec.BufferInfo()

                // Exits only when interrupted, which is how release stops the loop.
                while (!isInterrupted) {
                    if(!previewing) {
                        SystemClock.sleep(SLEEP_INTERVAL_MS.toLong())
                        continue
                    }

                    // A seek requested while scrolling waits until scrolling is cleared; only the
                    // latest position applies because seekPosition is overwritten, and the flush
                    // drops samples queued from the old position.
                    if(seekPending && !scrolling) {
                        synchronized (lock) {
                            extractor?.seekTo(seekPosition, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                            codec?.flush()
                            seekPending = false;
                        }
                    }

                    val inputBufferIndex = codec!!.dequeueInputBuffer(DEQUEUE_TIMEOUT_US)
                    if (inputBufferIndex >= 0) synchronized (lock) {
                        val inputBuffer = codec!!.getInputBuffer(inputBufferIndex)
                        val sampleSize = extractor!!.readSampleData(inputBuffer!!, 0)
                        Log.d("DecoderDebug", "sampleTime：${extractor!!.sampleTime}")
                        Log.d("DecoderDebug", "sampleSize：$sampleSize")
                        // A negative size means no samples are left, so the codec gets an empty
                        // end-of-stream buffer.
                        if (sampleSize < 0) {
                            codec!!.queueInputBuffer(
                                inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM
                            )
                        } else {
                            codec!!.queueInputBuffer(
                                inputBufferIndex, 0, sampleSize,
                                extractor!!.sampleTime, 0
                            )
                            // The extractor advances only after the current sample is queued.
                            extractor!!.advance()
                        }
                    }

                    val outputBufferIndex = codec!!.dequeueOutputBuffer(
                        bufferInfo,
                        DEQUEUE_TIMEOUT_US
                    )

                    Log.d("DecoderDebug", "outputIndex：$outputBufferIndex")
                    Log.d("DecoderDebug", "bufferInfoTime：${bufferInfo.presentationTimeUs}")
                    Log.d("DecoderDebug", "bufferInfoSize：${bufferInfo.size}")

                    when (outputBufferIndex) {

                        MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                            Log.i("DecoderDebug", "output format changed...")
                        }
                        MediaCodec.INFO_TRY_AGAIN_LATER -> Log.i(
                            "DecoderDebug",
                            "try again later..."
                        )
                        MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED ->
                            Log.i("DecoderDebug", "output buffer changed...")
                        else -> {
                            // Zero-size buffers, such as an end-of-stream marker, are released
                            // without rendering.
                            if (bufferInfo.size > 0) {
                                // 有数据时渲染到Surface
                                codec!!.releaseOutputBuffer(outputBufferIndex, true);
                            } else {
                                codec!!.releaseOutputBuffer(outputBufferIndex, false);
                            }

                            // Only a real output buffer clears previewing; format-change and
                            // try-again results keep the loop decoding.
                            previewing = false
                        }
                    }
                }
            } catch (e: IOException) {
                // Only IOException is caught; codec errors such as IllegalStateException propagate
                // out of run.
                e.printStackTrace()
            }
        }

        /**
         * Called after join in release, so the loop no longer touches these objects; errors while
         * releasing are ignored.
         */
        fun releaseResources() {
            try {
                extractor?.release()
                codec?.release()
            } catch (_: Exception) {
            }
        }

        /**
         * Moves the extractor at once and sets seekPending so the loop seeks again and flushes the
         * codec once scrolling is false; no new frame shows until previewing is set true.
         */
        fun seekTo(position: Long) {
            synchronized (lock) {
                try {
                    Log.d("DecoderDebug", "seekTo：$position")
                    extractor?.seekTo(position, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                    seekPosition = position
                    seekPending = true
                    lock.notify()
                } catch (_: Exception) {
                }
            }
        }

        /**
         * Divides both sides by the larger of the two ratios so the size fits mWidth by mHeight
         * with aspect ratio kept; 1920x1080 into 1080x1920 gives ratios 1.78 and 0.56, factor
         * 1.78, result 1080x607 after truncation.
         */
        fun adjustPreviewSize(mediaFormat: MediaFormat?) {
            if (mediaFormat == null) return
            // 调整到预览容器的宽高
            val videoWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH)
            val videoHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT)
            val surfaceHeightScale = videoHeight.toFloat() / mHeight
            val surfaceWidthScale = videoWidth.toFloat() / mWidth
            val scaleFactor = surfaceWidthScale.coerceAtLeast(surfaceHeightScale)
            val previewWidth: Float = videoWidth / scaleFactor
            val previewHeight: Float = videoHeight / scaleFactor
            Log.e("DecoderDebug", "videoWidth=$videoWidth--videoHeight=$videoHeight--previewWidth=$previewWidth--previewHeight=$previewHeight")
            mediaFormat.setInteger(MediaFormat.KEY_WIDTH, previewWidth.toInt())
            mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, previewHeight.toInt())
        }

        fun setPreviewing(previewing: Boolean) {
            this.previewing = previewing
        }

        fun applyRotation(mediaFormat: MediaFormat?) {
            if (mediaFormat == null) return
            val videoWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH)
            val videoHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT)
            // Only 90 and 270 swap width and height; 0, 180 or a missing key leave the size as it
            // was.
            if (mediaFormat.containsKey("rotation-degrees")) {
                val rotation = mediaFormat.getInteger("rotation-degrees")
                // 处理旋转角度
                if (rotation == 90 || rotation == 270) {
                    mediaFormat.setInteger(MediaFormat.KEY_WIDTH, videoHeight)
                    mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, videoWidth)
                }
            }
        }

        /**
         * While true, the loop defers pending seeks.
         */
        fun setScrolling(scrolling: Boolean) {
            this.scrolling = scrolling
        }
    }

    interface PlaybackListener {
        fun onDuration(duration: Long)

        fun onVideoSize(videoWidth: Int, videoHeight: Int)
    }

    /**
     * Each call creates a new thread that opens the file and codec afresh.
     */
    fun startDecoding() {
        decodeThread = DecodeThread()
        decodeThread?.start()
    }

    fun release() {
        // After interrupt, the caller waits for the decode thread to finish, then resources are
        // released on the caller's thread. Clearing decodeThread makes later calls no-ops.
        if (decodeThread != null && !decodeThread!!.isInterrupted()) {
            decodeThread?.interrupt()
            // Blocks until run returns, which happens once the loop sees the interrupt at its next
            // check, after the current dequeue wait or sleep.
            decodeThread?.join()
            decodeThread?.releaseResources()
            decodeThread = null
        }
    }

    fun seekTo(position: Long) {
        // Ignored before startDecoding and after release.
        if (decodeThread != null && !decodeThread!!.isInterrupted()) {
            decodeThread?.seekTo(position)
        }
    }

    /**
     * Setting true asks the loop to decode and show the next frame, which a seek alone does not
     * do.
     */
    fun setPreviewing(previewing: Boolean) {
        decodeThread?.setPreviewing(previewing)
    }

    fun setScrolling(scrolling: Boolean) {
        decodeThread?.setScrolling(scrolling)
    }
}
