package model;

/**
 * The id of a stored entity.
 */
public class EntityId {

    /**
     * There is no equals or hashCode, so instances compare by identity.
     */
    private final int id;

    public EntityId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
