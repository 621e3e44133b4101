/*
 * Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map, not served). No map tiles can be
 * had, so it is a plain field on which its BaiduMap's markers, info window and own position stand
 * where they lie around the centre at the zoom level; a tap on a marker or on the info window and a
 * long press on the field go to the map's listeners.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

/**
 * Draws no map tiles, unlike the SDK's MapView. Markers, the own-position dot and the info window
 * are laid out as child views on a flat field, using a linear degrees-to-pixels scale around the
 * centre. Only taps and long presses are handled, with no panning or pinch zoom.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final GestureDetector gestureDetector;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xe8, 0xf0, 0xe0));
        map = new BaiduMap(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (map.onMapLongClickListener != null) {
                    map.onMapLongClickListener.onMapLongClick(fromScreen(e.getX(), e.getY()));
                }
            }
        });
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * onResume and onPause do nothing here, whereas the SDK's MapView resumes and pauses its map
     * rendering in them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /** Puts a view for each marker, the own position and the info window on the field. */
    void showMap() {
        removeAllViews();
        if (map.myLocationEnabled && map.myLocationData != null) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.rgb(0x21, 0x6e, 0xf2));
            dot.setBackground(circle);
            int size = (int) (12 * getResources().getDisplayMetrics().density);
            dot.setTag(new LatLng(map.myLocationData.latitude, map.myLocationData.longitude));
            addView(dot, new LayoutParams(size, size));
        }
        for (final Marker marker : map.markers) {
            ImageView icon = new ImageView(getContext());
            // A marker icon made with fromView shows nothing here, because only resource icons are
            // set, while the SDK also draws view-based marker icons.
            if (marker.options.icon != null && marker.options.icon.resId != 0) {
                icon.setImageResource(marker.options.icon.resId);
            }
            icon.setTag(marker.getPosition());
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (map.onMarkerClickListener != null) {
                        map.onMarkerClickListener.onMarkerClick(marker);
                    }
                }
            });
            addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        final InfoWindow infoWindow = map.infoWindow;
        if (infoWindow != null && infoWindow.descriptor != null) {
            View view = infoWindow.descriptor.view;
            if (view == null) {
                ImageView image = new ImageView(getContext());
                image.setImageResource(infoWindow.descriptor.resId);
                view = image;
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setTag(infoWindow);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infoWindow.listener != null) {
                        infoWindow.listener.onInfoWindowClick();
                    }
                }
            });
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (tag instanceof InfoWindow) {
                InfoWindow infoWindow = (InfoWindow) tag;
                int[] p = toScreen(infoWindow.position);
                int y = p[1] + infoWindow.yOffset;
                child.layout(p[0] - w / 2, y - h, p[0] + w / 2, y);
            } else if (tag instanceof LatLng) {
                int[] p = toScreen((LatLng) tag);
                // a marker stands on its point with the middle of its bottom edge
                child.layout(p[0] - w / 2, p[1] - h, p[0] + w / 2, p[1]);
            }
        }
    }

    /** Pixels per degree at the map's zoom level. */
    private double scale() {
        return 256 * Math.pow(2, map.zoom) / 360;
    }

    private int[] toScreen(LatLng point) {
        int x = (int) Math.round(getWidth() / 2.0 + (point.longitude - map.center.longitude) * scale());
        int y = (int) Math.round(getHeight() / 2.0 - (point.latitude - map.center.latitude) * scale());
        return new int[]{x, y};
    }

    private LatLng fromScreen(float x, float y) {
        return new LatLng(map.center.latitude - (y - getHeight() / 2.0) / scale(),
                map.center.longitude + (x - getWidth() / 2.0) / scale());
    }
}
