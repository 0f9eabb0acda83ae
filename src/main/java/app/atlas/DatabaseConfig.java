package app.atlas;

public class DatabaseConfig
{

	/**
	 * This must equal the version the installed data reports, or the upgrade in SetupFragment
	 * fails.
	 */
	public static int getVersion()
	{
		return 918528;
	}

}
