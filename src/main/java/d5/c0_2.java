package d5;

/**
 * Marker interface.
 */
public interface c0_2
{
}
