package reader;

/**
 * Origin that the first point of a message is relative to.
 */
public class ReadContext {
   /**
    * Mutable; the reader sets these before reading points relative to them.
    */
   public int originX;
   public int originY;
}
