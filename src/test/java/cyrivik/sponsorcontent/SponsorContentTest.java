/*
 * Tests the library under Robolectric, covering the view, playback, the request promises, content
 * parsing and the promise helpers. Requests run on their own threads, so each test drives the main
 * looper through idleUntil and reads results only after a condition holds or a promise settles.
 * The static helpers that find items, titles, images and the indicator are shared with
 * SponsorContentExample.
 */
package cyrivik.sponsorcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.api.services.youtube.model.Video;

import cyrivik.sponsorcontent.activity.PlaybackActivity;
import cyrivik.sponsorcontent.model.Block;
import cyrivik.sponsorcontent.model.Content;
import cyrivik.sponsorcontent.promise.OnProcessPromise;
import cyrivik.sponsorcontent.promise.PromiseHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.jdeferred.DoneCallback;
import org.jdeferred.Promise;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * One test a job, against the stand-in server (stubs/server.py) and the stand-ins of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class SponsorContentTest {

    /**
     * Runs the main looper, moving the clock on for the other loopers' delayed messages, until done
     * answers true, for at most the given milliseconds.
     */
    static void idleUntil(Callable<Boolean> done, long millis) throws Exception {
        // The condition is checked before each pass, so one that is already true costs nothing. On
        // timeout this just returns, and the caller's assertions report the failure.
        long end = System.currentTimeMillis() + millis;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Gives real time to the request threads, which the looper clock does not move.
            Thread.sleep(20);
        }
    }

    /** The item views that the view's list shows. */
    static List<View> items(SponsorContentView view) {
        // Child 0 of the view_list_item container holds the item views; child 1 is the indicator.
        ViewGroup list = (ViewGroup) ((ViewGroup) view.findViewById(R.id.view_list_item)).getChildAt(0);
        List<View> items = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++)
            items.add(list.getChildAt(i));
        return items;
    }

    static String title(View item) {
        return ((TextView) item.findViewById(R.id.view_text_content_title)).getText().toString();
    }

    static boolean hasImage(View item) {
        // An item counts as having an image once its ImageView holds a drawable.
        return ((ImageView) item.findViewById(R.id.view_content_image)).getDrawable() != null;
    }

    static View indicator(SponsorContentView view) {
        return ((ViewGroup) view.findViewById(R.id.view_list_item)).getChildAt(1);
    }

    private SponsorContentView loadHome(Robolectric.AttributeSetBuilder attrs) throws Exception {
        SponsorContent.init("test-key");
        final SponsorContentView view = new SponsorContentView(Robolectric.setupActivity(Activity.class), attrs.build());
        view.loadData("home");
        // Checked at once: loadData must show the indicator before any looper runs.
        assertEquals(View.VISIBLE, indicator(view).getVisibility());
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<View> items = items(view);
                // Waits for the first two images only, since the data gives the third video no
                // thumbnail.
                return items.size() == 3 && hasImage(items.get(0)) && hasImage(items.get(1));
            }
        }, 10000);
        return view;
    }

    /** Runs the loopers until the promise settles, and returns it. */
    private Promise<?, ?, ?> settled(final Promise<?, ?, ?> promise) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !promise.isPending();
            }
        }, 10000);
        return promise;
    }

    @SuppressWarnings("unchecked")
    private <T> T result(final Promise<T, ?, ?> promise) throws Exception {
        // A one-element array lets the anonymous callback hand its value out.
        final Object[] result = new Object[1];
        promise.done(new DoneCallback<T>() {
            @Override
            public void onDone(T done) {
                result[0] = done;
            }
        });
        // A promise that is still pending after the wait, or that was rejected, fails here instead
        // of returning null.
        assertTrue(settled(promise).isResolved());
        return (T) result[0];
    }

    @Test
    public void loadDataShowsEachVideoWithTitleAndThumbnail() throws Exception {
        SponsorContentView view = loadHome(Robolectric.buildAttributeSet());
        List<View> items = items(view);
        assertEquals("Morning Run", title(items.get(0)));
        assertEquals("City Lights", title(items.get(1)));
        assertTrue(hasImage(items.get(0)) && hasImage(items.get(1)));
        // 15 pixels between neighbours, none before the first.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) items.get(0).getLayoutParams()).leftMargin);
        assertEquals(15, ((ViewGroup.MarginLayoutParams) items.get(1).getLayoutParams()).leftMargin);
        // The data gives this video no thumbnails: its title shows, with no image.
        assertEquals("Quiet Lake", title(items.get(2)));
        assertFalse(hasImage(items.get(2)));
        assertEquals(View.GONE, indicator(view).getVisibility());
    }

    @Test
    public void loadDataFailsAndHidesTheIndicatorWhenYoutubeRefuses() throws Exception {
        SponsorContent.init("");
        SponsorContentView view = new SponsorContentView(Robolectric.setupActivity(Activity.class), Robolectric.buildAttributeSet().build());
        // loadData returns its promise, so the test waits on it directly instead of polling the
        // view.
        assertTrue(settled(view.loadData("home")).isRejected());
        assertEquals(View.GONE, indicator(view).getVisibility());
        assertTrue(items(view).isEmpty());
    }

    @Test
    public void customLayoutsAreInflated() throws Exception {
        SponsorContentView view = loadHome(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.layout, "@layout/test_sponsor_content")
                .addAttribute(R.attr.item_layout, "@layout/test_content_item"));
        // Tags set in the custom layouts show which layout was inflated.
        assertEquals("test list", view.findViewById(R.id.view_list_item).getTag());
        for (View item : items(view))
            assertEquals("test item", item.getTag());
        // Titles are still found by view_text_content_title, so a custom item layout must keep
        // that id.
        assertEquals("City Lights", title(items(view).get(1)));
    }

    @Test
    public void tapStartsPlaybackWithTheVideoId() throws Exception {
        SponsorContentView view = loadHome(Robolectric.buildAttributeSet());
        items(view).get(1).performClick();
        // The view's context is the Activity, whose shadow records the started intent.
        Intent intent = shadowOf((Activity) view.getContext()).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("vidBravo002", intent.getStringExtra(PlaybackActivity.KEY_VIDEO_ID));
    }

    private String play(String key) {
        SponsorContent.init(key);
        // Playback takes the video id from the intent's KEY_VIDEO_ID extra.
        Intent intent = new Intent().putExtra(PlaybackActivity.KEY_VIDEO_ID, "vidAlpha001");
        PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class, intent).setup().get();
        // Runs the posted player initialization, so any cue has happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        Window window = activity.getWindow();
        // Both window settings are asserted whether or not the key works.
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        return ((YouTubePlayerView) activity.findViewById(R.id.view_youtube_player)).getCuedVideoId();
    }

    @Test
    public void playbackCuesTheVideoOnceThePlayerIsReady() {
        assertEquals("vidAlpha001", play("test-key"));
        // An empty key must leave the player uncued.
        assertNull(play(""));
        // ShadowLog keeps the logs of both plays, so this only asks that one of them logged under
        // YoutubePlayerView.
        assertFalse(ShadowLog.getLogsForTag("YoutubePlayerView").isEmpty());
    }

    @Test
    public void getSponsorContentResolvesTheBlock() throws Exception {
        Block block = result(SponsorContent.getSponsorContent("news"));
        assertEquals("News", block.getTitle());
        assertEquals("list", block.getType());
        assertFalse(block.isActive());
        assertEquals(2, block.getContents().size());
        assertEquals("vidEcho0005", block.getContents().get(1).getContentId());
        assertEquals("harbour", block.getContents().get(1).getFilterKeyword());

        // The test expects a 404 for an unknown block. It waits for the HTTPRequest log, which
        // carries the status, then checks that the promise was rejected.
        Promise<Block, Exception, Void> unknown = SponsorContent.getSponsorContent("missing");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowLog.getLogsForTag("HTTPRequest").isEmpty();
            }
        }, 10000);
        assertTrue(ShadowLog.getLogsForTag("HTTPRequest").get(0).msg.contains("404"));
        assertTrue(unknown.isRejected());
    }

    @Test
    public void getYoutubeSponsorContentResolvesTheVideosInOrder() throws Exception {
        SponsorContent.init("test-key");
        assertEquals("test-key", SponsorContent.getAPIKey());
        // org.json accepts unquoted names and values, so this short form parses.
        Block block = new Block(new JSONObject("{contents: [{contentId: vidDelta004}, {contentId: vidAlpha001}]}"));
        // Results come back in the block's order, not sorted by id.
        List<Video> videos = result(SponsorContent.getYoutubeSponsorContent(block));
        assertEquals(2, videos.size());
        assertEquals("vidDelta004", videos.get(0).getId());
        assertEquals("Night Market", videos.get(0).getSnippet().getTitle());
        assertEquals("vidAlpha001", videos.get(1).getId());
        // A block without contents resolves to an empty list.
        assertTrue(result(SponsorContent.getYoutubeSponsorContent(new Block(new JSONObject("{contents: []}")))).isEmpty());
    }

    @Test
    public void contentKindFollowsTheIdPrefix() throws Exception {
        // Each case pairs an id with the one kind it must be: UC and UU are channels, PL is a
        // playlist, and anything else, even an empty id, is a video.
        String[][] cases = {{"UCx", "channel"}, {"UUx", "channel"}, {"PLx", "playlist"}, {"vidAlpha001", "video"}, {"", "video"}};
        for (String[] c : cases) {
            Content content = new Content(new JSONObject().put("contentId", c[0]));
            // The id is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1].equals("channel"), content.isChannel());
            assertEquals(c[0], c[1].equals("playlist"), content.isPlaylist());
            assertEquals(c[0], c[1].equals("video"), content.isVideo());
        }
    }

    @Test
    public void periodParsesToMilliseconds() {
        // 4 minutes 13 seconds is 4 × 60 + 13 = 253 seconds, or 253000 ms.
        assertEquals(253000, Common.parsePeriodToMilisecondTime("PT4M13S"));
    }

    @Test
    public void promisesSettleOnceAndJoin() throws Exception {
        Promise<String, String, Void> first = PromiseHelper.create(new OnProcessPromise<String, String, Void>() {
            @Override
            public void onProcess() {
                resolve("a");
                // A second resolve must be ignored, so the first value, "a", stays.
                resolve("b");
            }
        });
        assertEquals("a", result(first));
        Promise<String, String, Void> second = PromiseHelper.create(new OnProcessPromise<String, String, Void>() {
            @Override
            public void onProcess() {
                resolve("c");
            }
        });
        // parallel keeps argument order, so index 1 holds second's result, "c".
        assertEquals("c", result(PromiseHelper.parallel(first, second)).get(1).getResult());
        // With no process nothing ever settles it, so it stays pending.
        assertTrue(PromiseHelper.create(null).isPending());
    }
}
