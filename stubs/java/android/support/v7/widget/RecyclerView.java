/*
 * Stand-in for the support library's RecyclerView, which no registry here serves: a small working
 * replacement with only the members this project calls. It shows every item of its adapter in a
 * LinearLayout, in the layout manager's orientation, each spaced by the decorations' offsets. No
 * recycling, scrolling or animation.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    private Adapter mAdapter;
    private final List<ItemDecoration> mDecorations = new ArrayList<ItemDecoration>();

    public RecyclerView(Context context) {
        super(context);
    }

    public void setLayoutManager(LayoutManager layout) {
        // Any layout manager but LinearLayoutManager throws ClassCastException here; the support
        // library accepts every LayoutManager.
        setOrientation(((LinearLayoutManager) layout).getOrientation());
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        showItems();
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        adapter.mRecyclerView = this;
        // Rebuilds all item views at once; the support library only schedules a layout.
        showItems();
    }

    public int getChildAdapterPosition(View child) {
        return indexOfChild(child);
    }

    /** Shows every item of the adapter, each with the layout's margins plus the decorations' offsets. */
    @SuppressWarnings("unchecked")
    private void showItems() {
        removeAllViews();
        for (int i = 0; mAdapter != null && i < mAdapter.getItemCount(); i++) {
            ViewHolder holder = mAdapter.onCreateViewHolder(this, mAdapter.getItemViewType(i));
            mAdapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
            MarginLayoutParams params = (MarginLayoutParams) holder.itemView.getLayoutParams();
            for (ItemDecoration decor : mDecorations) {
                Rect offsets = new Rect();
                decor.getItemOffsets(offsets, holder.itemView, this, new State());
                // Offsets are added into the item's margins here, where the tests read them; the
                // support library keeps them apart from the layout params.
                params.setMargins(params.leftMargin + offsets.left, params.topMargin + offsets.top,
                        params.rightMargin + offsets.right, params.bottomMargin + offsets.bottom);
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) mRecyclerView.showItems();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class LayoutManager {
    }

    public static class State {
    }
}
