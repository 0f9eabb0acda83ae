package model;

import java.util.Map;

import types.Language;

/**
 * The plain (native) name of a place and its names per language; a missing translation is null.
 */
public class LocalizedName {

    private final String value;
    /**
     * A missing language gives null; callers fall back to value.
     */
    private final Map<Language, String> titles;

    public LocalizedName(String value, Map<Language, String> titles) {
        this.value = value;
        this.titles = titles;
    }

    public String getValue() {
        return value;
    }

    public Map<Language, String> getTitles() {
        return titles;
    }

    /**
     * The same as getValue.
     */
    public String getNativeTitle() {
        return value;
    }
}
