package holder;

/**
 * Mutable int that a decoder fills in beside the position it returns.
 */
public class IntHolder {
   /**
    * Written by the callee; read it only after the call returns.
    */
   public int value;
}
