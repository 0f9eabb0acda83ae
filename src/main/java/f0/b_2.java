package f0;

/**
 * Marker subtype of the provider interface, adding no methods.
 */
public interface b_2<T> extends k4.a_2<T>
{

}
