/*
 * Evaluates quadratic and cubic Bezier curves at parameter t in Bernstein form and returns a new
 * PointF on each call; t is not clamped, so t = 0 gives p0 and t = 1 gives the last point.
 */
package com.dornenex.healthu.ui.widget;

import android.graphics.PointF;

public class BezierCurve {
    public BezierCurve() {
    }

    public static PointF bezier(float t, PointF p0, PointF p1, PointF p2) {
        float u = 1.0F - t;
        PointF ret = new PointF();
        // The weights u², 2tu and t² sum to 1; at t = 0.5 they are 0.25, 0.5 and 0.25.
        ret.x = u * u * p0.x + 2.0F * t * u * p1.x + t * t * p2.x;
        ret.y = u * u * p0.y + 2.0F * t * u * p1.y + t * t * p2.y;
        return ret;
    }

    public static PointF bezier(float t, PointF p0, PointF p1, PointF p2, PointF p3) {
        float u = 1.0F - t;
        PointF ret = new PointF();
        ret.x = u * u * u * p0.x + 3.0F * u * u * t * p1.x + 3.0F * u * t * t * p2.x + t * t * t * p3.x;
        ret.y = u * u * u * p0.y + 3.0F * u * u * t * p1.y + 3.0F * u * t * t * p2.y + t * t * t * p3.y;
        return ret;
    }
}
