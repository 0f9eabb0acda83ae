package collect;

/**
 * SparseArrays map integers to Objects.
 * <p/>
 * It is intended to be
 * a more memory-efficient alternative to {@link java.util.HashMap} when
 * keys are {@code int} objects. Instead of the {@code HashMap} algorithm,
 * SparseArray uses a compact sorted key array with the objects stored in a
 * matched array containing the objects themselves. Insertions into
 * the array can result in contiguous values in the internal
 * key and object arrays being copied.
 *
 * @param <E> The type of the objects stored in this SparseArray.
 */
public class SparseArray<E> implements Cloneable {
    /**
     * Sentinel stored in values to mark a removed slot; compact() squeezes these out, and get()
     * treats them as absent.
     */
    private static final Object TOMBSTONE = new Object();

    /**
     * True while tombstones may sit among the first size slots; size(), keyAt() and valueAt()
     * compact first so indices are dense.
     */
    private boolean dirty = false;
    /**
     * Sorted ascending over the first size slots so binarySearch can work on them; slots past size
     * are spare capacity.
     */
    private int[] keys;
    private Object[] values;
    private int size;

    /**
     * Create a SparseArray with a default of 10 key value slots.
     */
    public SparseArray() {
        this(10);
    }

    /**
     * Create a SparseArray with an initial number of slots.
     *
     * @param initialCapacity The number of key-value slots.
     */
    public SparseArray (final int initialCapacity) {
        if (initialCapacity == 0) {
            keys = ArrayHelpers.EMPTY_INTS;
            values = ArrayHelpers.EMPTY_OBJECTS;
        }
        else {
            // Capacity is rounded by idealSize, so it may exceed the requested count.
            int llen = ArrayHelpers.idealSize(initialCapacity);
            keys = new int[llen];
            values = new Object[llen];
        }
    }

    /**
     * Removes all objects marked with TOMBSTONE
     */
    private void compact () {
        // Keeps live pairs in order while sliding them left, so the key array stays sorted; e.g.
        // values A,T,B with T a tombstone become A,B and size goes from 3 to 2.
        final int llen = size;
        final int[] lkeys = keys;
        final Object[] lvalues = values;
        int j = 0;
        for (int i = 0; i < llen; i++) {
            Object val = lvalues[i];

            if (val != TOMBSTONE) {
                if (i != j) {
                    lkeys[j] = lkeys[i];
                    lvalues[j] = val;
                    // Clears the vacated slot so the moved value is not held twice.
                    lvalues[i] = null;
                }
                j++;
            }
        }
        this.dirty = false;
        this.size = j;
    }

    /**
     * Puts a key/value pair into the array, optimizing for the case where
     * the key is greater than all existing keys in the array.
     *
     * @param key   The key.
     * @param value The value for the key.
     */
    public void append (final int key, final E value) {
        int lsize = size;
        // A key not above the current maximum would break sort order, so it goes through put's
        // search and shift.
        if ((lsize != 0) && (key <= keys[lsize - 1])) {
            this.put(key, value);
            return;
        }
        // Compacting only when full may free room and avoid growing the arrays.
        if (dirty && (lsize >= keys.length)) {
            compact();
        }

        int pos = size;
        if (pos >= keys.length) {
            lsize = pos + 1;
            lsize = ArrayHelpers.idealSize(lsize);
            int[] nkeys = new int[lsize];
            Object[] nvalues = new Object[lsize];

            // Copies the whole old arrays; only the first size slots matter, and the rest are
            // spare capacity.
            System.arraycopy(keys, 0, nkeys, 0, keys.length);
            System.arraycopy(values, 0, nvalues, 0, values.length);

            keys = nkeys;
            values = nvalues;
        }

        keys[pos] = key;
        values[pos] = value;
        size = pos + 1;
    }

