/*
 * Builds an in-memory, two-level catalog of cities: a country code leads to a map from the city's
 * display name to a CityEntry. Each entry holds a slug plus a primary and a secondary TierRule,
 * either of which may be null. Every TierRule here is built from a Tier, an Edition or null, and a
 * third argument that is null in every entry. The constructor fills the whole catalog in one pass,
 * and getCities hands out that same map to readers such as CityLookup, which resolve a country
 * code and a name to one entry.
 */
package app.citymap;

import java.util.HashMap;
import java.util.Map;

/**
 * A catalog of the known cities, indexed by country code and city name.
 */
public class CityCatalog implements CitySource
{

	/**
	 * Outer key is a lower-case two-letter country code; inner key is the city name in its local
	 * spelling. Both levels are HashMaps, so iteration order is unspecified and lookups are exact,
	 * case-sensitive matches: "DE" or "Koeln" find nothing.
	 */
	private Map<String, Map<String, CityEntry>> cities = new HashMap<>();

	/**
	 * Everything is built eagerly, so the catalog is complete once construction returns. Each
	 * country sits in its own brace block, which keeps its map variable local to that block. Every
	 * block ends by registering its map under the country code; without that final put, the
	 * block's cities would be unreachable.
	 */
	public CityCatalog()
	{
		// Australia
		{
			// Every Australian city has a null primary rule and only a secondary one. That rule is
			// either FREEMIUM with no edition or ADMOB with LITE.
			Map<String, CityEntry> mapAu = new HashMap<>();
			mapAu.put("Adelaide", new CityEntry("adelaide", null,
					new TierRule(Tier.FREEMIUM, null, null)));
			mapAu.put("Brisbane", new CityEntry("brisbane", null,
					new TierRule(Tier.FREEMIUM, null, null)));
			// Trace: passing "melbourne", Tier.ADMOB and Edition.LITE to AppVariant.appIdFor takes
			// the edition branch and yields "com.example.apps.offline.stadtplan.lite.melbourne".
			// ADMOB with no edition would reach the same lite id through the tier branch.
			mapAu.put("Melbourne",
					new CityEntry("melbourne", null,
							new TierRule(Tier.ADMOB, Edition.LITE, null)));
			mapAu.put("Perth", new CityEntry("perth", null,
					new TierRule(Tier.FREEMIUM, null, null)));
			mapAu.put("Sydney", new CityEntry("sydney", null,
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			cities.put("au", mapAu);
		}

		// Austria
		{
			Map<String, CityEntry> mapAt = new HashMap<>();
			mapAt.put("Graz", new CityEntry("graz", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			// This is the reverse shape: a primary rule with a null secondary. Anything reading
			// getPrimary or getSecondary must therefore cope with null on either side.
			mapAt.put("Linz", new CityEntry("linz",
					new TierRule(Tier.PAID, null, null), null));
			// This entry carries both rules, PAID without an edition as primary and ADMOB with
			// LITE as secondary. Through appIdFor they give the normal id and the lite id for
			// "wien".
			mapAt.put("Wien",
					new CityEntry("wien", new TierRule(Tier.PAID, null, null),
							new TierRule(Tier.ADMOB, Edition.LITE, null)));
			cities.put("at", mapAt);
		}

		// Switzerland
		{
			Map<String, CityEntry> mapCh = new HashMap<>();
			mapCh.put("Bern", new CityEntry("bern", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			mapCh.put("Lausanne", new CityEntry("lausanne", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			// The key holds a non-ASCII character, while the slug is an ASCII spelling. A caller
			// must pass the key exactly as written here.
			mapCh.put("Zürich",
					new CityEntry("zuerich", new TierRule(Tier.PAID, null, null),
							new TierRule(Tier.ADMOB, Edition.LITE, null)));
			cities.put("ch", mapCh);
		}

		// Czech Republic
		{
			Map<String, CityEntry> mapCz = new HashMap<>();
			mapCz.put("Brno", new CityEntry("brno", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			mapCz.put("Praha",
					new CityEntry("praha", new TierRule(Tier.PAID, null, null),
							new TierRule(Tier.ADMOB, Edition.LITE, null)));
			cities.put("cz", mapCz);
		}

		// Germany
		{
			Map<String, CityEntry> mapDe = new HashMap<>();
			mapDe.put("Aachen", new CityEntry("aachen",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Augsburg", new CityEntry("augsburg", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			mapDe.put("Bamberg", new CityEntry("bamberg", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			mapDe.put("Bayreuth", new CityEntry("bayreuth",
					new TierRule(Tier.PAID, null, null), null));
			// Trace through AppVariant.appIdFor: "berlin" with PAID and PREMIUM returns
			// "com.example.apps.offline.stadtplan.premium.berlin", because the edition is checked
			// before the tier. "berlin" with ADMOB and NORMAL returns
			// "com.example.apps.offline.stadtplan.berlin".
			mapDe.put("Berlin",
					new CityEntry("berlin",
							new TierRule(Tier.PAID, Edition.PREMIUM, null),
							new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			mapDe.put("Bielefeld", new CityEntry("bielefeld",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Bonn", new CityEntry("bonn",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Braunschweig", new CityEntry("braunschweig",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Bremen", new CityEntry("bremen",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Chemnitz", new CityEntry("chemnitz",
					new TierRule(Tier.PAID, null, null),
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			mapDe.put("Cottbus", new CityEntry("cottbus",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Darmstadt", new CityEntry("darmstadt",
					new TierRule(Tier.PAID, null, null), null));
			// The slug is stored explicitly and is never computed from the key, so the two may
			// differ in more than case and spelling. Renaming a key leaves its slug untouched, and
			// the reverse holds too.
			mapDe.put("Dessau", new CityEntry("dessau_rosslau",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Dortmund", new CityEntry("dortmund",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Dresden", new CityEntry("dresden",
					new TierRule(Tier.PAID, null, null),
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			mapDe.put("Duisburg", new CityEntry("duisburg",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Düsseldorf", new CityEntry("duesseldorf", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			// Here the edition overrides the tier in appIdFor. "erlangen" with FREEMIUM and NORMAL
			// gives the normal id "com.example.apps.offline.stadtplan.erlangen". FREEMIUM with a
			// null edition would instead give the lite id.
			mapDe.put("Erlangen", new CityEntry("erlangen", null,
					new TierRule(Tier.FREEMIUM, Edition.NORMAL, null)));
			mapDe.put("Essen", new CityEntry("essen",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Flensburg", new CityEntry("flensburg",
					new TierRule(Tier.PAID, null, null), null));
			// Multi-word keys keep their spaces, while the slug joins the words with underscores.
			mapDe.put("Frankfurt am Main",
					new CityEntry("frankfurt_am_main",
							new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Freiburg im Breisgau",
					new CityEntry("freiburg_im_breisgau",
							new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Fürth", new CityEntry("fuerth", null,
					new TierRule(Tier.FREEMIUM, Edition.NORMAL, null)));
			mapDe.put("Hamburg", new CityEntry("hamburg", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			mapDe.put("Hannover", new CityEntry("hannover",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Heidelberg", new CityEntry("heidelberg",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Heilbronn", new CityEntry("heilbronn", null,
					new TierRule(Tier.FREEMIUM, Edition.NORMAL, null)));
			mapDe.put("Hildesheim", new CityEntry("hildesheim",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Ingolstadt", new CityEntry("ingolstadt", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			mapDe.put("Karlsruhe", new CityEntry("karlsruhe",
					new TierRule(Tier.PAID, null, null),
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			mapDe.put("Kassel", new CityEntry("kassel",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Kiel", new CityEntry("kiel",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Koblenz", new CityEntry("koblenz", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			mapDe.put("Köln", new CityEntry("koeln",
					new TierRule(Tier.PAID, null, null),
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			mapDe.put("Leipzig", new CityEntry("leipzig",
					new TierRule(Tier.PAID, null, null),
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			mapDe.put("Lübeck", new CityEntry("luebeck",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Magdeburg", new CityEntry("magdeburg",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("München", new CityEntry("muenchen",
					new TierRule(Tier.PAID, null, null),
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			// The slug text, including its doubled and trailing underscores, is used verbatim
			// wherever the slug is read. Changing it changes any id built from it.
			mapDe.put("Münster", new CityEntry("muenster__westfalen_",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Nürnberg", new CityEntry("nuernberg",
					new TierRule(Tier.PAID, null, null),
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			mapDe.put("Osnabrück", new CityEntry("osnabrueck",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Pforzheim", new CityEntry("pforzheim", null,
					new TierRule(Tier.FREEMIUM, Edition.NORMAL, null)));
			mapDe.put("Potsdam", new CityEntry("potsdam",
					new TierRule(Tier.PAID, null, null),
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			mapDe.put("Regensburg", new CityEntry("regensburg", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			mapDe.put("Rostock", new CityEntry("rostock",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Salzgitter", new CityEntry("salzgitter", null,
					new TierRule(Tier.FREEMIUM, Edition.NORMAL, null)));
			mapDe.put("Schwerin", new CityEntry("schwerin",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Stuttgart", new CityEntry("stuttgart",
					new TierRule(Tier.PAID, null, null),
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			mapDe.put("Trier", new CityEntry("trier",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Ulm", new CityEntry("ulm",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Wolfsburg", new CityEntry("wolfsburg",
					new TierRule(Tier.PAID, null, null), null));
			mapDe.put("Würzburg", new CityEntry("wuerzburg", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			// Map.put replaces any earlier value, so a second block registering "de" would discard
			// this whole map instead of merging into it.
			cities.put("de", mapDe);
		}

		// Denmark
		{
			Map<String, CityEntry> mapDk = new HashMap<>();
			mapDk.put("København", new CityEntry("copenhagen", null,
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			cities.put("dk", mapDk);
		}

		// Spain
		{
			Map<String, CityEntry> mapEs = new HashMap<>();
			mapEs.put("Barcelona",
					new CityEntry("barcelona", new TierRule(Tier.PAID, null, null),
							new TierRule(Tier.ADMOB, Edition.LITE, null)));
			mapEs.put("Ibiza", new CityEntry("ibiza", null,
					new TierRule(Tier.FREEMIUM, null, null)));
			mapEs.put("Madrid",
					new CityEntry("madrid", new TierRule(Tier.PAID, null, null),
							new TierRule(Tier.ADMOB, Edition.LITE, null)));
			mapEs.put("Mallorca", new CityEntry("mallorca", null,
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			mapEs.put("Menorca", new CityEntry("menorca", null,
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			mapEs.put("Sevilla", new CityEntry("sevilla",
					new TierRule(Tier.PAID, null, null), null));
			mapEs.put("Valencia", new CityEntry("valencia",
					new TierRule(Tier.PAID, null, null), null));
			cities.put("es", mapEs);
		}

		// France
		{
			Map<String, CityEntry> mapFr = new HashMap<>();
			mapFr.put("Lyon", new CityEntry("lyon", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			mapFr.put("Marseille", new CityEntry("marseille", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			mapFr.put("Paris", new CityEntry("paris",
					new TierRule(Tier.PAID, null, null),
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			cities.put("fr", mapFr);
		}

		// United Kingdom - Great Britain
		{
			Map<String, CityEntry> mapGb = new HashMap<>();
			mapGb.put("Cambridge", new CityEntry("cambridge", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			mapGb.put("Derby", new CityEntry("derby",
					new TierRule(Tier.PAID, null, null), null));
			mapGb.put("Edinburgh", new CityEntry("edinburgh", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			mapGb.put("Leeds", new CityEntry("leeds", null,
					new TierRule(Tier.FREEMIUM, Edition.NORMAL, null)));
			// The secondary rule has no edition, so appIdFor falls through to the tier checks.
			// ADMOB with slug "london" yields "com.example.apps.offline.stadtplan.lite.london".
			mapGb.put("London", new CityEntry("london",
					new TierRule(Tier.PAID, null, null),
					new TierRule(Tier.ADMOB, null, null)));
			mapGb.put("Manchester", new CityEntry("manchester", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			mapGb.put("Nottingham", new CityEntry("nottingham",
					new TierRule(Tier.PAID, null, null), null));
			mapGb.put("Oxford", new CityEntry("oxford", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			cities.put("gb", mapGb);
		}

		// Hungary
		{
			Map<String, CityEntry> mapHu = new HashMap<>();
			mapHu.put("Budapest", new CityEntry("budapest", null,
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			cities.put("hu", mapHu);
		}

		// India
		{
			Map<String, CityEntry> mapIn = new HashMap<>();
			mapIn.put("Bangalore", new CityEntry("bangalore", null,
					new TierRule(Tier.FREEMIUM, null, null)));
			cities.put("in", mapIn);
		}

		// Ireland
		{
			Map<String, CityEntry> mapIe = new HashMap<>();
			mapIe.put("Dublin", new CityEntry("dublin", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			cities.put("ie", mapIe);
		}

		// Italy
		{
			Map<String, CityEntry> mapIt = new HashMap<>();
			mapIt.put("Milano", new CityEntry("milan", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			mapIt.put("Roma", new CityEntry("rome",
					new TierRule(Tier.PAID, null, null),
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			mapIt.put("Torino", new CityEntry("turino",
					new TierRule(Tier.PAID, null, null), null));
			cities.put("it", mapIt);
		}

		// Lithuania
		{
			Map<String, CityEntry> mapLt = new HashMap<>();
			mapLt.put("Vilnius", new CityEntry("vilnius", null,
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			cities.put("lt", mapLt);
		}

		// Netherlands
		{
			Map<String, CityEntry> mapNl = new HashMap<>();
			mapNl.put("Amsterdam", new CityEntry("amsterdam", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			mapNl.put("Den Haag", new CityEntry("den_haag",
					new TierRule(Tier.PAID, null, null), null));
			mapNl.put("Rotterdam", new CityEntry("rotterdam",
					new TierRule(Tier.PAID, null, null), null));
			mapNl.put("Utrecht", new CityEntry("utrecht",
					new TierRule(Tier.PAID, null, null), null));
			cities.put("nl", mapNl);
		}

		// Poland
		{
			Map<String, CityEntry> mapPl = new HashMap<>();
			mapPl.put("Kraków", new CityEntry("krakow", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			mapPl.put("Warszawa", new CityEntry("warszawa",
					new TierRule(Tier.PAID, null, null),
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			cities.put("pl", mapPl);
		}

		// Portugal
		{
			Map<String, CityEntry> mapPt = new HashMap<>();
			mapPt.put("Lisboa", new CityEntry("lisboa", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			mapPt.put("Porto", new CityEntry("porto", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			cities.put("pt", mapPt);
		}

		// Romania
		{
			Map<String, CityEntry> mapRo = new HashMap<>();
			// The key is written with a Unicode escape, which Java turns into the character itself
			// at compile time. A lookup must supply that exact character, because HashMap compares
			// keys with equals.
			mapRo.put("Bucure\u015fti", new CityEntry("bucharest", null,
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			cities.put("ro", mapRo);
		}

		// Russia
		{
			Map<String, CityEntry> mapRu = new HashMap<>();
			// The whole key is given as escapes, and the same exact-match rule applies. The slug
			// next to it is plain ASCII.
			mapRu.put("\u041c\u043e\u0441\u043a\u0432\u0430", new CityEntry("moscow", null,
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			cities.put("ru", mapRu);
		}

		// Slovakia
		{
			Map<String, CityEntry> mapSk = new HashMap<>();
			mapSk.put("Bratislava",
					new CityEntry("bratislava", new TierRule(Tier.PAID, null, null),
							new TierRule(Tier.ADMOB, Edition.LITE, null)));
			cities.put("sk", mapSk);
		}

		// Sweden
		{
			Map<String, CityEntry> mapSe = new HashMap<>();
			mapSe.put("Göteborg", new CityEntry("goeteborg", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			mapSe.put("Malmö", new CityEntry("malmoe", null,
					new TierRule(Tier.ADMOB, Edition.LITE, null)));
			mapSe.put("Stockholm", new CityEntry("stockholm", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			mapSe.put("Uppsala", new CityEntry("uppsala", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			cities.put("se", mapSe);
		}

		// United States
		{
			Map<String, CityEntry> mapUs = new HashMap<>();
			mapUs.put("Baltimore", new CityEntry("baltimore", null,
					new TierRule(Tier.FREEMIUM, Edition.NORMAL, null)));
			// Borough entries use slugs with a doubled-underscore suffix, while the key is just
			// the short name.
			mapUs.put("Bronx", new CityEntry("bronx__new_york_", null,
					new TierRule(Tier.FREEMIUM, Edition.NORMAL, null)));
			mapUs.put("Manhattan",
					new CityEntry("manhattan__new_york_",
							new TierRule(Tier.PAID, null, null),
							new TierRule(Tier.ADMOB, Edition.LITE, null)));
			mapUs.put("San Francisco", new CityEntry("san_francisco", null,
					new TierRule(Tier.ADMOB, Edition.NORMAL, null)));
			// PAID primary and FREEMIUM secondary, neither with an edition. Through appIdFor, PAID
			// gives "com.example.apps.offline.stadtplan.washington" and FREEMIUM gives
			// "com.example.apps.offline.stadtplan.lite.washington".
			mapUs.put("Washington",
					new CityEntry("washington", new TierRule(Tier.PAID, null, null),
							new TierRule(Tier.FREEMIUM, null, null)));
			cities.put("us", mapUs);
		}
	}

	/**
	 * This returns the live field itself, not a copy. CityLookup keeps this reference, so any
	 * change made to the returned maps is seen by every later lookup.
	 */
	@Override
	public Map<String, Map<String, CityEntry>> getCities()
	{
		return cities;
	}

}
