package model;

/**
 * A reference from one entity to another one by its id.
 */
public class EntityRef {

    /**
     * Holds the target's id; compare it with EntityId.getId(), not the objects.
     */
    private final int id;

    public EntityRef(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
