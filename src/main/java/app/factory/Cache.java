package app.factory;

import android.content.Context;

/**
 * A named, versioned cache of an application context.
 */
public final class Cache {

    private final Context context;
    private final String name;
    private final int version;

    public Cache(Context context, String name, int version) {
        // The constructor only keeps its arguments; it opens and reads nothing.
        this.context = context;
        this.name = name;
        this.version = version;
    }
}
