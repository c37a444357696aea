// Replacement for the Baidu map, search and location SDK (com.baidu.mapapi / com.baidu.location), written from this app's callers only:
// a stand-in without map tiles, GPS or network (see stubs/baidu/README.md).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A plain FrameLayout holding a BaiduMap. It draws no tiles; each marker's icon is placed at its
 * Web Mercator offset from the map centre (bottom centre of the icon on the point).
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    void showMarker(Marker marker) {
        ImageView icon = new ImageView(getContext());
        if (marker.icon != null) icon.setImageResource(marker.icon.resId);
        icon.setTag(marker);
        icon.setOnClickListener(v -> map.markerClicked(marker));
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        MapStatus s = map.getMapStatus();
        double world = 256 * Math.pow(2, s.zoom) * getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getTag() instanceof Marker)) continue;
            Marker m = (Marker) child.getTag();
            if (m.getPosition() == null || s.target == null) continue;
            int x = (right - left) / 2 + (int) Math.round((m.getPosition().longitude - s.target.longitude) / 360 * world);
            int y = (bottom - top) / 2 - (int) Math.round((mercator(m.getPosition().latitude) - mercator(s.target.latitude)) / (2 * Math.PI) * world);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h, x - w / 2 + w, y);
        }
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }
}
