/*
 * Plays a recorded video file in a loop and lets the user either keep it or record again,
 * returning the choice to the caller. getIntent puts the file path into the extras, and initView
 * starts playback and wires up the listeners. Both buttons send back RESULT_OK with the same path
 * plus an action_type of RESULT_RETAKE or RESULT_FINISH. onPause and onResume keep the playback
 * position and playing state across a pause.
 */
package com.app.conversation.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageButton
import android.widget.VideoView

import androidx.core.content.FileProvider

import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.base.BaseApplication
import com.app.conversation.constant.ParamsKey

import java.io.File

/**
 * 录制预览视频
 */
class RecordPreviewActivity : BaseActivity() {
    private val video_view:VideoView  by lazy {
        findViewById<VideoView>(R.id.video_view)
    }
    private val btn_retake:ImageButton by lazy {
        findViewById<ImageButton>(R.id.btn_retake)
    }
    private val btn_finish:ImageButton by lazy {
        findViewById<ImageButton>(R.id.btn_finish)
    }
    private var currentPosition:Int = 0
    private var isPlaying:Boolean = false

    companion object{
        /**
         * These are action_type values for the caller to compare; the result code itself is
         * RESULT_OK for both buttons.
         */
        val RESULT_RETAKE = 0x109//重新录制
        val RESULT_FINISH = 0x110//完成

        fun getIntent(context: Context,path:String):Intent{
            val intent = Intent(context,RecordPreviewActivity::class.java)
            val bundle = Bundle()
            bundle.putString(ParamsKey.file_path,path)
            intent.putExtras(bundle)

            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record_preview)
        initView()
    }

    private fun initView(){
        val path = intent?.extras?.getString(ParamsKey.file_path,"")
        // An absent or empty path leaves the view without a video.
        if(path != null && !TextUtils.isEmpty(path)){
            playVideo(path)
        }

        //设置播放画面大小，此时按屏幕宽度缩放，高度自适应
        video_view.setOnPreparedListener {
            // The height keeps the video's aspect ratio at screen width: a 720x1280 video on a
            // 1080 px screen gives scale 0.667 and a height of 1920.
            val width = it.videoWidth
            val scale: Float = width.toFloat() / BaseApplication.mScreenWidth
            video_view.layoutParams.height = (it.videoHeight.toFloat() / scale).toInt()
        }

        //设置结束监听事件为循环播放
        video_view.setOnCompletionListener {
            // Looping works by loading and starting the same file again on each completion.
            playVideo(path!!)
        }

        btn_retake.setOnClickListener {
            val intent = Intent()
            intent.putExtra(ParamsKey.file_path,getIntent()?.extras?.getString(ParamsKey.file_path,""))
            intent.putExtra(ParamsKey.action_type,RESULT_RETAKE)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }

        btn_finish.setOnClickListener {
            val intent = Intent()
            intent.putExtra(ParamsKey.file_path,getIntent()?.extras?.getString(ParamsKey.file_path,""))
            intent.putExtra(ParamsKey.action_type,RESULT_FINISH)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }


    }

    private fun playVideo(path: String){
        val file = File(path)
        if(file.exists()){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                //适配android N,应用间的文件共享，采用contentProvider(FileProvider)
                val uriForFile = FileProvider.getUriForFile(this,packageName.plus(".fileprovider"),file)
                //设置path
                video_view.setVideoURI(uriForFile)
            }else{
                video_view.setVideoPath(file.absolutePath)
            }
            // A path to a file that does not exist plays nothing and raises no error.
            video_view.start()
            video_view.seekTo(0)
        }
    }

    override fun onPause() {
        super.onPause()
        //暂停时记录当前播放位置及是否在播放状态
        currentPosition = video_view.currentPosition
        isPlaying = video_view.isPlaying
    }

    override fun onResume() {
        super.onResume()

        // A saved position of 0 restores nothing. A nonzero position seeks back, and playback
        // restarts only if the video was playing when the activity paused.
        if(currentPosition != 0){
            video_view.seekTo(currentPosition)
            if(isPlaying){
                video_view.start()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player when the activity is destroyed.
        video_view.stopPlayback()
    }
}
