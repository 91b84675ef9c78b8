/*
 * Computes scroll positions over time for two motions. A timed scroll eases an offset through an
 * interpolator or the built-in viscous curve. A fling takes its duration and distance from the
 * start velocity, and its end point and each step are clamped to the given bounds. Callers start a
 * motion, then call computeScrollOffset once per frame and read getCurrY. Both motions share the
 * position and time fields, so starting one replaces the other.
 */
package com.jaldania.screen.base;

import android.content.Context;
import android.hardware.SensorManager;
import android.util.FloatMath;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Scroller for fixed-duration scrolls and spline-based flings whose end
 * position is clamped to the given bounds.
 *
 */

public class FlingScroller {

    /**
     * Set to 0 by startScroll and to 1 by fling; computeScrollOffset branches on it.
     */
    private int mode;

    private int startX;
    private int startY;
    private int finalX;
    private int finalY;

    private int minX;
    private int maxX;
    private int minY;
    private int maxY;

    private int currX;
    private int currY;
    private long startTime;
    private int duration;
    private float durationReciprocal;
    private float deltaX;
    private float deltaY;
    private boolean finished;
    private Interpolator interpolator;
    private float deceleration;
    /**
     * Pixels per inch, density times 160; it scales the deceleration to screen pixels.
     */
    private final float physicalCoeff;

    /**
     * About 2.73. Fling duration grows with velocity to the power 1/(e-1), and distance to the
     * power e/(e-1), where e is this exponent.
     */
    private static float decelerationExponent = (float) (Math.log(0.75d) / Math.log(0.9));


    private static float flingInflection = 800.0f;
    private static float inflection = 0.4f;
    private static float inflectionComplement = 1.0f - inflection;
    /**
     * Entry i holds the fraction of distance covered at time fraction i/100 of a fling; the static
     * block fills it once.
     */
    private static final float[] splinePositions = new float[101];
    private static float splineStretch = 8.0f;
    private static float splineNormalization = 1.0f;


    private float currVelocity;

    private boolean flywheel;


    static {



        // Kept across iterations because the solved x rises with t, so the previous root is a
        // valid lower bound for the next bisection.
        float x_min = 0.0f;
        for (int i = 0; i <= 100; i++) {
            float x_max = 1.0f;
            float x, tx, coef;
            float t = i / 100.0f;

            while (true) {
                x = x_min + (x_max - x_min) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                tx = coef * ((1.0f - x) * inflection + x * inflectionComplement) + x * x * x;
                if (Math.abs(tx - t) < 1E-5)
                    break;
                if (tx > t)
                    x_max = x;
                else
                    x_min = x;
            }
            // Stores the distance coordinate at the x whose time coordinate matched t within 1e-5;
            // the last entry is then forced to exactly 1 so a fling ends on its target.
            splinePositions[i] = x * x * x + coef;
        }
        splinePositions[100] = 1.0f;


        // splineNormalization is still 1 here, because its initializer runs before this block;
        // afterwards splineInterpolation(1) returns 1.
        splineNormalization = 1.0f / splineInterpolation(1.0f);
    }

    /**
     * Viscous curve on 0..1 with stretch 8. Inputs below 1/8 follow a - 1 + e^-a, and the rest
     * approach 1 exponentially; for example, x = 0.05 gives a = 0.4 and a result of about 0.070.
     */
    static float splineInterpolation(float x) {
        float result;
        float a = splineStretch * x;
        if (a < 1.0f) {
            result = a - (1.0f - (float) Math.exp(-a));
        } else {
            float start = 0.36787944117f; // 1/e == exp(-1)
            a = 1.0f - (float) Math.exp(1.f - a);
            result = start + a * (1.0f - start);
        }
        result *= splineNormalization;
        return result;
    }

    /**
     * Create a Scroller with the specified interpolator. If the interpolator is
     * null, the default (viscous) interpolator will be used. "Flywheel" behavior
     * is enabled.
     *
     * @param context      The context
     * @param interpolator The interpolator to apply to scroll distances
     */
    public FlingScroller(Context context, Interpolator interpolator) {
        this(context, interpolator,true);
    }

    /**
     * Create a Scroller with the specified interpolator. If the interpolator is
     * null, the default (viscous) interpolator will be used. Specify whether or
     * not to support progressive "flywheel" behavior in flinging.
     *
     * @param context      The context
     * @param interpolator The interpolator to apply to scroll distances
     * @param flywheel     If true, successive fling motions will keep on increasing scroll speed.
     */
    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
        this.finished = true;
        this.interpolator = interpolator;
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        physicalCoeff = ppi;

