package codec;

import java.nio.charset.StandardCharsets;

import holder.IntHolder;
import holder.StringHolder;

/**
 * Decodes the plain wire encodings: a one-byte header, unsigned varints (7 bits a byte, low
 * groups first, the high bit set on every byte but the last), zig-zag signed varints and
 * strings as a varint byte length followed by UTF-8. Each method stores the value in a holder
 * and returns the position after it.
 */
public class VarintCodec {

   public static int readHeader(byte[] data, int position, IntHolder holder) {
      // Masked to 0..255, because Java bytes are signed.
      holder.value = data[position] & 0xff;
      return position + 1;
   }

   public static int readVarint(byte[] data, int position, IntHolder holder) {
      int value = 0;
      int shift = 0;
      byte b;
      do {
         // At most 5 bytes: shifts 0, 7, 14, 21 and 28 cover 32 bits, so a sixth byte throws.
         if (shift > 28) {
            throw new IllegalArgumentException("varint longer than 5 bytes at " + position);
         }
         b = data[position++];
         // For example, the bytes 0xAC 0x02 give 0x2C + (2 << 7) = 300.
         value |= (b & 0x7f) << shift;
         shift += 7;
      } while ((b & 0x80) != 0);
      holder.value = value;
      return position;
   }

   public static int readSignedVarint(byte[] data, int position, IntHolder holder) {
      position = readVarint(data, position, holder);
      int encoded = holder.value;
      // Zig-zag decoding: 0 gives 0, 1 gives -1, 2 gives 1, 3 gives -2.
      holder.value = (encoded >>> 1) ^ -(encoded & 1);
      return position;
   }

   public static int readString(byte[] data, int position, IntHolder lengthHolder, StringHolder holder) {
      position = readVarint(data, position, lengthHolder);
      // The length counts bytes, not characters.
      holder.value = new String(data, position, lengthHolder.value, StandardCharsets.UTF_8);
      return position + lengthHolder.value;
   }
}
