/*
 * Runs the library end to end as a host would, driven by system properties. It loads a block into
 * a SponsorContentView, runs Robolectric's loopers until the list has loaded, and prints the
 * indicator state and each item's title and image. Given a tap number, it clicks that item and
 * starts the playback activity from the intent the tap records. It then waits for the player to be
 * cued and prints the window flags and the cued id.
 */
package cyrivik.sponsorcontent;

import static cyrivik.sponsorcontent.SponsorContentTest.hasImage;
import static cyrivik.sponsorcontent.SponsorContentTest.idleUntil;
import static cyrivik.sponsorcontent.SponsorContentTest.indicator;
import static cyrivik.sponsorcontent.SponsorContentTest.items;
import static cyrivik.sponsorcontent.SponsorContentTest.title;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.youtube.player.YouTubePlayerView;

import cyrivik.sponsorcontent.activity.PlaybackActivity;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host app's part, with Robolectric as the host: shows a block in a SponsorContentView and,
 * given a tap number, plays that item. Not part of the default test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class SponsorContentExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A key system property, when set, replaces the default key for the requests and the
        // player that follow.
        SponsorContent.init(System.getProperty("key", "example-key"));
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet();
        // Only when item_layout is set does the view get a custom item layout, named without the
        // @layout/ prefix.
        if (System.getProperty("item_layout") != null)
            attrs.addAttribute(R.attr.item_layout, "@layout/" + System.getProperty("item_layout"));
        final SponsorContentView view = new SponsorContentView(activity, attrs.build());
        activity.setContentView(view);
        view.loadData(System.getProperty("block", "home"));
        // Printed right after loadData, before any looper runs, so it shows the state loadData
        // leaves at once.
        System.out.println("indicator shown: " + (indicator(view).getVisibility() == View.VISIBLE));
        final long shown = System.currentTimeMillis();
        // Waits for the videos, then gives their thumbnails a moment.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return indicator(view).getVisibility() != View.VISIBLE && System.currentTimeMillis() > shown + 1500;
            }
        }, 10000);
        // Reached when the wait succeeds or its 10 seconds run out; the items are printed either
        // way.
        System.out.println("indicator shown: " + (indicator(view).getVisibility() == View.VISIBLE));
        List<View> items = items(view);
        for (int i = 0; i < items.size(); i++)
            System.out.println("item " + (i + 1) + ": " + title(items.get(i)) + (hasImage(items.get(i)) ? " [image]" : " [no image]"));

        // tap is 1-based: tap 2 clicks items.get(1). The default 0, or any number past the last
        // item, ends the run without tapping.
        int tap = Integer.parseInt(System.getProperty("tap", "0"));
        if (tap < 1 || tap > items.size())
            return;
        items.get(tap - 1).performClick();
        // Robolectric records the activity the click asked for instead of launching it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        System.out.println("tap starts " + intent.getComponent().getShortClassName() + " with videoId " + intent.getStringExtra(PlaybackActivity.KEY_VIDEO_ID));
        // Builds the playback activity with that same intent and moves it through its lifecycle,
        // as the system would.
        PlaybackActivity playback = Robolectric.buildActivity(PlaybackActivity.class, intent).setup().get();
        final YouTubePlayerView player = (YouTubePlayerView) playback.findViewById(R.id.view_youtube_player);
        // The player is cued only after initialization, which the looper runs later, so this waits
        // up to 2 seconds.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.getCuedVideoId() != null;
            }
        }, 2000);
        Window window = playback.getWindow();
        System.out.println("no title: " + window.hasFeature(Window.FEATURE_NO_TITLE)
                + ", full screen: " + ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0)
                + ", player cued: " + player.getCuedVideoId());
    }
}
