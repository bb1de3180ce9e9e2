/*
 * Draws a circular progress indicator: a filled disc, a full grey track, a clockwise arc from the
 * top covering current/max of the ring, and a centred label from a replaceable formatter. Each
 * setter stores its value and calls invalidate, so onDraw recomputes every size from the view's
 * smaller side on the next frame.
 */
package com.pelberel.thegreat.neetenglishmedium.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled to current/max progress, with a text in its middle.
 */
public class CircleTimer extends View {
    /** Turns the current progress into the text shown in the middle. */
    public interface ProgressTextAdapter {
        String formatText(double currentProgress);
    }

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private double maxProgress = 100, currentProgress;
    /**
     * The default label truncates toward zero, so 12.7 shows as "12".
     */
    private ProgressTextAdapter progressTextAdapter = currentProgress -> String.valueOf((int) currentProgress);

    public CircleTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The disc stays invisible until setCircleBackgroundColor gives it a colour.
        circlePaint.setColor(Color.TRANSPARENT);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Round caps make both ends of the progress arc rounded.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.BLUE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
    }

    public void SetTimerAttributes(int progressColor, int textColor) {
        progressPaint.setColor(progressColor);
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    /**
     * Unlike setMaxProgress, this takes a fractional maximum.
     */
    public void setProgress(int currentProgress, double maxProgress) {
        this.currentProgress = currentProgress;
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgressTextAdapter(ProgressTextAdapter progressTextAdapter) {
        this.progressTextAdapter = progressTextAdapter;
        invalidate();
    }

    public void setCircleBackgroundColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    /** The text in the middle of the ring. */
    private String getText() {
        return progressTextAdapter.formatText(currentProgress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Everything is drawn in a square of the smaller side anchored at the top left; a 240 by
        // 120 view uses 120, giving a stroke of 10, a text size of 24 and a ring from 10 to 110.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        backgroundPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        textPaint.setTextSize(size / 5);
        // Insetting the oval by the stroke keeps the thick arc inside the square.
        oval.set(stroke, stroke, size - stroke, size - stroke);
        canvas.drawCircle(size / 2, size / 2, size / 2 - stroke, circlePaint);
        canvas.drawArc(oval, 0, 360, false, backgroundPaint);
        // A maximum of zero or less draws no arc instead of dividing by it; otherwise the fraction
        // is capped at 1, so 45 of 60 sweeps 270 degrees and 80 of 60 sweeps the full 360.
        float sweep = maxProgress <= 0 ? 0 : (float) (360 * Math.min(currentProgress / maxProgress, 1));
        // Starting at -90 degrees puts the start of the arc at twelve o'clock.
        canvas.drawArc(oval, -90, sweep, false, progressPaint);
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the text sits centred vertically.
        canvas.drawText(getText(), size / 2, size / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
