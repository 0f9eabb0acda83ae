/*
 * Feeds ExtendedMessage hand-built byte arrays and checks how it decodes varint ints,
 * length-prefixed UTF-8 strings and a point list. The first point is offset from the context
 * origin and later points are zigzag deltas. Point counts the data cannot hold are rejected.
 */
package app.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import reader.ReadContext;

public class ExtendedMessageTest {

    /**
     * Narrows each int to a byte, so values above 0x7F such as 0xAC can be written as unsigned
     * literals.
     */
    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    @Test
    public void decodesVarintsStringsAndZigZagDeltas() {
        byte[] data = bytes(
                0x05,                           // header: two ints, one string
                0xAC, 0x02, 0x05,               // ints 300 and 5
                0x07, 0x05, 'K', 0xC3, 0xB6, 'l', 'n', // key 7, "Köln" in five UTF-8 bytes
                0x03,                           // three points
                0xE8, 0x07, 0x14,               // first point 1000, 20 from the origin
                0x01, 0x04,                     // -1, +2
                0x80, 0x01, 0x81, 0x01);        // +64, -65
        ReadContext context = new ReadContext();
        context.originX = 10;
        context.originY = 20;
        ExtendedMessage message = new ExtendedMessage();
        // readFields returns the number of bytes it consumed, here the whole array.
        assertEquals(data.length, message.readFields(data, context, null));
        // Worked through: the first x is 10 + 1000 = 1010; zigzag 0x01 is -1, giving 1009; 0x80
        // 0x01 is 128, zigzag +64, giving 1073.
        assertArrayEquals(new int[] {1010, 1009, 1073}, message.getPoints().xs);
        // Likewise for y: 20 + 20 = 40, then +2 gives 42, then 0x81 0x01 is 129, zigzag -65,
        // giving -23.
        assertArrayEquals(new int[] {40, 42, -23}, message.getPoints().ys);
    }

    @Test
    public void explicitCountsAndAnImpossiblePointCount() {
        // header 0x0F: both counts follow explicitly (here none of each), then 127 points in 4 bytes
        byte[] data = bytes(0x0F, 0x00, 0x00, 0x7F, 0x01, 0x01, 0x02, 0x02);
        try {
            new ExtendedMessage().parseFrom(data, new ReadContext(), null);
            fail("accepted 127 points in 4 bytes");
        } catch (IllegalArgumentException expected) {
            assertEquals("Invalid point count: 127", expected.getMessage());
        }
        try {
            // A count of zero fails too, even though no point bytes follow that could run short.
            new ExtendedMessage().parseFrom(bytes(0x0F, 0x00, 0x00, 0x00, 0x01, 0x01), new ReadContext(), null);
            fail("accepted a line of no points");
        } catch (IllegalArgumentException expected) {
            assertEquals("Invalid point count: 0", expected.getMessage());
        }
    }
}
