package app.protocol;

import reader.ReadContext;
import app.shapes.LinePath;
import codec.VarintCodec;
import holder.IntHolder;

public class ExtendedMessage extends AbstractMessage {
   private LinePath points;
   private IntHolder pointHolder = new IntHolder();

   @Override
   public int readFields(byte[] data, ReadContext context, Object extra) {
      // The point count directly follows the base fields.
      int position = VarintCodec.readVarint(data, super.readFields(data, context, extra), this.pointHolder);
      int count = this.pointHolder.value;
      // A line has at least its first point, and every point takes at least two bytes, so the
      // count cannot exceed half of the remaining data
      if (count < 1 || count > (data.length - position) / 2) {
         throw new IllegalArgumentException("Invalid point count: " + count);
      }

      this.points = new LinePath(count);
      position = VarintCodec.readVarint(data, position, this.pointHolder);
      // The first point is an unsigned offset from the context origin, so originX 100 and value 5
      // give x 105.
      int x = context.originX + this.pointHolder.value;
      position = VarintCodec.readVarint(data, position, this.pointHolder);
      int y = context.originY + this.pointHolder.value;
      this.points.xs[0] = x;
      this.points.ys[0] = y;

      // Each further point is stored as a delta from the previous one
      for(int index = 1; index < count; ++index) {
         position = VarintCodec.readSignedVarint(data, position, this.pointHolder);
         // Deltas are signed and accumulate, so a delta of -2 after x 105 gives 103.
         x += this.pointHolder.value;
         position = VarintCodec.readSignedVarint(data, position, this.pointHolder);
         y += this.pointHolder.value;
         this.points.xs[index] = x;
         this.points.ys[index] = y;
      }

      return position;
   }

   public LinePath getPoints() {
      return this.points;
   }

   @Override
   public String toString() {
      // Valid only after readFields has succeeded, because points stays null until then.
      return this.points.toString();
   }
}
