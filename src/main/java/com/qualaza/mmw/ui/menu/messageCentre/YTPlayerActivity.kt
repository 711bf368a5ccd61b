/*
 * Plays one YouTube video whose id, media id, form id and name come from required intent extras.
 * When the player is ready it loads and starts the video and attaches a tracker. On each pause, a
 * video played to its end is logged as viewed on a background thread.
 */
package com.qualaza.mmw.ui.menu.messageCentre

import android.os.Bundle
import com.qualaza.mmw.R
import com.qualaza.mmw.data.DataModel
import com.qualaza.mmw.ui.MMWActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.jetbrains.anko.doAsync

class YTPlayerActivity : MMWActivity() {

    var videoID: String = ""
    var formID: String = ""
    var name: String = ""
    var mediaID: Int = 0

    /**
     * Records the player's current second and the video duration, which onPause compares.
     */
    val tracker = YouTubePlayerTracker()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView(R.layout.yt_player)

        // Video details passed by the caller
        videoID = intent.extras!!.getString("videoID")!!
        mediaID = intent.extras!!.getInt("mediaID")
        formID = intent.extras!!.getString("formID")!!
        name = intent.extras!!.getString("name")!!

        // Binding the player view to this activity's lifecycle lets it follow the activity's
        // pauses and destruction.
        lifecycle.addObserver(findViewById<YouTubePlayerView>(R.id.youtube_player_view))

        findViewById<YouTubePlayerView>(R.id.youtube_player_view).addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            // Called once the player can accept commands, so loading, tracking and playing happen
            // only after this point.
            override fun onReady(youTubePlayer: YouTubePlayer) {
                youTubePlayer.loadVideo(videoID, 0f)
                youTubePlayer.addListener(tracker)
                youTubePlayer.play()
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Log the view only once the video has been watched to the end
        if (tracker.videoDuration > 0f && tracker.currentSecond.toInt() >= tracker.videoDuration.toInt()) {
            // Both values are cut to whole seconds, so a 125.6 s video paused at 125.2 s counts as
            // watched. The positive-duration check skips pauses that happen before the video has
            // loaded. The log and the Room update run off the main thread.
            doAsync {
                submitFormActivityLog("Video viewed: $name", formID)
                DataModel.getInstance().roomDb.MessageMediaDao().setViewed(mediaID)
            }
        }
    }

    override fun setupUI() {

    }
}
