/*
 * Base of one list item. A subclass names the layout to inflate, fills the holder's views in init
 * and handles taps, while bindViewHolder, called after init, routes a tap on the item view to
 * onItemClick.
 */
package cyrivik.loadingrecyclerview.content;

import android.view.View;

/**
 * One item of a FlexibleContentAdapter: its layout, how it fills its view, and what a tap does.
 */
public abstract class BaseContent {
    public abstract int getViewLayout();

    public abstract void init(ContentViewHolder holder);

    public abstract void onItemClick(View view);

    /**
     * Makes a tap on the item's view call onItemClick.
     */
    public void bindViewHolder(ContentViewHolder holder, int position) {
        // Replaces any earlier listener on the same view.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(view);
            }
        });
    }
}
