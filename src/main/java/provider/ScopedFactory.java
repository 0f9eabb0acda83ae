package provider;

/**
 * A provider that builds its instances itself; scoping is left to the caller.
 */
public interface ScopedFactory<T> extends k4.a_2<T> {
}
