/*
 * Draws a two-arc loading spinner for a host View. start schedules a frame task every 15 ms
 * through HandlerUtils, keyed by animationState; each frame bumps both segments' progress,
 * invalidates the view and reschedules itself, until stop removes the pending task. draw maps each
 * segment's progress to an arc length with computeSweep and an angle with advanceRotation.
 * setSegment must supply bounds, color and stroke width first, since segments start with empty
 * bounds and zero stroke.
 */
package com.garnorio.drawables;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.garnorio.utils.AnimationState;
import com.garnorio.utils.HandlerUtils;

public class SpinnerDrawable extends ColorDrawable {
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    private Paint paint = new Paint(1);
    private boolean running;
    private View view;
    private Segment outerSegment;
    private Segment innerSegment;
    private Segment[] segments;

    private AnimationState animationState = new AnimationState();

    public SpinnerDrawable(View view) {

        this.outerSegment = new Segment().configure(true);
        this.innerSegment = new Segment().configure(false);
        this.segments = new Segment[]{this.outerSegment, this.innerSegment};
        this.view = null;
        this.running = false;
        this.view = view;
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public static View getView(SpinnerDrawable drawable) {
        return drawable.view;
    }

    public void stop() {
        this.running = false;
        HandlerUtils.removeAll(animationState);
    }

    @Override
    public void draw(Canvas canvas) {
        Segment[] segments2 = this.segments;
        for (Segment segment : segments2) {
            canvas.save();
            // Progress wraps at arcStart, so the outer arc repeats every 90 frames and the inner
            // every 102.
            segment.progress = segment.progress % segment.arcStart;
            this.paint.setColor(segment.color);
            // advanceRotation changes state, so rotation moves once per draw call rather than once
            // per frame tick, and invalidations from elsewhere spin the arcs faster; the pivot is
            // the segment's center.
            canvas.rotate(segment.advanceRotation(), segment.bounds.left + (segment.bounds.width() / 2.0f), segment.bounds.top + (segment.bounds.height() / 2.0f));
            this.paint.setStrokeWidth((float) segment.strokeWidth);
            canvas.drawArc(segment.bounds, 0.0f, segment.computeSweep(), false, this.paint);
            canvas.restore();
        }
    }

    public void setSegment(Rect bounds, int color, int strokeWidth, boolean outer) {
        if (outer) {
            this.outerSegment.bounds.set(bounds);
            // Only the outer rect is inset by half the stroke (integer division) so its stroke
            // stays inside the given bounds; the inner rect is used as passed.
            this.outerSegment.bounds.inset((float) (strokeWidth / 2), (float) (strokeWidth / 2));
            this.outerSegment.color = color;
            this.outerSegment.strokeWidth = strokeWidth;
            return;
        }
        this.innerSegment.bounds.set(bounds);
        this.innerSegment.color = color;
        this.innerSegment.strokeWidth = strokeWidth;
    }

    public void start() {
        this.running = true;
        // Clearing pending posts first keeps repeated start calls from running several loops at
        // once.
        HandlerUtils.removeAll(animationState);
        HandlerUtils.postDelayed(animationState, new Runnable() {
            @Override
            public void run() {
                SpinnerDrawable.this.advance(true);
                SpinnerDrawable.getView(SpinnerDrawable.this).invalidate();
                SpinnerDrawable.this.start();
            }
        }, frameDelayMs);
    }

    public void advance(boolean advancePhase) {
        if (advancePhase) {
            Segment[] segments2 = this.segments;
            for (Segment segment : segments2) {
                segment.progress++;
            }
        }
    }

    public class Segment {
        public RectF bounds = new RectF();
        public int color = 0;
        public int arcStart = 0;
        public int arcSweep = 0;
        public int halfSpan = 0;
        public int gapSize = 0;
        public int progress = 0;
        public int phase = 0;
        public int rotation = -90;
        public int strokeWidth = 0;

        private static final int INNER_ARC_SWEEP = 4;
        private static final int OUTER_ARC_SWEEP = 5;

        public static final int OUTER_GAP_SIZE = 13;
        public static final int INNER_GAP_SIZE = 15;
        public static final int OUTER_PHASE = 17;
        public static final int INNER_PHASE = 19;
        public static final int OUTER_HALF_SPAN = 30;
        public static final int INNER_HALF_SPAN = 34;
        public static final int OUTER_ARC_START = 90;
        public static final int INNER_ARC_START = 102;

        public Segment() {

        }

        public Segment configure(boolean outer) {
            this.arcStart = outer ? OUTER_ARC_START : INNER_ARC_START;
            this.arcSweep = outer ? OUTER_ARC_SWEEP : -INNER_ARC_SWEEP;
            this.halfSpan = outer ? OUTER_HALF_SPAN : INNER_HALF_SPAN;
            this.gapSize = outer ? OUTER_GAP_SIZE : INNER_GAP_SIZE;
            this.phase = outer ? OUTER_PHASE : INNER_PHASE;
            return this;
        }

        /**
         * Outer example (arcSweep 5, halfSpan 30, gapSize 13): progress 0 to 29 grows the sweep
         * from 5 to 150, 30 to 42 holds 150, 43 to 72 shrinks it as (73 - progress) * 5 back to 5,
         * and the rest of the cycle stays at 5. The inner segment follows the same shape with -4,
         * so its sweep is negative and runs the other way, peaking at -136.
         */
        public float computeSweep() {
            int i = this.progress;
            int i2 = this.halfSpan;
            if (i < i2) {
                return (float) (this.arcSweep + this.arcSweep * i);
            }
            if (i < i2 + this.gapSize) {
                return (float) (this.arcSweep * i2);
            }
            if (i < i2 + this.gapSize + i2) {
                return ((float) (((this.gapSize + i2) + i2) - i)) * ((float) this.arcSweep);
            }
            return (float) this.arcSweep;
        }

        /**
         * Rotation starts at -90 and steps by arcSweep per call, by twice that while the arc
         * shrinks; Java's % keeps the sign, so the inner segment's angle stays between -359 and 0.
         */
        public float advanceRotation() {
            this.rotation += this.progress < this.halfSpan + this.gapSize ? this.arcSweep : this.progress < (this.gapSize + this.halfSpan) + this.halfSpan ? this.arcSweep * 2 : this.arcSweep;
            this.rotation %= 360;
            return this.rotation;
        }
    }

    private static final long frameDelayMs = 15;
}
