/*
 * Fetches a sponsor block from the content API and then looks up its videos through the YouTube
 * Data API, exposing each step as a jdeferred Promise. init must run first: it stores the API key
 * and builds the one shared YouTube client that the video lookup uses, and the key is read back
 * through getAPIKey. getSponsorContent resolves with the parsed Block. getYoutubeSponsorContent
 * takes that Block, joins its content ids and resolves with the matching videos, running the
 * blocking client call on an AsyncTask.
 */
package cyrivik.sponsorcontent;

import cyrivik.request.request.HTTPRequest;
import cyrivik.request.request.RequestParams;
import cyrivik.sponsorcontent.callback.BlockCallback;
import cyrivik.sponsorcontent.model.Block;
import cyrivik.sponsorcontent.model.Content;
import cyrivik.sponsorcontent.promise.OnProcessPromise;
import cyrivik.sponsorcontent.promise.PromiseHelper;

import android.os.AsyncTask;

import com.android.volley.VolleyError;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jdeferred.Promise;

public class SponsorContent {
    /**
     * Shared client built by init. If it is still null when a lookup runs, the call inside the try
     * throws and the promise is rejected with that exception.
     */
    static YouTube youtube;

    /** SponsorContent API request */
    //REQUEST URL
    private static final String BASE_URL = "http://content-api.example/v1/block/{blockId}";

    /** Youtube API request */
    private static final String YOUTUBE_BASE_URL = "https://www.googleapis.com/youtube/v3/videos?part=snippet%2CcontentDetails%2Cstatistics%2Cstatus&id={VIDEO_ID}&maxResults=20&fields=items(contentDetails(duration%2ClicensedContent)%2Cid%2Csnippet(channelId%2CchannelTitle%2Cthumbnails(high%2Furl%2Cmedium%2Furl)%2Ctitle)%2Cstatus%2Fembeddable)%2CnextPageToken&key={API_KEY}";
    static String API_KEY = "";

    //YOUTUBE CLIENT SETTING
    @SuppressWarnings("deprecation")
    private static HttpTransport HTTP_TRANSPORT = AndroidHttp.newCompatibleTransport();
    /**
     * Adds nothing to outgoing requests; each video list request carries only the key set on it.
     */
    private static HttpRequestInitializer HTTP_CREDENTIAL = new HttpRequestInitializer() {
        @Override
        public void initialize(HttpRequest httpRequest) throws IOException {

        }
    };

    /**
     * Each call replaces the key, but the client is built only on the first call, so later calls
     * keep using that first client.
     */
    public static void init(String youtubeApiKey){
        API_KEY = youtubeApiKey;
        if (youtube == null) {
            youtube = new YouTube.Builder(HTTP_TRANSPORT, new GsonFactory(), HTTP_CREDENTIAL)
                    .setApplicationName("SponsorContent")
                    .build();
        }
    }


    /**
     * The promise resolves with the Block that BlockCallback passes to callback. On a Volley error
     * the base class handles the error first, and then the promise is rejected with it.
     */
    public static Promise<Block, Exception, Void> getSponsorContent(final String blockId){

        return PromiseHelper.create(new OnProcessPromise<Block, Exception, Void>() {
            @Override
            public void onProcess() {
                String uri = BASE_URL.replace("{blockId}", blockId);
                HTTPRequest.get(uri, new RequestParams().put("populate", "contents"), new BlockCallback() {
                    @Override
                    public void callback(Block response) {
                        resolve(response);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        reject(error);
                    }
                });
            }
        });
    }

    /**
     * When the block has no contents, this resolves with an empty list and makes no network call.
     * Otherwise it makes a single videos.list request covering all the content ids.
     */
    public static Promise<List<Video>, Exception, Void> getYoutubeSponsorContent(final Block block){
        return PromiseHelper.create(new OnProcessPromise<List<Video>, Exception, Void>() {
            @Override
            public void onProcess() {
                // Comma-separated list of video ids
                String videoIds = Common.BLANK;
                // A block with no contents has no videos to look up.
                if (block.getContents().isEmpty()) {
                    resolve(new ArrayList<Video>());
                    return;
                }
                // Builds "id1,id2," and then drops the trailing comma, so ids a and b give "a,b".
                for(Content content: block.getContents())
                    videoIds += content.getContentId() + ",";
                videoIds = videoIds.substring(0, videoIds.length() -1);

                // The YouTube client call blocks, so it runs on a background thread. onPostExecute
                // settles the promise on the main thread.
                new AsyncTask<String, Void, VideoListResponse>(){
                    // Set only when the request fails; onPostExecute checks it to choose between
                    // reject and resolve.
                    private Exception mError;

                    @Override
                    protected VideoListResponse doInBackground(String... strings) {
                        // On any failure the error is printed and kept for onPostExecute, which
                        // rejects with it.
                        VideoListResponse response = new VideoListResponse();
                        try{
                            // One videos.list request with the shared part and field constants and
                            // at most 20 results; the id filter is the joined string that execute
                            // passes in as strings[0].
                            YouTube.Videos.List videoObj = youtube.videos().list(Common.YOUTUBE_SEARCH_TRENDING_PART);
                            videoObj.setFields(Common.YOUTUBE_GET_VIDEO_FIELDS);
                            videoObj.setKey(API_KEY);
                            videoObj.setMaxResults(Common.YOUTUBE_API_MAX_RESULT);
                            videoObj.setId(strings[0]);
                            response = videoObj.execute();
                        }catch (Exception e){
                            e.printStackTrace();
                            mError = e;
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(VideoListResponse videoListResponse) {
                        super.onPostExecute(videoListResponse);
                        if (mError != null)
                            reject(mError);
                        else
                            resolve(videoListResponse.getItems());
                    }
                }.execute(videoIds);
            }
        });
    }

    /**
     * Returns what init stored, or the empty string before init; PlaybackActivity uses it to
     * initialize the player.
     */
    public static String getAPIKey(){
        return API_KEY;
    }
}
