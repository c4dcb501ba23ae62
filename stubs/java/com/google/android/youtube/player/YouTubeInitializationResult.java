/*
 * Stand-in for the YouTube Android Player API (see YouTubeBaseActivity): why a player could not
 * be initialized.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /**
     * Only one value here; the real enum has many.
     */
    DEVELOPER_KEY_INVALID
}
