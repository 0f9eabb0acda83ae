/*
 * Fluent contract that maps a value type to a consumer, returning the builder itself for chaining.
 */
package app.config;

import function.ValueConsumer;

public interface Builder<T extends Builder<T>> {
   <U> T register(Class<U> type, ValueConsumer<? super U> consumer);
}