    /**
     * Removes all key-value mappings from this array.
     */
    public void clear () {
        final int lsize = size;
        final Object[] lvalues = values;
        for (int i = 0; i < lsize; i++) {
            // Nulls values so they can be collected; keys are left in place because size bounds
            // every search.
            lvalues[i] = null;
        }
        size = 0;
        dirty = false;
    }

    /**
     * Creates and returns a copy of this {@code SparseArray}.
     */
    @Override
    public SparseArray<E> clone () {
        SparseArray<E> clone = null;
        try {
            clone = (SparseArray<E>) super.clone();
            // The arrays are copied so the clone and the original can change independently; the
            // stored values themselves are shared.
            clone.keys = keys.clone();
            clone.values = values.clone();
        }
        catch (CloneNotSupportedException cnse) {
        /*
         * This should not happen because the class is Cloneable.
         */
            throw new AssertionError(cnse);
        }
        return clone;
    }

    /**
     * Gets the value that corresponds to {@code key}, or null if there is none.
     */
    @SuppressWarnings("unchecked")
    public E get (final int key) {
        return this.get(key, null);
    }

    /**
     * Gets the value that corresponds to {@code key}, or
     * {@code valueIfKeyNotFound} if there is none.
     */
    @SuppressWarnings("unchecked")
    public E get (final int key, final E valueIfKeyNotFound) {
        // Searches only the first size keys; tombstoned slots still hold their keys, so a hit must
        // also check the value.
        int i = ArrayHelpers.binarySearch(keys, size, key);
        if (i >= 0) {
            Object val = values[i];
            if (val != TOMBSTONE) {
                return (E) val;
            }
        }
        return valueIfKeyNotFound;
    }

    /**
     * Returns the key at the provided key index, within the range
     * of 0 - {@link size()}.
     *
     * @param index A value between 0 and {@link size()}.
     * @return The key.
     */
    public int keyAt (final int index) {
        // Compacting first makes index positions count only live entries.
        if (dirty)
            compact();

        return keys[index];
    }

    /**
     * Sets the key and its corresponding value
     *
     * @param key   The key.
     * @param value The value to assign to {@code key}
     */
    public void put (final int key, final E value) {
        int lsize;

        int i = ArrayHelpers.binarySearch(keys, size, key);
        if (i >= 0) {
            values[i] = value;
        }
        else {
            // The complement of a negative search result is the insertion point that keeps the
            // keys sorted.
            i = ~i;
            lsize = size;
            // Reuses a tombstoned slot at the insertion point; its key sits between the
            // neighbours, so order still holds without shifting.
            if ((i < lsize) && (values[i] == TOMBSTONE)) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            if (dirty && (lsize >= keys.length)) {
                compact();
                // Search again because indices may have changed.
                i = ~ArrayHelpers.binarySearch(keys, size, key);
            }

            lsize = size;
            if (lsize >= keys.length) {
                int lpos = lsize;
                lpos++;
                lpos = ArrayHelpers.idealSize(lpos);
                int[] nkeys = new int[lpos];
                Object[] nvalues = new Object[lpos];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            lsize = size;
            // Shifts the tail one slot right to open the insertion point; e.g. size 5 and i 2
            // moves 3 entries.
            if (lsize - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, lsize - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }

            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    /**
     * Returns the number of key-value mappings that this SparseArray
     * currently stores.
     */
    public int size () {
        if (dirty)
            compact();

        return size;
    }

    /**
     * Returns the keys in ascending order.
     */
    public int[] keys () {
        final int[] result = new int[size()];
        System.arraycopy(keys, 0, result, 0, result.length);
        return result;
    }

    /**
     * Returns the value at the provided key index, within the range
     * of 0 - {@link size()}.
     *
     * @param index A value between 0 and {@link size()}.
     * @return The value.
     */
    public E valueAt (int index) {
        if (dirty)
            compact();

        return (E) values[index];
    }

    @Override
    public String toString () {
        // size() compacts first, so the loop below reads only live entries.
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            E value = valueAt(i);
            // Guards against endless recursion when the array contains itself.
            if (value != this) {
                buffer.append(value);
            }
            else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
