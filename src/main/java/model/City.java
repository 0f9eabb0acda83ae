package model;

import places.PlaceClass;

/**
 * A city of a country, in one of the city classes.
 */
public class City extends GeoEntity {

    /**
     * The city class this place belongs to.
     */
    private final PlaceClass type;
    /**
     * Refers to the city's country.
     */
    private final EntityRef parentKey;

    public City(EntityId key, PlaceClass type, int x, int y, LocalizedName name, EntityRef parentKey) {
        super(key, x, y, name);
        this.type = type;
        this.parentKey = parentKey;
    }

    public PlaceClass getType() {
        return type;
    }

    public EntityRef getParentKey() {
        return parentKey;
    }
}
