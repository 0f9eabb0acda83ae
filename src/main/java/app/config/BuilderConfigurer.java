/*
 * Single-step hook that applies configuration to a builder of any self type.
 */
package app.config;

public interface BuilderConfigurer {
   void configure(Builder<?> builder);
}
