/*
 * Plays one video, given as an http link or a local file path in the launching intent, in a player
 * view with a separate control bar. getIntent packs the path and a mode into extras; onCreate
 * builds the player, binds it to both views and passes the path to playVideo, which turns it into
 * a Uri and prepares a progressive media source, reading through the application cache when one
 * exists. The mode decides whether the action button is hidden or returns the launching intent as
 * the result. Lifecycle callbacks pause, resume and finally release the player.
 */
package com.app.conversation.media

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider

import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.base.BaseApplication
import com.app.conversation.constant.ParamsKey
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.Util

import java.io.File

class VideoPlayActivity : BaseActivity() {

    private val header by lazy { findViewById<RelativeLayout>(R.id.header) }
    private val text_back by lazy { findViewById<TextView>(R.id.text_back) }
    private val btn_action by lazy { findViewById<Button>(R.id.btn_action) }
    private val progress_bar by lazy { findViewById<CircleProgressView>(R.id.progress_bar) }
    private val player_view by lazy { findViewById<PlayerView>(R.id.player_view) }
    private val player_control_view by lazy { findViewById<PlayerControlView>(R.id.player_control_view) }

    private var saveFile: String? = null

    //onPause 暂停了播放，回到前台时需要恢复
    private var resumePlay = false

    /**
     * Only TYPE_PLAY and TYPE_SELECT change the action button in initView; any other value leaves
     * the button as the layout defines it.
     */
    companion object {
        val TYPE_SELECT = 17
        val TYPE_DELETE = 18
        val TYPE_PLAY = 19
        val TYPE_SAVE = 20

        fun getIntent(context: Context, path: String, type: Int): Intent {
            val bundle = Bundle()
            bundle.putString(ParamsKey.file_path, path)
            bundle.putInt(ParamsKey.video_type, type)

            val intent = Intent(context, VideoPlayActivity::class.java)
            intent.putExtras(bundle)

            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_play)
        initView()
    }

    private fun initView() {
        // The lateinit player is assigned here, so it exists before onPause, onResume or onDestroy
        // read it.
        player = SimpleExoPlayer.Builder(this).build()
        player_view.player = player
        player_control_view.player = player

        // A missing extra or missing intent gives an empty or null value, and then nothing is
        // prepared.
        val url = intent?.extras?.getString(ParamsKey.file_path, "")
        if (url.isNullOrEmpty().not()) {
            playVideo(url!!)
        }

        // Without the extra the mode defaults to TYPE_PLAY, which hides the button.
        val type = intent?.extras?.getInt(ParamsKey.video_type, TYPE_PLAY)
        if (type == TYPE_PLAY) {
            btn_action.visibility = View.GONE
        } else if (type == TYPE_SELECT) {
            btn_action.text = getString(R.string.text_select)
            btn_action.setOnClickListener {
                // Returns the same intent it was started with, so the caller gets back its own
                // file path and video type.
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun playVideo(file: String) {
        // Anything starting with "http", including https, is parsed as is; other strings are
        // treated as file paths, and a file that does not exist gives a null Uri and no playback.
        val uri: Uri? = if (file.startsWith("http")) {
            Uri.parse(file)
        } else {
            file.run {
                val mediaFile = File(this)
                if (mediaFile.exists()) {
                    mediaFile
                } else {
                    null
                }
            }?.run {
                // From API 24 a content Uri is built through the FileProvider whose authority is
                // the package name plus ".fileprovider"; older versions use a plain file Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(this@VideoPlayActivity, "${packageName}.fileprovider", this)
                } else {
                    Uri.fromFile(this)
                }
            }
        }
        uri?.run {
            val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(
                    this@VideoPlayActivity,
                    Util.getUserAgent(
                            this@VideoPlayActivity,
                            getString(R.string.app_name)
                    )
            )

            // With a shared cache, the default factory serves both cache reads and upstream reads,
            // so fetched data passes through the cache; without one, the source reads directly.
            val cache = BaseApplication.simpleCache
            cache?.run {
                val cacheDataSourceFactory = CacheDataSource.Factory()
                cacheDataSourceFactory.setCache(cache)
                cacheDataSourceFactory.setCacheReadDataSourceFactory(dataSourceFactory)
                cacheDataSourceFactory.setUpstreamDataSourceFactory(dataSourceFactory)

                val mediaSource: MediaSource = ProgressiveMediaSource
                        .Factory(cacheDataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri))

                player.prepare(mediaSource)
            } ?: run {
                val mediaSource: MediaSource = ProgressiveMediaSource
                        .Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri))

                player.prepare(mediaSource)
            }

            // Passing true lets the player manage audio focus itself.
            player.setAudioAttributes(AudioAttributes.DEFAULT, true)
            player.playWhenReady = true
            // Errors are only printed; the player is not re-prepared after a failure.
            player.addListener(object: Player.Listener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                }

                override fun onPlayerError(error: ExoPlaybackException) {
                    error.printStackTrace()
                }
            })
        }
    }

    override fun onPause() {
        super.onPause()
        // The flag is set only if playback was active, so a video the user paused stays paused
        // after returning.
        if (player.playWhenReady) {
            player.playWhenReady = false
            resumePlay = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (resumePlay) {
            player.playWhenReady = true
            resumePlay = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player's resources; the player must not be used after this.
        player.release()
    }

    private lateinit var player: SimpleExoPlayer
}
