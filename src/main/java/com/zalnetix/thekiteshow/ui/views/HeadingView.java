/*
 * A heading bar that builds its own two text children in code: a title at the start edge and a
 * duration at the end. Every constructor calls createViews, which sets the background and padding,
 * then creates the duration view and then the title view. The title is laid out against the
 * duration view's id, so that order matters. setTitle and setDuration only change the text of the
 * matching child.
 */
package com.zalnetix.thekiteshow.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetix.thekiteshow.R;
import com.zalnetix.thekiteshow.util.Font;

public class HeadingView extends RelativeLayout {
    private TextView titleView;
    private TextView durationView;

    public HeadingView(Context context) {
        super(context);
        createViews();
    }

    public HeadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createViews();
    }

    public HeadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createViews();
    }

    private void createViews() {
        // Padding comes from dimension resources. The same horizontal value is also used as the
        // duration view's side margins.
        setBackgroundResource(R.drawable.background_heading);

        int hz = getDimensionPixelOffset(R.dimen.heading_padding_hz);
        int top = getDimensionPixelOffset(R.dimen.heading_padding_top);
        int bottom = getDimensionPixelOffset(R.dimen.heading_padding_bottom);
        setPadding(hz, top, hz, bottom);

        setGravity(Gravity.CENTER_VERTICAL);
        createDurationView();
        createTitleView();
    }

    /**
     * Pinned to the end edge and centered vertically, with margins on both sides. This keeps it
     * apart from the title and the view's edge.
     */
    private void createDurationView() {
        durationView = new TextView(getContext());
        durationView.setId(R.id.heading_duration);
        durationView.setTextColor(Color.WHITE);
        Font.sourceSansProRegular(durationView);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        int margin = getDimensionPixelOffset(R.dimen.heading_padding_hz);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        durationView.setLayoutParams(layoutParams);

        // Adds 4dp of bottom padding; at a density of 2.0 that is 8px.
        durationView.setPadding(0, 0, 0, dipToPx(4));
        addView(durationView);
    }

    private void createTitleView() {
        titleView = new TextView(getContext());
        titleView.setId(R.id.heading_title);
        titleView.setAllCaps(true);
        titleView.setTextColor(Color.WHITE);
        // This overload takes scaled pixels, so the title follows the user's font size setting.
        titleView.setTextSize(18);
        Font.oswald(titleView);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Ends the title where the duration begins, so long titles wrap or clip instead of running
        // over the duration. This reads durationView's id, so durationView must already exist.
        layoutParams.addRule(RelativeLayout.START_OF, durationView.getId());
        titleView.setLayoutParams(layoutParams);

        addView(titleView);

    }

    public void setDuration(String s) {
        durationView.setText(s);
    }

    public void setTitle(String s) {
        titleView.setText(s);
    }

    public void setTitle(@StringRes int textRes) {
        titleView.setText(textRes);
    }

    private int getDimensionPixelOffset(@DimenRes int resId) {
        return getResources().getDimensionPixelOffset(resId);
    }

    /**
     * The converted value is cast to int, so any fraction is dropped: 4dp at density 1.5 gives
     * 6px.
     */
    private int dipToPx(int dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics());
    }

}
