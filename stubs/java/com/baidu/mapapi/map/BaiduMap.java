/*
 * Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map, not served): keeps the markers,
 * info window, centre, zoom and own position it is given, has its MapView show them, and reports
 * taps on markers and long presses on the map to the listeners.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    private final MapView mapView;
    final List<Marker> markers = new ArrayList<Marker>();
    InfoWindow infoWindow;
    LatLng center = new LatLng(39.915, 116.404);
    float zoom = 12.0f;
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    OnMarkerClickListener onMarkerClickListener;
    OnMapLongClickListener onMapLongClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void addOverlay(OverlayOptions options) {
        if (options instanceof MarkerOptions && ((MarkerOptions) options).position != null) {
            markers.add(new Marker((MarkerOptions) options));
            mapView.showMap();
        }
    }

    public void clear() {
        markers.clear();
        infoWindow = null;
        mapView.showMap();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            center = update.target;
        }
        if (update.zoom > 0) {
            zoom = update.zoom;
        }
        mapView.showMap();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        mapView.showMap();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.showMap();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        mapView.showMap();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }
}
