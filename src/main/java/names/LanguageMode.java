package names;

/**
 * How names are shown: in the device's language, in each place's own language, or in a chosen
 * language.
 */
public enum LanguageMode {
    /**
     * NATIVE shows each place's own name; AUTO uses the device's language.
     */
    AUTO, NATIVE, SPECIFIED
}
