/*
 * Stand-in for the YouTube Android Player API (see YouTubeBaseActivity): a view whose player plays
 * nothing. It answers initialize later on the main thread, as the YouTube app's service does, and
 * keeps the id its player was last cued.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {
    private String mCuedVideoId;

    /**
     * No context check here; the real view requires a YouTubeBaseActivity context.
     */
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (developerKey == null || developerKey.isEmpty()) {
                    listener.onInitializationFailure(YouTubePlayerView.this,
                            YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                    return;
                }
                listener.onInitializationSuccess(YouTubePlayerView.this, new YouTubePlayer() {
                    @Override
                    public void cueVideo(String videoId) {
                        mCuedVideoId = videoId;
                    }
                }, false);
            }
        });
    }

    /**
     * Exists only in this stub.
     */
    public String getCuedVideoId() {
        return mCuedVideoId;
    }
}
