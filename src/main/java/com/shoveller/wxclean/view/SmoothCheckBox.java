/*
 * Draws a round two-state toggle and reports each change of state. A tap runs toggle, which goes
 * into setChecked(boolean, boolean); that method is the only place the flag changes, the view is
 * redrawn and the listener is called. onMeasure asks for 24dp unless the parent fixes the size.
 * onDraw reads the stored flag to choose between a grey ring and a filled circle with a white
 * tick, reusing one Paint and one Path on every pass.
 */
package com.shoveller.wxclean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A round check box: a ring when unchecked, a filled circle with a tick when checked. A tap toggles it and
 * the listener hears every change.
 */
public class SmoothCheckBox extends View implements Checkable {
    /**
     * The one Paint is shared by both branches of onDraw, and each branch sets style and colour
     * again, so a draw never inherits the previous draw's settings.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // The tap is wired through the view's own click listener; a caller that calls
        // setOnClickListener later replaces it, and taps would then stop toggling.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /**
     * The flag changes at once, whatever animate says. Setting the value the box already holds
     * returns early, so calling setChecked(true) twice notifies the listener only once.
     */
    public void setChecked(boolean checked, boolean animate) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void toggle(boolean animate) {
        setChecked(!checked, animate);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content: a 24dp circle
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        // resolveSize keeps the wanted size within the parent's limit. With density 2 the box
        // wants 48px; an AT_MOST 100 spec gives 48, an EXACTLY 100 spec gives 100.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The circle fits the shorter side less a 2px margin, and the stroke is at least 2px or a
        // twelfth of that side. A 48px box gives radius 22 and a 4px stroke.
        float radius = size / 2f - 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(Math.max(2f, size / 12f));
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#FF2BB36B"));
            canvas.drawCircle(cx, cy, radius, paint);
            // The tick is rebuilt on each checked draw because its points follow the current
            // centre and radius.
            tick.reset();
            // With centre (24,24) and radius 22, the tick runs from (13,24) down to (21.8,32.8)
            // and up to (35,16.3).
            tick.moveTo(cx - radius * 0.5f, cy);
            tick.lineTo(cx - radius * 0.1f, cy + radius * 0.4f);
            tick.lineTo(cx + radius * 0.5f, cy - radius * 0.35f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
