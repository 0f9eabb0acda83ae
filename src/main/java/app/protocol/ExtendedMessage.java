package app.protocol;

import reader.ReadContext;
import app.shapes.LinePath;
import codec.VarintCodec;
import holder.IntHolder;

public class ExtendedMessage extends AbstractMessage {
   private LinePath points;
   private IntHolder varintHolder2 = new IntHolder();

   @Override
   public int readFields(byte[] data, ReadContext context, Object extra) {
      int position = VarintCodec.readVarint(data, super.readFields(data, context, extra), this.varintHolder2);
      int count = this.varintHolder2.value;
      // A line has at least its first point, and every point takes at least two bytes, so the
      // count cannot exceed half of the remaining data
      if (count < 1 || count > (data.length - position) / 2) {
         throw new IllegalArgumentException("Invalid point count: " + count);
      }

      this.points = new LinePath(count);
      position = VarintCodec.readVarint(data, position, this.varintHolder2);
      int x = context.originX + this.varintHolder2.value;
      position = VarintCodec.readVarint(data, position, this.varintHolder2);
      int y = context.originY + this.varintHolder2.value;
      LinePath path = this.points;
      path.xs[0] = x;
      path.ys[0] = y;

      // Each further point is stored as a delta from the previous one
      for(int index = 1; index < count; ++index) {
         int next = VarintCodec.readSignedVarint(data, position, this.varintHolder2);
         IntHolder holder = this.varintHolder2;
         x += holder.value;
         position = VarintCodec.readSignedVarint(data, next, holder);
         y += this.varintHolder2.value;
         LinePath current = this.points;
         current.xs[index] = x;
         current.ys[index] = y;
      }

      return position;
   }

   public LinePath getPoints() {
      return this.points;
   }

   @Override
   public String toString() {
      return this.points.toString();
   }
}
