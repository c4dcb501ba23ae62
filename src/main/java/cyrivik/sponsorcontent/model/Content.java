package cyrivik.sponsorcontent.model;

import cyrivik.request.model.RequestModel;

import org.json.JSONObject;

public class Content extends RequestModel {
    public static String MODEL_NAME = "content";

    /**
     * contentId starting with "UC" or "UU" is a channel;
     * contentId starting with "PL" is a playlist;
     * any other contentId is a video.
     */
    private String mContentId;
    private String mFilterKeyword;

    public Content(int id) {
        super(id);
    }

    public Content(JSONObject data) {
        super(data);
    }

    public String getContentId() {
        return mContentId;
    }

    public String getFilterKeyword() {
        return mFilterKeyword;
    }

    /**
     * mContentId must be set first, since a null id throws NullPointerException.
     */
    public boolean isChannel() {
        return mContentId.startsWith("UC") || mContentId.startsWith("UU");
    }

    public boolean isPlaylist() {
        return mContentId.startsWith("PL");
    }

    /**
     * Any id that is neither a channel nor a playlist counts as a video, including an empty id.
     */
    public boolean isVideo() {
        return !isChannel() && !isPlaylist();
    }
}
