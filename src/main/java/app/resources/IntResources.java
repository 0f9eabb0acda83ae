package app.resources;

/**
 * resource identifiers given as raw integer values.
 */
public final class IntResources
{
    public final static int resIdA = 2131755012;
    public final static int resIdB = 2131755283;
    public final static int resIdC = 2131755295;
    public final static int resIdD = 2131755296;
}
