/*
 * Playback needs both the file given to show and the view's SurfaceTexture. show records the file,
 * registers this object as texture listener and plays at once if the texture already exists;
 * otherwise onSurfaceTextureAvailable starts it. Setup and playback errors both reach the listener
 * as code 11, and a destroyed texture releases the player.
 */
package com.zj.ada.ys.res

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView
import android.view.View
import com.zj.ada.VideoParam
import java.io.File

/** Plays a downloaded ad video on a TextureView; [coverView], if any, hides when playback starts. */
internal class VideoResourcePlayer(
    private val coverView: View?,
    private val videoView: TextureView,
    private val listener: AdVideoLoadListener?,
    private val param: VideoParam
) : TextureView.SurfaceTextureListener {
    private var player: MediaPlayer? = null
    private var file: File? = null

    fun show(file: File) {
        // Set before the listener is registered, so play's file!! is non-null whenever a texture
        // callback fires.
        this.file = file
        videoView.surfaceTextureListener = this
        videoView.surfaceTexture?.takeIf { videoView.isAvailable }?.let { play(it) }
    }

    private fun play(texture: SurfaceTexture) {
        var mp: MediaPlayer? = null
        var surface: Surface? = null
        try {
            // mp and surface hold the half-built objects so the catch can release them; player is
            // assigned only if apply finishes.
            player = MediaPlayer().also { mp = it }.apply {
                setSurface(Surface(texture).also { surface = it })
                setDataSource(file!!.absolutePath)
                isLooping = param.loop
                setOnPreparedListener {
                    it.start()
                    coverView?.visibility = View.GONE
                    listener?.onVideoStart()
                }
                setOnCompletionListener { listener?.onVideoComplete() }
                setOnErrorListener { _, what, extra ->
                    listener?.onVideoLoadFail(11, "$what,$extra")
                    // Returning true marks the error handled, so MediaPlayer does not also call
                    // the completion listener.
                    true
                }
                prepareAsync()
            }
        } catch (e: Exception) {
            mp?.release()
            surface?.release()
            listener?.onVideoLoadFail(11, e.message ?: e.toString())
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = play(surface)

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        player?.release()
        player = null
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
