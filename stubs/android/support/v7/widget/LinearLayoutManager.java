/*
 * Stand-in for the Android support library's LinearLayoutManager (no registry here serves the
 * support library): RecyclerView lays its items out one per row.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    @Override
    int getSpanCount() {
        return 1;
    }
}
