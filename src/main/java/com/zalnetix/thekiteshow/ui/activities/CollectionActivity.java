/*
 * Shows the collection whose id arrives in the intent. On each start it fetches that collection
 * from the SDK through the activity's Realm, sets the screen title and lists the items in
 * sortOrder. A tap on a video opens VideoActivity with both the item id and this collection's id.
 * A tap on a nested collection opens another CollectionActivity.
 */
package com.zalnetix.thekiteshow.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.zalnetix.videoappshack.database.models.Collection;
import co.zalnetix.videoappshack.database.models.CollectionItem;

import com.zalnetix.thekiteshow.R;
import com.zalnetix.thekiteshow.adapter.CollectionItemAdapter;
import com.zalnetix.thekiteshow.ui.HeaderGridLayoutManager;
import com.zalnetix.thekiteshow.ui.SpacingItemDecoration;

import io.realm.Sort;

import timber.log.Timber;

/**
 * Shows a collection's title and its items; a video opens within the collection, a nested
 * collection in another of these screens.
 */
public class CollectionActivity extends AbstractActivity implements CollectionItemAdapter.OnCollectionItemClickListener {
    /**
     * Intent extra key that show() writes and onCreate reads back.
     */
    public static final String EXTRA_COLLECTION_ID = "collection_id";

    @Bind(R.id.collection_recycler_view)
    RecyclerView recyclerView;

    private CollectionItemAdapter adapter;
    private int collectionId;

    public static void show(Context context, Collection collection) {
        Intent intent = new Intent(context, CollectionActivity.class);
        // Only the id travels in the intent. The collection itself is fetched again in onStart.
        intent.putExtra(EXTRA_COLLECTION_ID, collection.getId());
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);

        // Falls back to -1 when the extra is missing, and that id then goes to the fetch
        // unchanged.
        collectionId = getIntent().getIntExtra(EXTRA_COLLECTION_ID, -1);

        adapter = new CollectionItemAdapter(this);
        adapter.setOnCollectionItemClickedListener(this);

        // The spacing decoration puts the same gap above every row, header rows included.
        recyclerView.addItemDecoration(new SpacingItemDecoration().top(getResources().getDimensionPixelSize(R.dimen.home_list_spacing)));
        // With a span count of 1 the grid is a single column, and headers and items each take a
        // full row.
        recyclerView.setLayoutManager(new HeaderGridLayoutManager(this, adapter, 1));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fetched on every start, since onStop closes the Realm the query uses.
     */
    @Override protected void onStart() {
        super.onStart();

        // bindToLifecycle ends the subscription at the lifecycle event matching this start, which
        // is onStop. Results therefore never arrive after the Realm is closed. A failed fetch is
        // only logged, and the list keeps whatever it showed before.
        videoAppShack.collection(realm(), collectionId)
                .compose(bindToLifecycle())
                .subscribe(this::setCollection,
                        error -> Timber.e(error, "onStart(): Couldn't fetch collection %s", collectionId));
    }

    @Override protected void setUpToolbar(@NonNull Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
    }

    @Override protected void onNavigationClicked() {
        super.onNavigationClicked();
        finish();
    }

    /**
     * Items are listed in the collection's sort order, the order the video pager uses.
     */
    private void setCollection(Collection collection) {
        Timber.i("setCollection(): %s", collection);
        // The title comes from the fetched collection, not from the intent.
        setTitle(collection.getTitle());
        // Sorted ascending by sortOrder. The adapter copies the results, so changes made later
        // appear only after the next fetch.
        adapter.update(collection.items().sort("sortOrder", Sort.ASCENDING));
    }

    @Override public void onCollectionItemClick(CollectionItem item) {
        if (item.isVideo()) {
            // Passes this collection's id along with the video id. An item that is neither a video
            // nor a collection is ignored.
            VideoActivity.show(this, item.getItemId(), collectionId);
        } else if (item.isCollection()) {
            // Opens a new screen for the nested collection rather than reusing this one.
            CollectionActivity.show(this, item.getCollection());
        }
    }
}
