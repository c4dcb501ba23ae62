/*
 * Stacks a RecyclerView and a ProgressBar in one FrameLayout. Calls that set up the list go
 * straight to the inner RecyclerView. The indicator is only shown or hidden over it, and it starts
 * gone, so callers show it when a load begins and hide it when the load ends or fails.
 */
package cyrivik.loadingrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A RecyclerView with a loading indicator over it.
 */
public class LoadingRecyclerView extends FrameLayout {
    private RecyclerView mRecyclerView;
    private ProgressBar mIndicator;

    public LoadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        // Added before the indicator, so the list is child 0 and the indicator, child 1, draws
        // over it.
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mIndicator = new ProgressBar(context);
        mIndicator.setVisibility(View.GONE);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setDivider(RecyclerView.ItemDecoration divider) {
        // Each call adds one more decoration, so calling it twice applies both offsets.
        mRecyclerView.addItemDecoration(divider);
    }

    public void showIndicator() {
        mIndicator.setVisibility(View.VISIBLE);
    }

    public void hideIndicator() {
        mIndicator.setVisibility(View.GONE);
    }
}
