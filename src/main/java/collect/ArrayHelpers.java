package collect;

/**
 * Array constants and the sorted-array search that SparseArray is built on.
 */
public class ArrayHelpers {

    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * A capacity of at least need: the next power of two, at least 4.
     */
    public static int idealSize(final int need) {
        if (need <= 4) {
            return 4;
        }
        // Math.max covers need above 2^30, where the shift overflows to a negative value and need
        // itself is returned. Examples: need 5 gives 8, need 8 gives 8, need 9 gives 16.
        return Math.max(need, Integer.highestOneBit(need - 1) << 1);
    }

    /**
     * Searches the first size values of a sorted array; returns the index of the value, or the
     * complement of the index where it would be inserted.
     */
    public static int binarySearch(final int[] array, final int size, final int value) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift halves the sum correctly even when low + high overflows int.
            final int mid = (low + high) >>> 1;
            if (array[mid] < value) {
                low = mid + 1;
            } else if (array[mid] > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // A miss is always negative: insertion point 0 gives -1 and point 3 gives -4. Callers tell
        // hits from misses by sign.
        return ~low;
    }
}
