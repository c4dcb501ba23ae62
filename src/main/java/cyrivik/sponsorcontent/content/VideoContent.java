/*
 * Wraps a YouTube API Video as a list item. The constructor copies the id, title, two thumbnail
 * URLs and a millisecond duration out of the video. bindViewHolder puts the medium thumbnail and
 * the title into the item layout, and a click opens PlaybackActivity for the id. The string fields
 * start empty and the duration starts at zero, so a null video or a null sub-object leaves those
 * defaults in place.
 */
package cyrivik.sponsorcontent.content;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cyrivik.loadingrecyclerview.content.BaseContent;
import cyrivik.loadingrecyclerview.content.ContentViewHolder;
import cyrivik.sponsorcontent.Common;
import cyrivik.sponsorcontent.R;
import cyrivik.sponsorcontent.activity.PlaybackActivity;

import com.google.api.services.youtube.model.Video;

public class VideoContent extends BaseContent {
    protected String mVideoId = "";
    protected String mVideoTitle = "";
    protected String mVideoImageUrl = "";
    protected String mVideoImageUrlHD = "";
    protected int mDuration = 0;

    public VideoContent(Video video) {
        // Each nested level is null-checked on its own, so a video with no snippet still keeps its
        // id and duration.
        if (video != null) {
            mVideoId = video.getId();
            if (video.getSnippet() != null) {
                mVideoTitle = video.getSnippet().getTitle();
                if (video.getSnippet().getThumbnails() != null) {
                    if (video.getSnippet().getThumbnails().getMedium() != null) {
                        mVideoImageUrl = video.getSnippet().getThumbnails().getMedium().getUrl();
                    }
                    if (video.getSnippet().getThumbnails().getHigh() != null) {
                        mVideoImageUrlHD = video.getSnippet().getThumbnails().getHigh().getUrl();
                    }
                }
            }
            if (video.getContentDetails() != null) {
                // contentDetails gives the duration as a period string. Common converts it to
                // milliseconds, and the value is then cast to int.
                mDuration = (int) Common.parsePeriodToMilisecondTime(video.getContentDetails().getDuration());
            }
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.layout_content_item;
    }

    @Override
    public void init(ContentViewHolder holder) {

    }

    @Override
    public void bindViewHolder(ContentViewHolder holder, int position) {
        super.bindViewHolder(holder, position);
        ImageView contentImage = holder.getItemView().findViewById(R.id.view_content_image);
        TextView contentTitle = holder.getItemView().findViewById(R.id.view_text_content_title);
        // This loads the medium thumbnail URL through Common, and the URL stays empty if the video
        // had no medium thumbnail.
        Common.loadImage(holder.getItemView().getContext(), mVideoImageUrl, contentImage);
        contentTitle.setText(mVideoTitle);
    }

    @Override
    public void onItemClick(View view) {
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from the view's context even when that
        // context is not an Activity.
        Intent playbackIntent = new Intent(view.getContext(), PlaybackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id is sent under PlaybackActivity's KEY_VIDEO_ID.
        playbackIntent.putExtra(PlaybackActivity.KEY_VIDEO_ID, getVideoId());
        view.getContext().startActivity(playbackIntent);
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getVideoTitle() {
        return mVideoTitle;
    }

    public String getVideoImageUrl() {
        return mVideoImageUrl;
    }

    public int getDuration() {
        return mDuration;
    }
}
