package model;

/**
 * The side of the road traffic keeps to; the stored value is the ordinal.
 */
public enum DriveSide {
    /**
     * Order matters: the stored value is the ordinal, so RIGHT is 0 and LEFT is 1.
     */
    RIGHT, LEFT;

    public static DriveSide fromValue(int value) {
        // A value outside 0..1 throws ArrayIndexOutOfBoundsException.
        return values()[value];
    }
}
