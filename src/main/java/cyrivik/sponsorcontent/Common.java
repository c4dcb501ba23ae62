/*
 * Holds shared constants for the YouTube video lookup and two helpers: one turns an ISO-8601
 * duration string into milliseconds, and the other loads an image into an ImageView through
 * Picasso, trying cached data before the network.
 */
package cyrivik.sponsorcontent;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import org.joda.time.Period;

public class Common {

    public static String APP_NAME = "tv-online-2017";
    public static final String BLANK = "";

    public static final String URI_ENCODING_FORMAT = "UTF-8";

    /** GET DATA FROM YOUTUBE API */
    public static final String API_SEARCH_QUERY_TEXT = "{searchQuery}";
    public static final long YOUTUBE_API_MAX_RESULT = 20;//MAX RESULTS RETURN
    public static final String YOUTUBE_SEARCH_TRENDING_PART = "snippet,contentDetails,statistics,status";
    /**
     * Field mask for partial responses, so only the listed parts of each video, plus
     * nextPageToken, come back from the API.
     */
    public static final String YOUTUBE_GET_VIDEO_FIELDS = "items(contentDetails(duration,licensedContent),id,snippet(channelId,channelTitle,thumbnails(high/url,medium/url),title),status/embeddable),nextPageToken";

    /**
     * Joda parses the ISO-8601 period and converts it using standard unit lengths, so "PT1M30S"
     * gives 60000 + 30000 = 90000. A period holding years or months cannot be converted this way,
     * and Joda throws.
     */
    public static long parsePeriodToMilisecondTime(String time){
        Period period = Period.parse(time);
        return period.toStandardDuration().getMillis();
    }


    public static void loadImage(final Context context, final String uri, final ImageView imageView){
        // A null or blank uri leaves the image view untouched.
        if(uri == null || uri.equals(Common.BLANK))
            return;
        // The first attempt is offline, so only Picasso's disk cache can satisfy it; on failure
        // the callback reloads from the network without reading that cache. Neither attempt reads
        // or writes the memory cache.
        Picasso.with(context)
                .load(uri)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.i("Picasso", "LoadedImageFromCached");
                    }

                    @Override
                    public void onError() {
                        Picasso.with(context)
                                .load(uri)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .into(imageView);
                    }
                });
    }
}
