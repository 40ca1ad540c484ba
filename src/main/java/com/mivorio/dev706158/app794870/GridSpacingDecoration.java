/*
 * Gives every grid item the same margin of half the spacing on each side, so two neighbours sit
 * one whole spacing apart while the grid's outer edge gets only half.
 */
package com.mivorio.dev706158.app794870;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces the grid's items evenly: half the spacing on each side of every item.
 */
final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    GridSpacingDecoration(final Context context, final float spacingDp) {
        // Converts dp to pixels for this display, then halves and rounds: 4dp at density 2.0 gives
        // 8px, so 4px per side.
        halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
                               final RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
