/*
 * Decoration that pads each side of every grid cell by the same amount. Neighbouring cells are
 * therefore one full spacing apart, and the outer edges get half of it.
 */
package com.mivorio.dev623845.app678736;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces grid cells by the given number of dp: half of it on each side of every cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float dp) {
        // The dp value is converted to pixels for this display, halved, then rounded. For example,
        // 8 dp at density 2 gives 16 px, so each side gets 8 px.
        this.halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every side of every cell gets the same offset, whatever its position or span.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
