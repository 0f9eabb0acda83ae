package places;

/**
 * Kinds of places: countries, states and the city classes by population (over a million, over
 * 500, 250, 100 and 50 thousand). The cities' class column stores the ordinal.
 */
public enum PlaceClass {
    /**
     * Stored ordinals and TypeSorter depend on this order, so new kinds go only at the end.
     */
    COUNTRY, STATE, M1, T500, T250, T100, T50
}
