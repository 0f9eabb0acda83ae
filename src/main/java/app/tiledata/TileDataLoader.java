package app.tiledata;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a TileDataSource written as a Java object stream.
 */
public class TileDataLoader
{

	public static TileDataSource load(InputStream in) throws IOException, ClassNotFoundException
	{
		// Closing the object stream also closes the caller's stream.
		try (ObjectInputStream objects = new ObjectInputStream(new BufferedInputStream(in))) {
			// A stream whose top-level object is of another class fails here with
			// ClassCastException.
			return (TileDataSource) objects.readObject();
		}
	}

}
