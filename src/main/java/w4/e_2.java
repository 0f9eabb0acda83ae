package w4;

/**
 * Marker passed to constructors that must not be called without it.
 */
public final class e_2
{
}
