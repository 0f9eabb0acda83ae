/*
 * Gives javax.inject.Provider a local name without adding any methods.
 */
package f0;

import javax.inject.Provider;

public interface Factory<T> extends Provider<T>
{

}
