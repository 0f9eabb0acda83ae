package model;

/**
 * A named place at a position in the world pixels of geo.tile.TileProjection.
 */
public abstract class GeoEntity {

    private final EntityId key;
    /**
     * The position in world pixels, not degrees.
     */
    private final int x;
    private final int y;
    /**
     * Holds the native name and the translations.
     */
    private final LocalizedName name;

    protected GeoEntity(EntityId key, int x, int y, LocalizedName name) {
        this.key = key;
        this.x = x;
        this.y = y;
        this.name = name;
    }

    public EntityId getKey() {
        return key;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public LocalizedName getName() {
        return name;
    }
}
