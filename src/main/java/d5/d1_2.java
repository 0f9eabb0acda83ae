package d5;

/**
 * Base class without members.
 */
public abstract class d1_2
{
}
