/*
 * Currency record built once through its constructor; its code and name are exposed through
 * getters.
 */
package model;

/**
 * A currency with its ISO code.
 */
public class Currency {

    private final EntityId key;
    private final String code;
    private final String name;

    public Currency(EntityId key, String code, String name) {
        this.key = key;
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
