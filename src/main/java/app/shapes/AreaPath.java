package app.shapes;

import java.io.Serializable;
import java.util.List;

/**
 * An area bounded by closed rings; a ring inside another one is a hole.
 */
public class AreaPath implements Serializable {

   private static final long serialVersionUID = 1L;

   public final List<LinePath> rings;

   public AreaPath(List<LinePath> rings) {
      // Kept as given; PathFactory closes each ring when it draws the area.
      this.rings = rings;
   }
}
