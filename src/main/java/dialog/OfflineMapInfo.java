package dialog;

import java.io.Serializable;

/**
 * The offer of a city's offline map: the app id in the store, the title template (with the city
 * name as %s) and the city's name.
 */
public class OfflineMapInfo implements Serializable
{

	/**
	 * A fixed serialVersionUID keeps a saved instance readable after the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Public and final; no value is checked, null included.
	 */
	public final String appId;
	public final String titleTemplate;
	public final String cityName;

	public OfflineMapInfo(String appId, String titleTemplate, String cityName)
	{
		this.appId = appId;
		this.titleTemplate = titleTemplate;
		this.cityName = cityName;
	}

}
