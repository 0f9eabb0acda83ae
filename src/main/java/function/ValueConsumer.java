package function;

/**
 * Accepts one value.
 */
public interface ValueConsumer<T> {
   /**
    * No throws clause, so implementations cannot throw checked exceptions.
    */
   void accept(T value);
}
