package model;

/**
 * A country with its two-letter code and the world pixel bounds of its territory.
 */
public class Country extends GeoEntity {

    /**
     * Bounds of the territory in world pixels, the same units as x and y.
     */
    private final int minX;
    private final int minY;
    private final int maxX;
    private final int maxY;
    /**
     * The two-letter country code.
     */
    private final String code;

    public Country(EntityId key, int x, int y, int minX, int minY, int maxX, int maxY, String code, LocalizedName name) {
        super(key, x, y, name);
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
