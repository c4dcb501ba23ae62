/*
 * Stand-in for the support library's LinearLayoutManager (see RecyclerView): it keeps the
 * orientation that RecyclerView lays its items out in. reverseLayout is not supported.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    private final int mOrientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Unchecked here; the support library rejects invalid orientations.
        mOrientation = orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }
}
