/*
 * Gives every item but the first a left offset of mSize pixels, leaving a gap between neighbours.
 */
package cyrivik.loadingrecyclerview.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves mSize pixels between neighbouring items of a horizontal list.
 */
public class HorizontalDividerItem extends RecyclerView.ItemDecoration {
    private final int mSize;

    public HorizontalDividerItem(int size) {
        mSize = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets 0, and with mSize 15 position 2 gets a left offset of 15. A view with no
        // adapter position gives -1 and so no offset.
        outRect.set(parent.getChildAdapterPosition(view) > 0 ? mSize : 0, 0, 0, 0);
    }
}
