/*
 * Contract for objects that fill themselves from a byte array and a read context, returning the
 * parsed object.
 */
package app.protocol;

import java.io.IOException;

import reader.ReadContext;

public interface Parser {
   Parser parseFrom(byte[] data, ReadContext context, Object extra) throws IOException;
}
