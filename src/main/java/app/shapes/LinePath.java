package app.shapes;

/**
 * A polyline of n points in world pixels.
 */
public class LinePath {

   public final int[] xs;
   public final int[] ys;

   public LinePath(int n) {
      xs = new int[n];
      ys = new int[n];
   }
}
