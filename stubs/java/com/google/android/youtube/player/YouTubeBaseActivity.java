/*
 * Stand-in for the YouTube Android Player API, whose jar no registry here serves and whose player
 * is a service of the YouTube app: the base activity of a screen that holds a YouTubePlayerView.
 */
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Empty here; the real class runs its players' lifecycle.
 */
public class YouTubeBaseActivity extends Activity {
}
