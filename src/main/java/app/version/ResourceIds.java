package app.version;

/**
 * Holds the resource id used to look up the preference key of the stored version.
 */
public final class ResourceIds {

    /** String resource holding the preference key of the stored version. */
    public static final int versionKeyResId;

    static {
        // Assigned in a static block, so the value is read at run time rather than inlined into
        // callers.
        versionKeyResId = 2131689609;
    }

}
