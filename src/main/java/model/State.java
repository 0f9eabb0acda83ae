/*
 * State record that adds to GeoEntity a reference to the country it belongs to.
 */
package model;

/**
 * A state of a country.
 */
public class State extends GeoEntity {

    private final EntityRef parentKey;

    public State(EntityId key, int x, int y, LocalizedName name, EntityRef parentKey) {
        super(key, x, y, name);
        this.parentKey = parentKey;
    }

    public EntityRef getParentKey() {
        return parentKey;
    }
}
