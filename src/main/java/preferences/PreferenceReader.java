/*
 * Turns stored language and boolean settings into typed values. Map and search languages go
 * through parseLanguage and become a DisplaySettings holding a mode and an optional language. The
 * Wikipedia language is always resolved to a concrete Language. Boolean settings take their key
 * and default from the lookup maps in DefaultPreferenceKey.
 */
package preferences;

import android.content.SharedPreferences;

import types.Language;
import names.DisplaySettings;
import names.LanguageMode;
import names.NameFormatter;
import options.DefaultPreferenceKey;

/**
 * This class helps reading application preferences.
 */

public class PreferenceReader
{

  private SharedPreferences prefs;

  public PreferenceReader(SharedPreferences prefs)
  {
    this.prefs = prefs;
  }

  private DisplaySettings parseLanguage(String value)
  {
    LanguageMode mode;
    Language language;
    // "auto" and "native" select a mode with no language. Any other string is looked up as a
    // language code, and a code that fromCode does not recognise falls back to AUTO with a null
    // language.
    if (value.equals("auto")) {
      mode = LanguageMode.AUTO;
      language = null;
    } else if (value.equals("native")) {
      mode = LanguageMode.NATIVE;
      language = null;
    } else {
      language = Language.fromCode(value);
      if (language == null) {
        mode = LanguageMode.AUTO;
      } else {
        mode = LanguageMode.SPECIFIED;
      }
    }
    return new DisplaySettings(mode, language);
  }

  public DisplaySettings getMapLanguage()
  {
    return parseLanguage(prefs.getString("language-map", "auto"));
  }

  public DisplaySettings getSearchLanguage()
  {
    return parseLanguage(prefs.getString("language-search", "auto"));
  }

  public Language getWikipediaLanguage()
  {
    String languageString = prefs.getString("language-wikipedia", "auto");
    LanguageMode mode;
    Language language;
    if (languageString.equals("auto")) {
      mode = LanguageMode.AUTO;
      language = null;
    } else {
      language = Language.fromCode(languageString);
      if (language == null) {
        mode = LanguageMode.AUTO;
      } else {
        mode = LanguageMode.SPECIFIED;
      }
    }
    // AUTO, which also covers an unrecognised code, uses NameFormatter's default language. If that
    // default is null, EN is used, so the result is never null.
    if (mode == LanguageMode.AUTO) {
      language = NameFormatter.getDefaultLanguage();
    }
    if (language == null) {
      language = Language.EN;
    }
    return language;
  }

  public boolean getBooleanPref(DefaultPreferenceKey key)
  {
    // Both maps must hold the key, because a missing default entry is null and unboxing it throws
    // NullPointerException.
    return prefs.getBoolean(DefaultPreferenceKey.keys.get(key),
      DefaultPreferenceKey.defaults.get(key).booleanValue());
  }
}
