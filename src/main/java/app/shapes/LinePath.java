package app.shapes;

import java.io.Serializable;

/**
 * A polyline of n points in the world pixels of geo.tile.TileProjection.
 */
public class LinePath implements Serializable {

   private static final long serialVersionUID = 1L;

   public final int[] xs;
   public final int[] ys;

   public LinePath(int n) {
      // Both arrays start zeroed with length n; point i is (xs[i], ys[i]).
      xs = new int[n];
      ys = new int[n];
   }
}
