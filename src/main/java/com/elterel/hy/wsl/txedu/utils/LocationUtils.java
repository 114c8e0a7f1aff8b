/*
 * Finds the city the device is in and keeps its name in the static cityName field. getCNBylocation
 * picks a position, either the newest last-known fix or one fresh single update, and hands it to
 * updateCityName. That method asks Geocoder for the place on a new thread and writes cityName from
 * there. Callers therefore read cityName some time after the call, and it stays null until a
 * lookup succeeds.
 */
package com.elterel.hy.wsl.txedu.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * 定位: 取得当前所在城市的中文名,存入 cityName
 */
public class LocationUtils {

    /**
     * 当前城市,定位完成之前为 null
     */
    public static String cityName;

    /**
     * Uses the last known position of the network or gps provider, or asks once for a new one.
     * The city name is looked up with Geocoder on a worker thread, so cityName is set later.
     * The location permission must already be granted.
     */
    public static void getCNBylocation(Context context) {
        // Only the application context is kept, because the listener and the worker thread hold it
        // after this method returns, and holding an Activity there would keep it alive.
        final Context appContext = context.getApplicationContext();
        final LocationManager manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            Location location = null;
            // Only enabled providers are listed. The loop keeps the fix with the largest getTime,
            // so a network fix at time 2000 wins over a gps fix at time 1000.
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            if (location != null) {
                updateCityName(appContext, location);
                return;
            }
            // A fresh fix is requested only when no provider has a cached one. Network is
            // preferred over gps, and if neither is enabled the city stays unknown.
            String provider = providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                    : providers.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
            if (provider == null) {
                return;
            }
            // Passing the main looper delivers the single callback on the main thread, whatever
            // thread called this method.
            manager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    updateCityName(appContext, location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // No location permission: the city stays unknown.
            e.printStackTrace();
        }
    }

    /**
     * A null location, or a device without a Geocoder backend, leaves cityName as it was.
     */
    private static void updateCityName(final Context context, final Location location) {
        if (location == null || !Geocoder.isPresent()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Locale.CHINA asks for Chinese place names. Only one result is requested
                    // because only the first is used.
                    List<Address> addresses = new Geocoder(context, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && addresses.size() > 0) {
                        Address address = addresses.get(0);
                        // When the address has no locality, the administrative area is used
                        // instead. If no address comes back, or the lookup throws, cityName keeps
                        // its previous value.
                        cityName = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
