/*
 * Chooses how many grid columns a RecyclerView shows, keeping each column close to the width it
 * would have if the whole screen were split into the default count. The span count is worked out
 * when the layout manager is attached to a window. If the RecyclerView has not been measured yet,
 * a one-shot global layout listener runs the calculation again after the next layout pass. The
 * spanCount field mirrors every value passed to setSpanCount, and the recalculation always starts
 * from it.
 */
package com.mivorio.dev623845.app678736;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Weak so the layout manager does not keep a detached RecyclerView alive. It is empty before
     * attach and after detach, and computeSpanCount then just returns its argument.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    protected final int computeSpanCount(int defaultSpanCount) {
        RecyclerView recyclerView = recyclerViewRef.get();

        if (recyclerView == null) {
            return defaultSpanCount;
        }

        // Each call that finds a zero width registers a new SpanCountUpdater.
        if (recyclerView.getWidth() == 0) {
            // Layout isn't complete, so wait for the next layout before calling once again.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return defaultSpanCount;
        }

        Context context = recyclerView.getContext();

        if (ScreenUtils.isLargeScreen(context)) {
            int recyclerViewWidth = recyclerView.getWidth();
            // Example: screen 1200 px and default 2 gives an ideal width of 600 px. A 1100 px
            // RecyclerView then tries 2 columns (550, delta 50) and 3 columns (366, delta 234).
            // Delta grows, so the loop stops and 2 is kept.
            int idealColumnWidth = ScreenUtils.getScreenWidth(context)/defaultSpanCount;

            int smallestDelta = Integer.MAX_VALUE;
            int bestSpanCount = defaultSpanCount;
            int previousDelta = Integer.MAX_VALUE;

            // At most nine counts are tried, from defaultSpanCount to defaultSpanCount + 8. A
            // delta equal to the best so far neither wins nor stops the loop.
            for (int i = 0; i < 9; i++) {
                int tryColumnCount = defaultSpanCount + i;
                int delta = Math.abs(recyclerViewWidth / tryColumnCount - idealColumnWidth);

                if (delta < smallestDelta) {
                    smallestDelta = delta;
                    bestSpanCount = tryColumnCount;
                }
                else if (delta > previousDelta) {
                    // getting further away from optimal, stop
                    break;
                }

                previousDelta = delta;
            }

            return bestSpanCount;
        }

        return defaultSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerViewRef = new WeakReference<>(view);
        // The stored reference must be set before this call, or computeSpanCount would see no
        // RecyclerView and return the input unchanged.
        setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler)
    {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int count) {
        super.setSpanCount(count);
        spanCount = count;
    }

    @SuppressWarnings("deprecation")
    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout()
        {
            // Below API 16 only the older removeGlobalOnLayoutListener name exists. Removing the
            // listener first makes it fire once per registration.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            else
            {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Assumes the RecyclerView still uses a GridLayoutManager; any other manager makes
            // this cast throw.
            GridLayoutManager layoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
            layoutManager.setSpanCount(computeSpanCount(spanCount));
        }
    }
}
