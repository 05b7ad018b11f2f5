package co.zalnetix.videoappshack.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Keeps a 16:9 height for its width while the aspect ratio is enforced; otherwise fills what it is given.
 */
public class VideoContainerLayout extends FrameLayout {

	private boolean enforceAspectRatio = true;

	public VideoContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEnforceAspectRatio(boolean enforceAspectRatio) {
		this.enforceAspectRatio = enforceAspectRatio;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Integer maths rounds down: a width of 1080 gives 607, not 607.5.
		int height = enforceAspectRatio ? width * 9 / 16 : MeasureSpec.getSize(heightMeasureSpec);
		// Both sizes are forced exact, so children are measured against this box whatever the
		// parent allowed.
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
