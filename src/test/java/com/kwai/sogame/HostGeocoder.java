package com.kwai.sogame;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The host's geocoder (a shadow, host set-up only): a phone's geocoder asks its maker's address
 * service, which this host has not; it answers from the places that the host set-up put on its map,
 * the nearest to the asked position first, those within 50 km of it.
 */
@Implements(Geocoder.class)
public class HostGeocoder {
    private static final List<Address> PLACES = new CopyOnWriteArrayList<>();

    /** Puts a place (with its latitude and longitude) on the host's map. */
    public static void addPlace(Address place) {
        PLACES.add(place);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> near = new ArrayList<>();
        for (Address place : PLACES) {
            if (distance(place, latitude, longitude) <= 50_000f) {
                near.add(place);
            }
        }
        near.sort(Comparator.comparingDouble(place -> distance(place, latitude, longitude)));
        return new ArrayList<>(near.subList(0, Math.min(maxResults, near.size())));
    }

    private static float distance(Address place, double latitude, double longitude) {
        float[] metres = new float[1];
        Location.distanceBetween(place.getLatitude(), place.getLongitude(), latitude, longitude, metres);
        return metres[0];
    }

    @Resetter
    public static void reset() {
        PLACES.clear();
    }
}
