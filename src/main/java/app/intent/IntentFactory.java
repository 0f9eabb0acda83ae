/*
 * Builds view intents: a geo URI for a coordinate and zoom level, and an article intent for a
 * place name in the user's preferred Wikipedia language.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import preferences.PreferenceReader;

import model.LocalizedName;

import types.Language;

import app.links.RateAppIntents;

public class IntentFactory {
   public static Intent createGeoIntent(double latitude, double longitude, int zoom) {
      // For latitude 48.5, longitude 2.25 and zoom 10, this yields "geo:48.5,2.25?z=10".
      StringBuilder uri = new StringBuilder();
      uri.append("geo:");
      uri.append(latitude);
      uri.append(",");
      uri.append(longitude);
      uri.append("?z=");
      uri.append(zoom);
      return RateAppIntents.createViewIntent(uri.toString());
   }

   public static Intent createMapIntent(Context context, LocalizedName name) {
      // The preferred language is read from the default shared preferences of the given context.
      Language language = (new PreferenceReader(PreferenceManager.getDefaultSharedPreferences(context))).getWikipediaLanguage();
      String languageCode = Language.getCode(language);
      String title = name.getTitles().get(language);
      // Fall back to the native title when none exists for the preferred language
      if (title == null) {
         title = name.getNativeTitle();
      }

      return RateAppIntents.createArticleIntent(languageCode, title);
   }
}
