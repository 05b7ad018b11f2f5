/*
 * Base for the app's fragments. It holds the shared VideoAppShack instance and a Realm that is
 * opened lazily and closed at each stop. It also tracks whether a view currently exists and keeps
 * the host context when that context implements NavigationCallbacks. Subclasses use realm() for
 * queries, check isViewCreated() before touching views, and call the dispatch methods to hand
 * navigation to the host. Subclasses that override onViewCreated or onDestroyView must call super,
 * or the flag goes stale.
 */
package com.zalnetix.thekiteshow.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import co.zalnetix.videoappshack.VideoAppShack;
import co.zalnetix.videoappshack.database.models.Collection;
import co.zalnetix.videoappshack.database.models.Video;

import com.zalnetix.thekiteshow.ui.NavigationCallbacks;
import com.trello.rxlifecycle.components.support.RxFragment;

import io.realm.Realm;

import java.lang.reflect.Field;

public abstract class AbstractFragment extends RxFragment {

    private static final String TAG = "AbstractFragment";
    protected VideoAppShack videoAppShack;
    protected Realm realm;
    /**
     * Set only in onAttach. It stays null when the host does not implement NavigationCallbacks,
     * and then every dispatch call does nothing.
     */
    private NavigationCallbacks navigationCallbacks = null;
    /**
     * True from onViewCreated until onDestroyView, so results that arrive while no view exists can
     * skip view updates.
     */
    private boolean isViewCreated = false;

    public AbstractFragment() {
        videoAppShack = VideoAppShack.get();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Opens a Realm on first use, and again after onStop has closed and cleared the last one.
     * Callers should go through this method rather than the field.
     */
    protected Realm realm() {
        if (realm == null || realm.isClosed()) {
            realm = videoAppShack.realm();
        }
        return realm;
    }

    @Override
    public void onStop() {
        super.onStop();

        // No Realm stays open while the fragment is stopped. Nulling the field makes the next
        // realm() call open a fresh one.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        realm = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    public boolean isViewCreated() {

        return isViewCreated;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof NavigationCallbacks) {
            navigationCallbacks = (NavigationCallbacks) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared on detach so the fragment keeps no reference to the host Activity.
        if (navigationCallbacks instanceof Activity) {
            navigationCallbacks = null;
        }

        // Reset the support library's private child fragment manager via reflection
        try {
            final Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // If the support library lacks that private field, every detach fails with this
            // exception.
            throw new RuntimeException(e);
        }
    }

    protected void setRequestedOrientation(int requestedOrientation) {
        // When called while detached, the request is only logged and the orientation is left
        // unchanged.
        if (getActivity() == null) {
            Log.e(TAG, "[setRequestedOrientation] Activity is null");
        } else {
            getActivity().setRequestedOrientation(requestedOrientation);
        }
    }

    protected void toast(String message) {
        // Dropped silently when no activity is attached.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    protected void dispatchHomeSelected() {
        if (navigationCallbacks != null) {
            navigationCallbacks.onHomeSelected();
        }
    }

    protected void dispatchAboutSelected() {
        if (navigationCallbacks != null) {
            navigationCallbacks.onAboutSelected();
        }
    }

    protected void dispatchSearchSelected() {
        if (navigationCallbacks != null) {
            navigationCallbacks.onSearchSelected();
        }
    }

    protected void dispatchVideoSelected(Video video) {
        if (navigationCallbacks != null) {
            navigationCallbacks.onVideoSelected(video);
        }
    }

    protected void dispatchVideoSelected(Video video, Collection collection) {
        if (navigationCallbacks != null) {
            navigationCallbacks.onVideoSelected(video, collection);
        }
    }

    protected void dispatchVideoSelected(int videoId, int collectionId) {
        if (navigationCallbacks != null) {
            navigationCallbacks.onVideoSelected(videoId, collectionId);
        }
    }

    protected void dispatchCollectionSelected(Collection collection) {
        if (navigationCallbacks != null) {
            navigationCallbacks.onCollectionSelected(collection);
        }
    }
}
