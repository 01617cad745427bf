/*
 * Records video from a camera view while a press-and-hold button is down, then hands the file to a
 * preview screen and passes that screen's result back to the caller. RecordButton and
 * CircleProgressView can both end a recording, and the shared isRecording flag lets only the first
 * of them stop the camera. Recordings longer than three seconds go to RecordPreviewActivity
 * through videoPathListener; shorter ones are discarded. Audio focus is held between onStart and
 * onStop.
 */
package com.app.conversation.media

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.constant.ParamsKey
import com.app.conversation.media.record.CameraView
import com.app.conversation.media.record.FilePathListener
import com.app.conversation.utils.FileUtils
import com.app.conversation.utils.PermissionUtils
import com.zenverio.vz.pro.utils.AudioFocusHelper

class RecordActivity : BaseActivity(), AudioManager.OnAudioFocusChangeListener {

    private val camera_view by lazy { findViewById<CameraView>(R.id.camera_view) }
    private val tips_record by lazy { findViewById<TextView>(R.id.tips_record) }
    private val btn_record by lazy { findViewById<RecordButton>(R.id.btn_record) }
    private val ib_close by lazy { findViewById<ImageButton>(R.id.ib_close) }
    private val progress_view by lazy { findViewById<CircleProgressView>(R.id.progress_view) }

    private var isRecording = false

    /**
     * Called by CameraView with the saved file path; opens the preview with request code 1, and
     * its answer arrives in onActivityResult.
     */
    private val videoPathListener = object : FilePathListener {
        override fun getPath(path: String) {
            startActivityForResult(RecordPreviewActivity.getIntent(this@RecordActivity, path), 1)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record)

        // initView runs at once and again from the permission callback; the isCameraOpened check
        // keeps the second run from starting the camera again, while the listeners are simply
        // reassigned.
        PermissionUtils.requestPermissions(this, { initView()},
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        initView()
    }

    override fun onStart() {
        super.onStart()
        AudioFocusHelper.requestAudioFocus(this, this)
    }

    override fun onStop() {
        super.onStop()
        AudioFocusHelper.abandonAudioFocus(this, this)
    }

    override fun onAudioFocusChange(focusChange: Int) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // A missing action_type counts as a retake, and null data gives a null type that
            // matches neither branch, leaving the screen open.
            val type = data?.getIntExtra(ParamsKey.action_type, RecordPreviewActivity.RESULT_RETAKE)
            if (type == RecordPreviewActivity.RESULT_RETAKE) {
                // A retake removes the recorded file and stays on the camera for another try.
                camera_view.deleteFile()
            } else if (type == RecordPreviewActivity.RESULT_FINISH) {
                // Passes the preview's data on unchanged as this activity's result, then asks the
                // media scanner to index the file.
                setResult(Activity.RESULT_OK, data)
                //刷新文件
                FileUtils.sendFileScanner(data?.getStringExtra(ParamsKey.file_path))
                finish()
            }
        }
    }
    private fun initView() {
        if (!camera_view.isCameraOpened()) {
            camera_view.start()
        }

        btn_record.recordListener = object : RecordButton.RecordListener {
            override fun startRecord() {
                // Set before recording starts, so that the first stop path to run can claim the
                // stop and clear it.
                isRecording = true
                val vib = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vib.vibrate(500)

                ib_close.visibility = View.GONE
                progress_view.start()

                camera_view.startRecord()
            }

            override fun stopRecord(time: Long) {
                if (isRecording) {
                    isRecording = false
                    ib_close.visibility = View.VISIBLE
                    progress_view.cancel()
                    // Only recordings over 3000 ms are kept: at 2500 ms, or at exactly 3000, the
                    // camera is stopped a second later with no path listener and the file is
                    // deleted, so no preview opens.
                    if (time > 3000) {
                        camera_view.stopRecord(videoPathListener)
                    } else {
                        camera_view.postDelayed({
                            camera_view.stopRecord(null)
                            camera_view.deleteFile()
                        }, 1000)
                    }
                }
            }

        }

        progress_view.progressListener = object : CircleProgressView.ProgressListener {
            override fun onProgressEnd() {
                // The progress ring running out ends the recording the same way as a long press;
                // if the button already stopped it, isRecording is false and this does nothing.
                if (isRecording) {
                    isRecording = false
                    ib_close.visibility = View.VISIBLE
                    progress_view.cancel()
                    camera_view.stopRecord(videoPathListener)
                }
            }

        }

        ib_close?.setOnClickListener {
            finish()
        }

        // The recording hint is hidden three seconds after setup.
        tips_record.postDelayed({
            tips_record?.visibility = View.GONE
        }, 3000)
    }
}
