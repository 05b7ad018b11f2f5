/*
 * Main screen of the app: it puts a navigation fragment into the drawer container and a home
 * fragment into the home container, then serves as their NavigationCallbacks target. The callbacks
 * it implements route each selection to the matching video, collection, about or search activity,
 * while choosing home resets the back stack and closes the drawer. The toolbar's navigation button
 * opens the drawer, and the share menu item hands a default text to ShareUtils.
 */
package com.zalnetix.thekiteshow.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.zalnetix.videoappshack.database.models.Collection;
import co.zalnetix.videoappshack.database.models.Video;

import com.zalnetix.thekiteshow.R;
import com.zalnetix.thekiteshow.ui.NavigationCallbacks;
import com.zalnetix.thekiteshow.ui.fragments.HomeFragment;
import com.zalnetix.thekiteshow.ui.fragments.NavigationFragment;
import com.zalnetix.thekiteshow.util.NetworkUtils;
import com.zalnetix.thekiteshow.util.ShareUtils;

import timber.log.Timber;

public class MainActivity extends AbstractActivity implements NavigationCallbacks {
    private static final String TAG = "MainActivity";
    /**
     * One gravity is shared by the shadow, openDrawer and closeDrawer so all three act on the same
     * edge; START is the left edge in left-to-right layouts and the right edge in right-to-left
     * ones.
     */
    public static final int DRAWER_GRAVITY = Gravity.START;

    public static void show(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Bind(R.id.main_drawer_container)
    protected ViewGroup drawerContainer;

    @Bind(R.id.main_content_container)
    protected ViewGroup contentContainer;

    @Bind(R.id.main_drawer_layout)
    protected DrawerLayout drawerLayout;

    /**
     * Both fragments are created with the activity object, before onCreate runs, and onCreate
     * places them into their containers.
     */
    private NavigationFragment mNavigationFragment = NavigationFragment.newInstance();
    private HomeFragment mHomeFragment = HomeFragment.newInstance();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; until then the three bound fields are null.
        ButterKnife.bind(this);

        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, DRAWER_GRAVITY);
        // Passing false adds no back stack entry and no custom animations for these initial
        // placements.
        replaceFragment(R.id.main_drawer_container, mNavigationFragment, "navigationFragment", false);
        replaceFragment(R.id.main_home_container, mHomeFragment, "homeFragment", false);
    }

    @Override protected void setUpToolbar(@NonNull Toolbar toolbar) {
        super.setUpToolbar(toolbar);

        // Update the icon
        toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
        // Clearing the title leaves the toolbar without text beside the menu icon.
        toolbar.setTitle(null);
    }

    @Override protected void onNavigationClicked() {
        super.onNavigationClicked();
        drawerLayout.openDrawer(DRAWER_GRAVITY);
    }

    @Override public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Only the share item is handled here, with the default share string and a null last argument;
     * every other id falls through to the superclass, whose result is returned.
     */
    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.action_share:
                ShareUtils.share(this, R.string.share_default, null);
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private Intent getShareIntent() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        shareIntent.setType("text/plain");
        return shareIntent;
    }

    private boolean hasNetwork() {
        NetworkInfo networkInfo = NetworkUtils.getNetworkInfo(this);
        return NetworkUtils.isConnectedFast(networkInfo);
    }

    /**
     * overridePendingTransition only affects the transition just started, so this has to run right
     * after startActivity, as onSearchSelected does.
     */
    public void setSearchTransition() {
        overridePendingTransition(R.anim.activity_search_open_enter, R.anim.activity_search_open_exit);
    }

    protected void replaceFragment(
            @IdRes int containerId, Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // When addToBackStack is true, the animations are set before replace so they apply to it,
        // and the back stack entry is named after the tag; either way the fragment replaces
        // whatever sits in the container.
        if (addToBackStack) {
            transaction
                    .setCustomAnimations(
                            R.anim.fragment_open_enter, R.anim.fragment_open_exit,
                            R.anim.fragment_close_enter, R.anim.fragment_close_exit)
                    .addToBackStack(tag);
        }
        transaction
                .replace(containerId, fragment, tag)
                .commit();
    }

    private void closeDrawer() {
        // The null check lets this be called while the layout is not bound.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(DRAWER_GRAVITY);
        }
    }

    @Override public void onHomeSelected() {
        // Clears the back stack through the inherited resetBackStack before closing the drawer.
        resetBackStack();
        closeDrawer();
    }

    /**
     * The three video overloads each pass their arguments unchanged to the matching
     * VideoActivity.show.
     */
    @Override public void onVideoSelected(Video video) {
        VideoActivity.show(MainActivity.this, video);
    }

    @Override
    public void onVideoSelected(Video video, Collection collection) {
        VideoActivity.show(MainActivity.this, video, collection);
    }

    @Override
    public void onVideoSelected(int videoId, int collectionId) {
        VideoActivity.show(MainActivity.this, videoId, collectionId);
    }

    @Override public void onAboutSelected() {
        AboutActivity.show(MainActivity.this);
    }

    @Override public void onCollectionSelected(Collection collection) {
        Timber.d("onCollectionSelected() called with: " + "collection = [" + collection + "]");
        CollectionActivity.show(MainActivity.this, collection);
    }

    @Override public void onSearchSelected() {
        SearchActivity.show(this);
        setSearchTransition();
    }
}
