/*
 * Decodes a compact record whose header varint carries two small count fields, followed by integer
 * varints and then key-string pairs. Bits 0-1 hold the integer count minus one (1 to 3). Bits 2-3
 * hold the string count (0 to 2). In either field, the value 3 instead means an explicit count
 * varint follows. Decoded values are appended to the instance's list and keyed array. readFields
 * returns the end offset, so a subclass can keep reading after it.
 */
package app.protocol;

import java.io.Serializable;

import array.IntArrayList;
import collect.SparseArray;
import reader.ReadContext;
import codec.VarintCodec;
import holder.IntHolder;
import holder.StringHolder;

public abstract class AbstractMessage implements Serializable, Parser {
   /**
    * Mask for bits 0-1, the integer count field.
    */
   private static int flagMaskOne = 3;
   /**
    * Mask for bits 2-3, the string count field, which flagShift moves down to 0-3.
    */
   private static int flagMaskTwo = 12;
   private static int flagShift = 2;
   private IntArrayList intValues;
   private SparseArray<String> stringValues;
   private StringHolder stringHolder;
   private IntHolder varintHolder;

   public AbstractMessage() {
      this.intValues = new IntArrayList();
      this.stringValues = new SparseArray<>();
      this.varintHolder = new IntHolder();
      this.stringHolder = new StringHolder();
   }

   @Override
   public Parser parseFrom(byte[] data, ReadContext context, Object extra) {
      // The end offset from readFields is discarded; this object itself is the result.
      readFields(data, context, extra);
      return this;
   }

   public int readFields(byte[] data, ReadContext context, Object extra) {
      int position = VarintCodec.readHeader(data, 0, this.varintHolder);
      int flags = this.varintHolder.value;
      // A fully set mask means the count is stored explicitly after the header
      boolean hasIntCount;
      if ((flagMaskOne & flags) == flagMaskOne) {
         hasIntCount = true;
      } else {
         hasIntCount = false;
      }

      boolean hasStringCount;
      if ((flagMaskTwo & flags) == flagMaskTwo) {
         hasStringCount = true;
      } else {
         hasStringCount = false;
      }

      // Flags 6 (binary 0110) give intCount (2)+1 = 3 and stringCount 4>>2 = 1. Flags 15 set both
      // fields to 3, so both counts are read explicitly.
      int intCount = (flagMaskOne & flags) + 1;
      int stringCount = (flags & flagMaskTwo) >> flagShift;
      if (hasIntCount) {
         position = VarintCodec.readVarint(data, position, this.varintHolder);
         intCount = this.varintHolder.value;
      }

      for(int index = 0; index < intCount; ++index) {
         position = VarintCodec.readVarint(data, position, this.varintHolder);
         int value = this.varintHolder.value;
         this.intValues.add(value);
      }

      // The explicit string count sits after all integer values, not next to the header.
      if (hasStringCount) {
         position = VarintCodec.readVarint(data, position, this.varintHolder);
         stringCount = this.varintHolder.value;
      }

      for(int index = 0; index < stringCount; ++index) {
         // Each entry is a key varint, followed by a string that starts at the offset the key read
         // returns.
         int valueStart = VarintCodec.readVarint(data, position, this.varintHolder);
         int key = this.varintHolder.value;
         position = VarintCodec.readString(data, valueStart, this.varintHolder, this.stringHolder);
         String value = this.stringHolder.value;
         this.stringValues.put(key, value);
      }

      return position;
   }
}
