/*
 * Base for the app's activities. It opens the SDK's Realm on first use and closes it in onStop, so
 * the next realm() call after a restart opens a fresh one. Overriding setContentView makes any
 * layout with a toolbar id use it as the action bar and route its navigation button to
 * onNavigationClicked. It also provides toast and back-stack helpers.
 */
package com.zalnetix.thekiteshow.ui.activities;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import co.zalnetix.videoappshack.VideoAppShack;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.zalnetix.thekiteshow.R;

import io.realm.Realm;

import timber.log.Timber;

/**
 * Base activity: a lazily opened Realm closed again in onStop, and the layout's toolbar, when it
 * has one, as the action bar.
 */
public abstract class AbstractActivity extends RxAppCompatActivity {
    /**
     * Set when the activity object is constructed, so VideoAppShack must already be built, as the
     * Application does in onCreate.
     */
    protected VideoAppShack videoAppShack = VideoAppShack.get();
    private Realm realm;

    /**
     * Opens a Realm when there is none or the last one was closed. Calls after onStop therefore
     * get a new instance, and any results from the old one can no longer be used.
     */
    protected Realm realm() {
        if (realm == null || realm.isClosed()) {
            realm = videoAppShack.realm();
        }
        return realm;
    }

    @Override protected void onStop() {
        super.onStop();

        // Guards against closing a Realm twice when onStop runs with one that is already closed.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        // Cleared so the next realm() call opens a new instance.
        realm = null;
    }

    @Override public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);

        // Layouts without a toolbar id get no action bar setup and never reach setUpToolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Called only after setSupportActionBar, so overrides can change the toolbar that is
            // now the action bar.
            setUpToolbar(toolbar);
        }
    }

    /**
     * Runs after setSupportActionBar, so this click listener replaces the action bar's own.
     */
    protected void setUpToolbar(@NonNull Toolbar toolbar) {
        toolbar.setNavigationOnClickListener(view -> onNavigationClicked());
    }

    protected void onNavigationClicked() {
        Timber.d("onNavigationClicked(): %s", getClass().getSimpleName());
    }

    protected void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void resetBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With an empty back stack nothing is popped. Otherwise popping inclusive from the first
        // entry removes every entry, leaving the stack empty.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
