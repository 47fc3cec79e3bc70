/*
 * Frames a centred progress bar that starts hidden. showProgressBar reveals both the bar and the
 * frame.
 */
package bratania.android.fad7.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A view that shows a progress bar while something loads.
 */
public class LoadingView extends FrameLayout {

    private final ProgressBar mProgressBar;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showProgressBar() {
        mProgressBar.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * Only the frame is hidden and the bar stays VISIBLE, so the bar shows again as soon as the
     * frame does.
     */
    public void hide() {
        setVisibility(GONE);
    }
}
