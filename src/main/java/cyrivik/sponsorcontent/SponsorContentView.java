/*
 * Shows a horizontal list of sponsor videos: it inflates a configurable layout and finds its
 * loading list, and loadData chains the block fetch into the YouTube lookup, adding one adapter
 * item per video. The two layout ids come from XML attributes and are read before inflation,
 * because initialize needs the container layout id and each item needs the item layout id.
 */
package cyrivik.sponsorcontent;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cyrivik.loadingrecyclerview.LoadingRecyclerView;
import cyrivik.loadingrecyclerview.adapter.FlexibleContentAdapter;
import cyrivik.loadingrecyclerview.itemdecoration.HorizontalDividerItem;
import cyrivik.sponsorcontent.content.VideoContent;
import cyrivik.sponsorcontent.model.Block;

import com.google.api.services.youtube.model.Video;

import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;

public class SponsorContentView extends LinearLayout {

    private int mContentLayoutId = R.layout.layout_sponsor_content;
    private int mContentItemLayoutId = R.layout.layout_content_item;

    private LoadingRecyclerView mListItem;
    private FlexibleContentAdapter mAdapter;

    /**
     * Only the constructors that take attributes inflate the layout and set up the list; this one
     * leaves mListItem and mAdapter unset.
     */
    public SponsorContentView(Context context) {
        super(context);
    }

    public SponsorContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initialize();
    }

    public SponsorContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initialize();
    }

    /**
     * A missing attribute falls back to the default layout. The TypedArray is recycled in finally,
     * so it is released even if reading throws.
     */
    private void initAttributes(Context context, AttributeSet attributeSet){
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attributeSet,
                R.styleable.SponsorContentView,
                0, 0);
        try {
            mContentLayoutId = a.getResourceId(R.styleable.SponsorContentView_layout, R.layout.layout_sponsor_content);
            mContentItemLayoutId = a.getResourceId(R.styleable.SponsorContentView_item_layout, R.layout.layout_content_item);
        } finally {
            a.recycle();
        }

    }

    private void initialize(){
        // Inflates with this view as parent, so the list is attached before initViewComponent
        // looks it up.
        inflate(getContext(), mContentLayoutId, this);
        initViewComponent();
    }

    public void initViewComponent(){
        // The search starts at the root of the whole view hierarchy, not at this view.
        mListItem = getRootView().findViewById(R.id.view_list_item);
        mListItem.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false));
        mListItem.setDivider(new HorizontalDividerItem(15));
        mAdapter = new FlexibleContentAdapter();
        mListItem.setAdapter(mAdapter);
    }
    /**
     * The YouTube lookup runs only after the block fetch succeeds, and a rejection from either
     * step reaches the fail callback. Each call adds to whatever the adapter already holds.
     */
    public Promise loadData(final String blockId){

        mListItem.showIndicator();
        return SponsorContent.getSponsorContent(blockId).
                then(new DonePipe<Block, List<Video>, Exception, Void>() {
                    @Override
                    public Promise<List<Video>, Exception, Void> pipeDone(Block result) {
                        return SponsorContent.getYoutubeSponsorContent(result);
                    }
                })
                .done(new DoneCallback<List<Video>>() {
                    @Override
                    public void onDone(List<Video> result) {
                        for(Video video: result){
                            // Each item uses the item layout id read from the attributes in place
                            // of its own layout.
                            mAdapter.addContent(new VideoContent(video){
                                @Override
                                public int getViewLayout() {
                                    return mContentItemLayoutId;
                                }
                            });
                        }
                        // The indicator is hidden once the videos arrive, or when loading fails.
                        mListItem.hideIndicator();
                        // The adapter is notified once, after all the videos have been added.
                        mAdapter.notifyDataSetChanged();
                    }
                })
                .fail(new FailCallback<Exception>() {
                    @Override
                    public void onFail(Exception result) {
                        mListItem.hideIndicator();
                    }
                });
    }
}
