/*
 * Base activity for dashboard screens, where subclasses decide through two abstract hooks whether
 * the action bar is hidden and whether a banner ad is shown. When the action bar stays visible,
 * onCreate finds this activity's position in the navigation list by matching its full class name.
 * The options menu combines an inflated menu resource with a share item added in code. Selecting
 * share starts a share intent, and every other item goes to MenuActionHandler before falling back
 * to the superclass.
 */
package com.mivorio.dev706158.app794870;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity
{
    private ImageView backgroundImage;
    /**
     * Stays -1 when the action bar is hidden or when no navigation entry matches this class.
     */
    int activityIndex = -1;

    protected abstract boolean shouldShowAd();
    protected abstract boolean shouldHideActionBar();

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar())
        {
            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null)
            {
                actionBar.hide();
            }
        }
        else
        {
            // Each entry is compared against the full class name, e.g. with package
            // "com.mivorio.dev706158.app794870" the entry "MainActivity" at index 2 matches only a
            // class named "com.mivorio.dev706158.app794870.MainActivity", giving index 2.
            if (activityIndex == -1)
            {
                // Find this activity's position among the navigation entries
                String[] navigationArray = getActivityClassNames();
                String classname = this.getClass().getName();
                String packagePrefix = getPackageName() + ".";

                for (int i = 0, len = navigationArray.length; i < len; ++i)
                {
                    if (classname.equals(packagePrefix + navigationArray[i]))
                    {
                        activityIndex = i;
                        break;
                    }
                }
            }
        }

        if(shouldShowAd())
        {
            // findViewById searches the current content view, so the layout must already be set by
            // this point.
            LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);

            AdHelper.show(this, contentAdLayout, AdSize.Type.BANNER);
        }

        // Called on every creation, whether or not an ad was shown above.
        AdHelper.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();

        if (menuInflater != null)
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);

        // Added after inflation with the same R.id.share that onOptionsItemSelected checks, so the
        // click is handled there.
        MenuItem share = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);

        if (share != null)
        {
            share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (share != null)
            {
                share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                share.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(backgroundImage != null)
        {
            // Clearing both drawables drops the view's references to its images before the field
            // itself is released.
            backgroundImage.setImageDrawable(null);

            //noinspection deprecation
            backgroundImage.setBackgroundDrawable(null);

            backgroundImage = null;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        switch (menuItem.getItemId())
        {
            case R.id.share:
            {
                startActivity(FeatureCheck.createShareIntent(this));

                break;
            }
            default:
            {
                // The superclass is consulted only when MenuActionHandler reports it did not
                // handle the item.
                return MenuActionHandler.handleMenuItem(this, menuItem) || super.onOptionsItemSelected(menuItem);
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
