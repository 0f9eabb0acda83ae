package names;

import java.util.Locale;

import app.geo.db.LocalizedDao;
import model.LocalizedName;
import types.Language;

/**
 * Chooses the name of a place for the display settings. A null language means the native name.
 */
public class NameFormatter {

    /**
     * The device's language, or null when places have no names in it.
     */
    public static Language getDefaultLanguage() {
        // Null when the device's language has no Language value.
        return Language.fromCode(Locale.getDefault().getLanguage());
    }

    public static Language languageOf(DisplaySettings settings) {
        switch (settings.getMode()) {
        case AUTO:
            return getDefaultLanguage();
        case SPECIFIED:
            return settings.getLanguage();
        default:
            // NATIVE gives null, which selects the native names.
            return null;
        }
    }

    /**
     * The language code of the names to show, or null for the native names.
     */
    public static String getLanguage(DisplaySettings settings) {
        Language language = languageOf(settings);
        return language == null ? null : Language.getCode(language);
    }

    /**
     * The column that holds the names to show.
     */
    public static String getNameColumn(DisplaySettings settings) {
        // A null language code asks for the native column.
        return LocalizedDao.localizedColumn(getLanguage(settings));
    }

    /**
     * Falls back to the native name where the language has none.
     */
    public static String format(LocalizedName name, Language language) {
        // A null language or a missing title gives the native value; for example, a place with no
        // French title keeps its native name.
        String title = language == null ? null : name.getTitles().get(language);
        return title == null ? name.getValue() : title;
    }

    public static String format(DisplaySettings settings, LocalizedName name) {
        return format(name, languageOf(settings));
    }
}
