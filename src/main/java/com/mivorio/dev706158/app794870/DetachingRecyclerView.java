/*
 * A RecyclerView that removes its adapter when detached from its window, with constructors that
 * only forward to RecyclerView.
 */
package com.mivorio.dev706158.app794870;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(final Context context) {
        super(context);
    }

    public DetachingRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // Passing true makes RecyclerView remove and recycle its current item views, so neither
        // they nor the adapter stay attached after detach.
        swapAdapter(null, true);
    }

}
