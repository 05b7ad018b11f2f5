/*
 * Drives a RecyclerView of video cards built on HeaderAdapter, adding header views to the video
 * count. Each card holder gets this adapter as its item-click listener. A tap therefore comes back
 * through onItemClick, is ignored for headers, and otherwise passes the matching Video to the
 * optional OnClickListener. onBindViewHolder calls the superclass bind and then slides in rows
 * past the furthest one animated so far. onBindItemViewHolder fills a card's title, thumbnail and
 * release date.
 */
package com.zalnetix.thekiteshow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.zalnetix.videoappshack.database.models.Video;

import com.zalnetix.thekiteshow.R;
import com.zalnetix.thekiteshow.ui.views.PicassoImageView;
import com.zalnetix.thekiteshow.util.DeviceUtil;
import com.zalnetix.thekiteshow.util.Font;
import com.zalnetix.thekiteshow.util.Gradients;
import com.zalnetix.thekiteshow.util.TimeUtil;
import com.zalnetix.thekiteshow.util.Views;

import java.util.Date;
import java.util.List;

public class VideoAdapter extends HeaderAdapter<VideoAdapter.VideoViewHolder>
        implements ClickableAdapter.OnItemClickListener {

    private final LayoutInflater inflater;
    private final Drawable titleGradientBackground;
    /**
     * Highest position animated so far; it only grows, so scrolling back up shows rows without
     * animation.
     */
    int lastAnimatedPosition = 0;

    private OnClickListener onClickListener;
    private List<Video> videos;

    public VideoAdapter(Context context, List<Video> videos) {
        super(context);
        // Rejected here because getItemCount and getItem use the list without null checks; the
        // list is stored as given.
        if (videos == null) throw new IllegalArgumentException("Must pass videos parameter");
        this.videos = videos;

        this.inflater = LayoutInflater.from(context);
        this.titleGradientBackground = Gradients.makeCubicGradientScrimDrawable(Color.BLACK, 9, Gravity.BOTTOM);
    }

    /**
     * Maps the adapter position to an index in videos through getItemPosition; onItemClick checks
     * isHeader first, so header positions do not reach it from there.
     */
    private Video getItem(int position) {
        final int videoPos = getItemPosition(position);
        return videos.get(videoPos);
    }

    @Override
    public VideoViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        // Passing this adapter as the listener is how card taps reach onItemClick.
        return new VideoViewHolder(inflater.inflate(R.layout.partial_video, viewGroup, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Starts transparent and 32dp lower, then slides in; the delay grows 50ms per earlier row,
        // so row 4 after row 3 waits 150ms, up to 200ms for rows further down.
        if (position > lastAnimatedPosition) {
            // The counter starts at 0, so position 0 never passes the check, and position 1 then
            // animates with no delay.
            ViewCompat.setAlpha(holder.itemView, 0);
            ViewCompat.setTranslationY(holder.itemView, DeviceUtil.dipToPx(32));

            ViewCompat.animate(holder.itemView)
                    .translationY(0)
                    .alpha(1f)
                    .setStartDelay(Math.min(lastAnimatedPosition, 4) * 50)
                    .start();

            // Marks this row as done, so binding it or any lower position again skips the
            // animation.
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onBindItemViewHolder(VideoViewHolder viewHolder, int position) {
        final Video video = getItem(position);
        viewHolder.bind(video);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Header taps are ignored, and getItem is reached only for video rows.
        if (!isHeader(position)) {
            dispatchOnVideoClicked(getItem(position));
        }
    }

    @Override
    public int getItemCount() {
        // Videos plus header views; with 10 videos and 1 header this reports 11.
        return videos.size() + getHeaderViewCount();
    }

    private void dispatchOnVideoClicked(Video video) {
        if (onClickListener != null) {
            onClickListener.onVideoClick(video);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops delivery of video clicks.
     */
    public void setOnVideoClickedListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    class VideoViewHolder extends ClickableAdapter.ClickableViewHolder {
        @Bind(R.id.video_name) TextView title;
        @Bind(R.id.video_date) TextView releaseDate;
        @Bind(R.id.video_thumbnail) PicassoImageView thumbnail;

        VideoViewHolder(View itemView, ClickableAdapter.OnItemClickListener listener) {
            super(itemView, listener);

            ButterKnife.bind(this, itemView);

            // Title gradient and fonts do not depend on the bound video, so each holder sets them
            // once.
            Views.setBackground(title, titleGradientBackground);
            Font.oswald(title);
            Font.oswald(releaseDate);
        }

        void bind(Video video) {
            // Hidden first so a recycled card never shows the previous video's date; it reappears
            // only when this video has a release date.
            releaseDate.setVisibility(View.GONE);

            title.setText(video.getTitle());
            thumbnail.setImageUrl(video.getThumbnailUrl(), R.drawable.content_placeholder);

            final Date releaseAt = video.getReleaseAt();
            if (releaseAt != null) {
                releaseDate.setText(TimeUtil.monthYear(releaseAt));
                releaseDate.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the Video behind a tapped card that is not a header.
     */
    public interface OnClickListener {
        void onVideoClick(Video video);
    }
}
