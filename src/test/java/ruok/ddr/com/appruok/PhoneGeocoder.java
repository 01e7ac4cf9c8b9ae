/*
 * A Robolectric shadow, enabled per test class through Config(shadows = ...), that replaces the
 * reverse lookup of Geocoder with a fixed reply.
 */
package ruok.ddr.com.appruok;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The phone's own geocoder in tests: it answers every point with one address.
 */
@Implements(Geocoder.class)
public class PhoneGeocoder {

    /**
     * Ignores maxResults and returns a one-element list whose Address uses the default locale and
     * has only the requested latitude and longitude set.
     */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return Collections.singletonList(address);
    }
}
