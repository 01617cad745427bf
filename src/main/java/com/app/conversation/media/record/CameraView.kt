/*
 * The camera and recorder fields double as the view's state. start() opens the camera and
 * previews, startRecord() unlocks the camera for a new MediaRecorder, and stopRecord() finishes
 * the clip and relocks. releaseCamera() tears down the recorder first, then the camera. The
 * surface-texture callbacks and detaching from the window drive start and release, so callers
 * mostly use startRecord and stopRecord.
 */
package com.app.conversation.media.record

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.os.Environment
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.TextureView
import android.widget.FrameLayout
import com.app.conversation.databinding.TextureViewBinding
import java.io.File

/**
 * Back-camera preview on a TextureView plus MediaRecorder capture to an mp4 in the app's movies
 * dir. Camera or recorder failures (no camera, permission missing) are logged and leave the view
 * idle. The camera is released when the surface goes away and reopened when it comes back.
 */
@Suppress("DEPRECATION")
class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), TextureView.SurfaceTextureListener {

    private val binding = TextureViewBinding.inflate(LayoutInflater.from(context), this)
    private var camera: Camera? = null
    private var recorder: MediaRecorder? = null
    private var videoFile: File? = null

    init {
        binding.textureView.surfaceTextureListener = this
    }

    /**
     * True only after a successful open; any open or preview failure releases the camera and makes
     * this false.
     */
    fun isCameraOpened(): Boolean = camera != null

    /**
     * Opens the camera if needed and starts the preview once the surface is ready.
     */
    fun start() {
        try {
            // An already open camera is reused; Camera.open() gives the first back camera, and
            // null (no back camera) returns quietly.
            val cam = camera ?: Camera.open()?.also {
                camera = it
                it.setDisplayOrientation(ORIENTATION)
            } ?: return
            // Before the surface exists, the camera is only opened; onSurfaceTextureAvailable
            // calls start again to begin the preview.
            binding.textureView.surfaceTexture?.let {
                cam.setPreviewTexture(it)
                cam.startPreview()
            }
        } catch (e: Exception) {
            Log.e(TAG, "open camera failed", e)
            releaseCamera()
        }
    }

    fun startRecord() {
        // Without an open camera there is nothing to record, so the call does nothing.
        val cam = camera ?: return
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: context.filesDir
        // Gives a name like VID_<current millis>.mp4, with the directory created if needed.
        val file = File(dir.apply { mkdirs() }, "VID_" + System.currentTimeMillis() + ".mp4")
        try {
            // Unlocked so MediaRecorder can use the camera; releaseRecorder locks it again.
            cam.unlock()
            recorder = MediaRecorder().apply {
                // MediaRecorder needs this order (camera and sources, then profile, output,
                // prepare, start); calling out of order throws IllegalStateException, which lands
                // in the catch.
                setCamera(cam)
                setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
                setVideoSource(MediaRecorder.VideoSource.CAMERA)
                setProfile(CamcorderProfile.get(
                    if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)) CamcorderProfile.QUALITY_480P
                    else CamcorderProfile.QUALITY_HIGH))
                setOrientationHint(ORIENTATION)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
            // Set only after the recorder has started, so a failed start reports no new clip.
            videoFile = file
        } catch (e: Exception) {
            Log.e(TAG, "start record failed", e)
            releaseRecorder()
        }
    }

    /**
     * Stops recording and hands the clip's path to [listener]; a clip the recorder could not
     * finish is deleted and not reported.
     */
    fun stopRecord(listener: FilePathListener?) {
        val rec = recorder ?: return
        try {
            // stop() throws RuntimeException when no valid data was captured, for example when it
            // is called right after starting.
            rec.stop()
        } catch (e: RuntimeException) {
            Log.e(TAG, "stop record failed", e)
            deleteFile()
        }
        // Reached on both paths, so the recorder is always freed and the camera relocked.
        releaseRecorder()
        // After a failed stop, deleteFile has already nulled videoFile, so the listener is not
        // called.
        videoFile?.let { listener?.getPath(it.absolutePath) }
    }

    /**
     * Deletes the last recorded clip.
     */
    fun deleteFile() {
        videoFile?.delete()
        videoFile = null
    }

    private fun releaseRecorder() {
        recorder?.release()
        recorder = null
        try {
            camera?.lock()
        } catch (e: RuntimeException) {
            Log.e(TAG, "lock camera failed", e)
        }
    }

    private fun releaseCamera() {
        // The recorder is stopped before the camera goes away; the clip is kept but nobody is told
        // its path.
        if (recorder != null) stopRecord(null)
        camera?.release()
        camera = null
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = start()

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        releaseCamera()
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the camera even when the view leaves the window without a surface-destroyed
        // callback.
        releaseCamera()
    }

    private companion object {
        const val TAG = "CameraView"
        // The record screen is portrait; back cameras are mounted landscape.
        const val ORIENTATION = 90
    }
}
