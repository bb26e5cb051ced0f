/*
 * Splits each column gap between its two neighbouring cells so every cell loses the same width and
 * the outer edges stay flush; each item is taken to span one column.
 */
package com.prinolix.qrcode.guizhou.panzhou.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Even gaps between the cells of a grid of spanCount columns. */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int rowSpace;
    private final int colSpace;

    public GridSpaceItemDecoration(int spanCount, int rowSpace, int colSpace) {
        this.spanCount = spanCount;
        this.rowSpace = rowSpace;
        this.colSpace = colSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Example with 3 columns and colSpace 30: left/right come out 0/20, 10/10, 20/0, so each
        // cell loses 20 and each inner gap is 30.
        outRect.left = column * colSpace / spanCount;
        outRect.right = colSpace - (column + 1) * colSpace / spanCount;
        // Only rows after the first get a top gap.
        if (position >= spanCount) outRect.top = rowSpace;
    }
}
