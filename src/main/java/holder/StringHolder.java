package holder;

/**
 * Mutable String that a decoder fills in beside the position it returns.
 */
public class StringHolder {
   /**
    * Null until the callee fills it in.
    */
   public String value;
}