        // Deceleration in pixels per second squared: gravity times inches per metre times pixels
        // per inch times the system scroll friction.
        deceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
        this.flywheel = flywheel;
    }



    private float computeDeceleration(float friction) {
        return SensorManager.GRAVITY_EARTH     // g (m/s^2)
                * 39.37f                 // inch/meter
                * physicalCoeff      // pixels per inch
                * friction;             // friction coeff.
    }

    /**
     * 开始滚动
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Mode 0 moves by deltaX and deltaY over a fixed duration; durationReciprocal turns
        // elapsed milliseconds into a 0..1 fraction.
        mode = 0;
        finished = false;
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        finalX = startX + dx;
        finalY = startY + dy;
        deltaX = dx;
        deltaY = dy;
        durationReciprocal = 1.0f / this.duration;
    }



    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY) {


        // Flywheel: the running motion's current speed is projected onto its direction and added
        // when both new components point the same way, so repeated flings speed up.
        if (flywheel && !isFinished()) {
            float oldVel = getCurrVelocity();

            float dx = finalX - this.startX;
            float dy = finalY - this.startY;
            float hyp = android.util.FloatMath.sqrt(dx * dx + dy * dy);
            float ndx = dx / hyp;
            float ndy = dy / hyp;

            float oldVelocityX = ndx * oldVel;
            float oldVelocityY = ndy * oldVel;
            if (Math.signum(velocityX) == Math.signum(oldVelocityX)
                    && Math.signum(velocityY) == Math.signum(oldVelocityY)) {
                velocityX += oldVelocityX;
                velocityY += oldVelocityY;
            }
        }

        mode = 1;
        finished = false;

        float velocity = android.util.FloatMath.sqrt(velocityX * velocityX + velocityY * velocityY);
        currVelocity = velocity;


        double l = Math.log(inflection * velocity / flingInflection);
        // For example, 2000 px/s gives l = ln(1) = 0 and 1000 ms, while 4000 px/s gives about 1493
        // ms. Zero velocity makes l negative infinity and the duration 0.
        duration = (int) (1000.0 * Math.exp(l / (decelerationExponent - 1.0)));

        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;

        float coeffX = velocity == 0.0f ? 1.0f : velocityX / velocity;
        float coeffY = velocity == 0.0f ? 1.0f : velocityY / velocity;

        // From the same l, 2000 px/s travels 800 px and 4000 px/s about 2388 px, before clamping.
        int totalDistance = (int) (flingInflection * Math.exp(decelerationExponent / (decelerationExponent - 1.0) * l));

        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;

        finalX = startX + Math.round(totalDistance * coeffX);
        // Pin to minX <= finalX <= maxX
        finalX = Math.min(finalX, this.maxX);
        finalX = Math.max(finalX, this.minX);

        finalY = startY + Math.round(totalDistance * coeffY);
        // Pin to minY <= finalY <= maxY
        finalY = Math.min(finalY, this.maxY);
        finalY = Math.max(finalY, this.minY);
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }


    public final boolean isFinished() {
        return finished;
    }


    public final int getCurrY() {
        return currY;
    }

    public float getCurrVelocity() {
        // The start speed minus deceleration/2000 for each elapsed millisecond; the flywheel check
        // in fling reads it.
        return currVelocity - deceleration * timePassed() / 2000.0f;
    }

    public final int getStartY() {
        return startY;
    }

    public final int getFinalY() {
        return finalY;
    }

    public boolean computeScrollOffset() {
        // Returns false only once finished; the call that reaches the end still returns true with
        // the final position.
        if (finished) {
            return false;
        }

        int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);

        if (timePassed < duration) {
            switch (mode) {
                case 0:
                    float sc;
                    sc = timePassed * durationReciprocal;
                    if (interpolator == null) {
                        sc = splineInterpolation(sc);
                    } else {
                        sc = interpolator.getInterpolation(sc);
                    }
                    currX = startX + Math.round(sc * deltaX);
                    currY = startY + Math.round(sc * deltaY);
                    break;
                case 1:
                    final float timePassedPercent = (float) timePassed / duration;
                    final float distanceCoef;
                    // Because timePassed < duration, the fraction stays below 1, so index is at
                    // most 99 and index + 1 stays inside the table.
                    final int index = (int) (100.0f * timePassedPercent);
                    float distanceCoefStart = index / 100.0f;
                    float distanceCoefEnd2 = (index + 1) / 100.0f;
                    float distanceCoefStart2 = splinePositions[index];
                    // Blends neighbouring samples linearly; for example, fraction 0.257 uses
                    // entries 25 and 26 with weight 0.7 toward 26.
                    distanceCoef = distanceCoefStart2 + (timePassedPercent - distanceCoefStart)
                            / (distanceCoefEnd2 - distanceCoefStart) * (splinePositions[index + 1] - distanceCoefStart2);



                    currX = startX + Math.round(distanceCoef * (finalX - startX));
                    // Pin to minX <= currX <= maxX
                    currX = Math.min(currX, maxX);
                    currX = Math.max(currX, minX);

                    currY = startY + Math.round(distanceCoef * (finalY - startY));
                    // Pin to minY <= currY <= maxY
                    currY = Math.min(currY, maxY);
                    currY = Math.max(currY, minY);

                    // A fling can end before its duration once rounding reaches the clamped
                    // target; a timed scroll ends only when its time runs out.
                    if (currX == finalX && currY == finalY) {
                        finished = true;
                    }
                    break;
            }
        } else {
            currX = finalX;
            currY = finalY;
            finished = true;
        }
        return true;
    }


    public int timePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
    }
}
