/*
 * Holds one inflated item view and hands it to contents through getItemView.
 */
package cyrivik.loadingrecyclerview.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ContentViewHolder extends RecyclerView.ViewHolder {
    public ContentViewHolder(View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }
}
