// A plain stand-in for the AMap SDK's map: camera, my-location layer and the list of what is drawn.
package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<DrivingRouteOverlay> overlays = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10);
    private OnCameraChangeListener cameraListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled, resumed, active, located;

    AMap(View view) { this.view = view; }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setLocationSource(LocationSource source) { locationSource = source; }
    public UiSettings getUiSettings() { return uiSettings; }

    /** The LocationSource is activated when the view is resumed; the first place it hands on moves the camera (the SDK's default locate mode). */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        activate();
    }

    public void moveCamera(CameraUpdate update) {
        move(update.target != null ? update.target : camera.target, Float.isNaN(update.zoom) ? camera.zoom : update.zoom);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraListener = listener; }
    public CameraPosition getCameraPosition() { return camera; }

    /** Removes everything drawn. */
    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    /** The stand-in's own getter, what is drawn: DrivingRouteOverlay.addToMap adds, removeFromMap and clear remove. */
    public List<DrivingRouteOverlay> getOverlays() { return overlays; }

    void setResumed(boolean resumed) {
        this.resumed = resumed;
        if (!resumed) active = false;
        activate();
    }

    private void activate() {
        if (myLocationEnabled && resumed && !active && locationSource != null) {
            active = true;
            locationSource.activate(location -> {
                if (location != null && !located) {
                    located = true;
                    move(new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom);
                }
            });
        }
    }

    /** onCameraChange at once, onCameraChangeFinish on a later main-looper turn. */
    private void move(LatLng target, float zoom) {
        final CameraPosition position = new CameraPosition(target, zoom);
        camera = position;
        view.invalidate();
        if (cameraListener != null) {
            cameraListener.onCameraChange(position);
            PlaceList.post(() -> {
                if (cameraListener != null) cameraListener.onCameraChangeFinish(position);
            });
        }
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}
