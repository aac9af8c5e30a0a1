/*
 * A View that splits its area into a 3x3 grid and turns touch points into shared Cell instances,
 * kept in the order touched. A down touch starts a new pattern and each move adds any cell not yet
 * in it. Lifting the finger hands a copy of the list to the listener, and every event redraws the
 * view. onDraw paints the linked dots green and joins them with lines in order.
 */
package com.app.booster.module.locker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 pattern of the app lock: the finger links dots; when it lifts, the listener gets the linked
 * cells in order (PatternParser turns a stored pattern back into cells).
 */
public class PatternView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each cell is held at most once, in the order the finger reached it.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private OnPatternListener listener;
    private float touchX;
    private float touchY;

    public PatternView(Context context) {
        this(context, null);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8f);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        invalidate();
    }

    private float centerX(int column) {
        // The centres sit at 1/6, 3/6 and 5/6 of the size; a width of 600 gives x = 100, 300 and
        // 500.
        return getWidth() * (column * 2 + 1) / 6f;
    }

    private float centerY(int row) {
        return getHeight() * (row * 2 + 1) / 6f;
    }

    private Cell cellAt(float x, float y) {
        // Math.max(1, …) keeps the division defined before layout, when the size is still 0.
        int column = (int) (x * 3 / Math.max(1, getWidth()));
        int row = (int) (y * 3 / Math.max(1, getHeight()));
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        // A touch counts only within min(w, h)/8 of a centre. At 600x600 that is 75 px, so the
        // point (180, 100) in column 0, 80 px from its centre, is ignored.
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        return dx * dx + dy * dy <= radius * radius ? Cell.of(row, column) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops the previous pattern.
                pattern.clear();
                addCell(cellAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                addCell(cellAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null && !pattern.isEmpty()) {
                    // A copy is passed so the listener keeps it after the next touch clears this
                    // list. A gesture that hits no dot sends nothing.
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                break;
            default:
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the move and up events keep arriving.
        return true;
    }

    private void addCell(Cell cell) {
        // A cell already linked is not added again, so passing back over a dot changes nothing.
        if (cell != null && !pattern.contains(cell)) {
            pattern.add(cell);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dots are drawn at min size/20, smaller than the touch radius of min size/8.
        float radius = Math.min(getWidth(), getHeight()) / 20f;
        paint.setStyle(Paint.Style.FILL);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setColor(pattern.contains(Cell.of(row, column)) ? Color.GREEN : Color.LTGRAY);
                canvas.drawCircle(centerX(column), centerY(row), radius, paint);
            }
        }
        paint.setColor(Color.GREEN);
        // Each line joins a cell to the one before it, in touch order.
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), paint);
        }
    }

    /** One dot of the 3x3 grid. */
    public static final class Cell {
        /**
         * The nine instances are built once, so Cell.of always returns the same object for a
         * position and contains works by identity.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        public final int row;
        public final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            // A position outside the grid throws instead of giving null.
            if (row < 0 || row > 2 || column < 0 || column > 2) {
                throw new IllegalArgumentException("cell out of the 3x3 grid: " + row + "," + column);
            }
            return CELLS[row][column];
        }
    }

    public interface OnPatternListener {
        void onPatternDetected(List<Cell> pattern);
    }
}
