package types;

/**
 * Languages that places have localized names in; each code names a "name_" column.
 */
public enum Language {
    EN("en"), DE("de"), FR("fr"), ES("es"), IT("it");

    /**
     * Codes in declaration order, so codes[i] belongs to values()[i].
     */
    public static final String[] codes;

    static {
        Language[] languages = values();
        codes = new String[languages.length];
        for (int i = 0; i < languages.length; i++) {
            codes[i] = languages[i].code;
        }
    }

    private final String code;

    Language(String code) {
        this.code = code;
    }

    /**
     * Throws NullPointerException for null, which means native names.
     */
    public static String getCode(Language language) {
        return language.code;
    }

    /**
     * Returns null for a code that is no Language.
     */
    public static Language fromCode(String code) {
        for (Language language : values()) {
            if (language.code.equals(code)) {
                return language;
            }
        }
        return null;
    }
}
