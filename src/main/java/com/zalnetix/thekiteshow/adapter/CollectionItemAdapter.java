/*
 * Shows a collection's items, both videos and nested collections, as partial_video rows after any
 * header rows that HeaderAdapter adds. update() replaces the whole list. Each row holder reports
 * taps back to this adapter, which turns the adapter position into an item index by skipping the
 * headers. It then passes the CollectionItem to the registered listener. Binding fills the title,
 * thumbnail and an optional month-and-year release date.
 */
package com.zalnetix.thekiteshow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.zalnetix.videoappshack.database.models.CollectionItem;

import com.zalnetix.thekiteshow.R;
import com.zalnetix.thekiteshow.ui.views.PicassoImageView;
import com.zalnetix.thekiteshow.util.Font;
import com.zalnetix.thekiteshow.util.Gradients;
import com.zalnetix.thekiteshow.util.TimeUtil;
import com.zalnetix.thekiteshow.util.Views;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists a collection's items, videos and nested collections alike, in the video row layout.
 */
public class CollectionItemAdapter extends HeaderAdapter<CollectionItemAdapter.CollectionItemViewHolder>
        implements ClickableAdapter.OnItemClickListener {

    private final LayoutInflater inflater;
    /**
     * Built once in the constructor, and the same drawable is set as every row title's background.
     */
    private final Drawable titleGradientBackground;
    private final List<CollectionItem> items = new ArrayList<>();
    private OnCollectionItemClickListener onClickListener;

    public CollectionItemAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.titleGradientBackground = Gradients.makeCubicGradientScrimDrawable(Color.BLACK, 9, Gravity.BOTTOM);
    }

    /**
     * Copies the items, so a later change to the given list shows only on the next update.
     */
    public void update(List<CollectionItem> newItems) {
        // Clears first, so a null list leaves the adapter empty instead of keeping the old items.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        // The list is replaced wholesale, so every row, headers included, is refreshed.
        notifyDataSetChanged();
    }

    public void setOnCollectionItemClickedListener(OnCollectionItemClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * Takes an adapter position that is not a header. With one header, position 3 maps to
     * items.get(2).
     */
    private CollectionItem getItem(int position) {
        return items.get(getItemPosition(position));
    }

    @Override
    public CollectionItemViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        // The adapter itself is the click listener, so every row tap comes back through
        // onItemClick.
        return new CollectionItemViewHolder(inflater.inflate(R.layout.partial_video, viewGroup, false), this);
    }

    @Override
    public void onBindItemViewHolder(CollectionItemViewHolder viewHolder, int position) {
        viewHolder.bind(getItem(position));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps on header rows are dropped, and so are all taps while no listener is set.
        if (!isHeader(position) && onClickListener != null) {
            onClickListener.onCollectionItemClick(getItem(position));
        }
    }

    @Override
    public int getItemCount() {
        // Headers count as rows too: 5 items after 1 header give 6.
        return items.size() + getHeaderViewCount();
    }

    /**
     * Non-static, because the constructor reads the adapter's shared gradient drawable.
     */
    class CollectionItemViewHolder extends ClickableAdapter.ClickableViewHolder {
        @Bind(R.id.video_name) TextView title;
        @Bind(R.id.video_date) TextView releaseDate;
        @Bind(R.id.video_thumbnail) PicassoImageView thumbnail;

        CollectionItemViewHolder(View itemView, ClickableAdapter.OnItemClickListener listener) {
            super(itemView, listener);

            // Fills title, releaseDate and thumbnail through the generated binder. The styling
            // below needs them, so it must come after this call.
            ButterKnife.bind(this, itemView);

            Views.setBackground(title, titleGradientBackground);
            Font.oswald(title);
            Font.oswald(releaseDate);
        }

        void bind(CollectionItem item) {
            title.setText(item.getTitle());
            // The placeholder shows while the image loads, and on its own when the URL is null.
            thumbnail.setImageUrl(item.getThumbnailUrl(), R.drawable.content_placeholder);

            final Date releaseAt = item.getReleaseAt();
            // Visibility is set on every bind because holders are reused. A row with no date would
            // otherwise keep a date left over from another item.
            releaseDate.setVisibility(releaseAt != null ? View.VISIBLE : View.GONE);
            if (releaseAt != null) {
                releaseDate.setText(TimeUtil.monthYear(releaseAt));
            }
        }
    }

    public interface OnCollectionItemClickListener {
        void onCollectionItemClick(CollectionItem collectionItem);
    }
}
