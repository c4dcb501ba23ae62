/*
 * Keeps a list of contents and lets each one choose its layout and fill its own view. The layout
 * resource id doubles as the view type, so onCreateViewHolder can inflate it directly, and binding
 * hands the holder back to the content at that position.
 */
package cyrivik.loadingrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cyrivik.loadingrecyclerview.content.BaseContent;
import cyrivik.loadingrecyclerview.content.ContentViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows contents of any kind: each item's view type is its content's layout.
 */
public class FlexibleContentAdapter extends RecyclerView.Adapter<ContentViewHolder> {
    private final List<BaseContent> mContents = new ArrayList<BaseContent>();

    public void addContent(BaseContent content) {
        // Nothing is notified here, so the list shows new items only once notifyDataSetChanged
        // runs or the adapter is set again.
        mContents.add(content);
    }

    @Override
    public int getItemViewType(int position) {
        return mContents.get(position).getViewLayout();
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        BaseContent content = mContents.get(position);
        // init fills the views before bindViewHolder sets the tap listener.
        content.init(holder);
        content.bindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mContents.size();
    }
}
