// A plain stand-in for the AMap SDK's map renderer: a plain View that draws the routes on its map as lines.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() { return map; }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        map.setResumed(true);
    }

    public void onPause() {
        map.setResumed(false);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.setResumed(false);
    }

    /** A light ground and each route a blue line from start to end, fitted into the view around its start. */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(236, 234, 226));
        paint.setColor(Color.rgb(30, 110, 230));
        paint.setStrokeWidth(8);
        for (DrivingRouteOverlay o : map.getOverlays()) {
            LatLonPoint s = o.getStartPos(), t = o.getTargetPos();
            double span = Math.max(Math.max(Math.abs(t.getLatitude() - s.getLatitude()), Math.abs(t.getLongitude() - s.getLongitude())), 1e-6);
            float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.8f;
            canvas.drawLine(cx, cy, cx + (float) ((t.getLongitude() - s.getLongitude()) / span * r),
                    cy - (float) ((t.getLatitude() - s.getLatitude()) / span * r), paint);
        }
    }
}
