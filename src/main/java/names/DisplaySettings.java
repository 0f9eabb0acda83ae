/*
 * Value object pairing a language mode with an optional language, with equality and hashing
 * defined by both fields, so equal settings can serve as map keys or be compared for change.
 */
package names;

import types.Language;

/**
 * The language mode of names and, for SPECIFIED, the language.
 */
public class DisplaySettings {

    private final LanguageMode mode;
    private final Language language;

    public DisplaySettings(LanguageMode mode, Language language) {
        this.mode = mode;
        this.language = language;
    }

    public LanguageMode getMode() {
        return mode;
    }

    public Language getLanguage() {
        return language;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DisplaySettings)) {
            return false;
        }
        DisplaySettings other = (DisplaySettings) object;
        // Both fields are enums, so comparing identity with == is equality, and two null languages
        // match.
        return other.mode == mode && other.language == language;
    }

    @Override
    public int hashCode() {
        // A null language adds 0, which keeps the hash consistent with equals.
        return mode.hashCode() * 31 + (language == null ? 0 : language.hashCode());
    }
}
