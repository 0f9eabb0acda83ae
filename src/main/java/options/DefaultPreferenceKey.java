package options;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Boolean preferences for the kinds of places shown on the map, in the order of
 * places.PlaceClass, with their keys and defaults.
 */
public enum DefaultPreferenceKey {
    /**
     * The order follows places.PlaceClass, so reordering breaks the match by ordinal.
     */
    COUNTRIES, STATES, CITIES_1M, CITIES_500K, CITIES_250K, CITIES_100K, CITIES_50K;

    /**
     * Unmodifiable, in declaration order.
     */
    public static final List<DefaultPreferenceKey> all = List.of(values());
    public static final Map<DefaultPreferenceKey, String> keys = new EnumMap<>(DefaultPreferenceKey.class);
    public static final Map<DefaultPreferenceKey, Boolean> defaults = new EnumMap<>(DefaultPreferenceKey.class);

    static {
        keys.put(COUNTRIES, "showCountries");
        keys.put(STATES, "showStates");
        keys.put(CITIES_1M, "showCities1M");
        keys.put(CITIES_500K, "showCities500K");
        keys.put(CITIES_250K, "showCities250K");
        keys.put(CITIES_100K, "showCities100K");
        keys.put(CITIES_50K, "showCities50K");
        // Every kind of place is shown by default.
        for (DefaultPreferenceKey key : all) {
            defaults.put(key, true);
        }
    }
}
