/*
 * Lottie view that paints one centred line of white text near its bottom edge, over the animation
 * frame; isAnimating picks which line is shown.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Lottie animation of the scene pop-ups that writes a line of tips under the picture: the tips text
 * while it stands still, the cleaning tips while the cleaning animation plays.
 */
public class CleaningAnimationView extends LottieAnimationView {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String tipsText = "";
    private String cleaningTips = "";

    public CleaningAnimationView(Context context) {
        this(context, null);
    }

    public CleaningAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 14 scaled pixels, so the text follows the user's font size setting.
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTipsText(String text) {
        // Null becomes empty so the isEmpty check in onDraw cannot fail, and invalidate asks for a
        // redraw with the new text.
        tipsText = text == null ? "" : text;
        invalidate();
    }

    public void setCleaningTips(String text) {
        cleaningTips = text == null ? "" : text;
        invalidate();
    }

    /** Plays the animation from its start. */
    public void startAnimation() {
        // Rewinds to 0 first, so a run that stopped partway starts over.
        setProgress(0f);
        playAnimation();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = isAnimating() ? cleaningTips : tipsText;
        if (!text.isEmpty()) {
            // The baseline sits above the bottom padding by the font descent; height 300, descent
            // 4 and padding 10 give y = 286.
            canvas.drawText(text, getWidth() / 2f, getHeight() - textPaint.descent() - getPaddingBottom(), textPaint);
        }
    }
}
