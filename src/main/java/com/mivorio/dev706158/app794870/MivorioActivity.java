package com.mivorio.dev706158.app794870;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.LinearLayout;

/**
 * Base of the app's screens: applies the screen's theme, and from setupActivity() its layout,
 * title, page-view log and banner; menu items a screen leaves go to MenuActionHandler.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, which builds the window and decor from it.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        // Paired with the decrement in onDestroy. A recreated screen decrements and then
        // increments again, so the count stays balanced.
        MivorioApplication.getInstance().openScreens++;
    }

    /**
     * Called by each screen from onCreate, before it looks up its views.
     */
    protected void setupActivity() {
        initLayout();
        setTitle(getActivityTitle());
        AnalyticsTracker.logPageView(getActivityTitleText());
        // Both must hold. The base showsBanner answers false, so only screens that override it get
        // the banner here.
        if (shouldShowAd() && showsBanner()) {
            // The layout may lack this container. findViewById then returns null, and
            // AdHelper.show returns without doing anything.
            AdHelper.show(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSize.Type.BANNER);
        }
    }

    public int getThemeResId() {
        return MenuActionHandler.resolveTheme(this);
    }

    protected boolean isDetailLayout() {
        return false;
    }

    /**
     * Whether this base puts the banner into the screen's ad container; screens that hand the
     * container to AdHelper themselves answer false.
     */
    protected boolean showsBanner() {
        return false;
    }

    protected abstract void initLayout();

    public abstract String[] getActivityClassNames();

    /**
     * The screen's name in the page-view log.
     */
    protected abstract String getActivityTitleText();

    protected abstract String getActivityTitle();

    protected abstract boolean shouldShowAd();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuActionHandler.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen destroyed to be recreated (a rotation) is not closed.
        if (--MivorioApplication.getInstance().openScreens == 0 && isFinishing()) {
            AnalyticsTracker.endSession();
        }
    }
}
