package com.mivorio.dev706158.app794870;

import android.os.Bundle;

/**
 * Base of the list screens such as the dashboards: their layout, with its list and ad container,
 * is set by the time super.onCreate returns.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the theme is applied and the screen counted before the
        // layout is set.
        setupActivity();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.photo_index_main);
    }
}
