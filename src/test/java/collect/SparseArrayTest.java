/*
 * Checks that SparseArray keeps its keys in ascending order whether they are added with put or
 * append, that put on an existing key replaces its value, and that a clone does not share storage
 * with its source.
 */
package collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SparseArrayTest {

    @Test
    public void keysStaySortedWhateverTheOrderOfInsertion() {
        SparseArray<String> array = new SparseArray<>(0);
        array.put(5, "e");
        array.put(1, "a");
        array.append(9, "i");
        // Key 3 is appended after the larger key 9 and still lands in order.
        array.append(3, "c");
        array.put(5, "E");
        assertEquals(4, array.size());
        assertEquals("{1=a, 3=c, 5=E, 9=i}", array.toString());
        assertEquals(9, array.keyAt(3));
        assertEquals("c", array.get(3));
        assertNull(array.get(4));
        assertEquals("x", array.get(4, "x"));
    }

    @Test
    public void cloneChangesIndependently() {
        SparseArray<String> array = new SparseArray<>();
        for (int key = 0; key < 20; key++) {
            array.append(key * 2, "v" + key);
        }
        SparseArray<String> clone = array.clone();
        clone.put(1, "one");
        assertEquals(20, array.size());
        assertEquals(21, clone.size());
        assertNull(array.get(1));
        // The clone holds keys 0, 1, 2, 4 and so on, so inserting key 1 shifts key 20 from index
        // 10 to index 11.
        assertEquals("v10", clone.valueAt(11));
    }
}
