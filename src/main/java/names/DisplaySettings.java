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
}
