/*
 * Plays a YouTube video full screen. The video id arrives in the launching intent under
 * KEY_VIDEO_ID, and the player view is initialized with the key stored by SponsorContent.init.
 * Initialization finishes asynchronously, so whichever of the success callback and play runs
 * second finds both the id and the ready flag set, and cues the video.
 */
package cyrivik.sponsorcontent.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import cyrivik.sponsorcontent.Common;
import cyrivik.sponsorcontent.R;
import cyrivik.sponsorcontent.SponsorContent;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class PlaybackActivity extends YouTubeBaseActivity {

    public static final String KEY_VIDEO_ID = "videoId";
    private String PLAYER_URI = "https://storage.googleapis.com/staging.youtubeapis-1183.appspot.com/youtube_player.html";

    private YouTubePlayerView mYoutubePlayerView;
    private YouTubePlayer mYoutubePlayer;

    private boolean isInitializeDone = false;
    private String mVideoId = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, which is why these window
        // calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_playback);
        initialize();
        play();
    }

    private void initialize(){
        mYoutubePlayerView = findViewById(R.id.view_youtube_player);
        mYoutubePlayerView.initialize(SponsorContent.getAPIKey(), new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                // The player is kept only when it is not a restored one, but the id is cued on the
                // callback's player either way.
                if (!wasRestored)
                    mYoutubePlayer = youTubePlayer;
                isInitializeDone = true;
                if(!mVideoId.equals(Common.BLANK))
                    youTubePlayer.cueVideo(mVideoId);

            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                Log.e("YoutubePlayerView", "InitializeFailure");
                isInitializeDone = false;
            }
        });
    }

    private void play(){
        mVideoId = getIntent().getStringExtra(KEY_VIDEO_ID);
        // If the player is not ready yet, the id stays in mVideoId and the success callback cues
        // it later.
        if(isInitializeDone) mYoutubePlayer.cueVideo(mVideoId);
    }
}
