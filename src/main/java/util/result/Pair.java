/*
 * Immutable holder of two values, either of which may be null. component1 and component2 return
 * the same fields as the getters. Equality compares both values with null-aware checks, and the
 * hash combines them as firstHash * 31 + secondHash, so Pair(1, 2) hashes to 1 * 31 + 2 = 33.
 */
package util.result;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B> implements Serializable
{
    private final A first;
    private final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public final A getFirst() {
        return first;
    }

    public final B getSecond() {
        return second;
    }

    public final A component1() {
        return this.first;
    }

    public final B component2() {
        return this.second;
    }

    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof Pair)) {
            return false;
        } else {
            // A raw cast: type arguments are not checked, so pairs with equal values are equal
            // whatever their declared types.
            Pair otherPair = (Pair)other;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the
            // first value.
            if(!Intrinsics.areEqual(this.first, otherPair.first)) {
                return false;
            } else if(!Intrinsics.areEqual(this.second, otherPair.second)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        Object firstValue = this.first;
        // A null value counts as hash 0, matching the null-aware equality.
        int firstHash = firstValue == null?0:firstValue.hashCode();
        Object secondValue = this.second;
        int secondHash = secondValue == null?0:secondValue.hashCode();
        return firstHash * 31 + secondHash;
    }

    public String toString() {
        // Gives text such as "(1, null)".
        return "(" + this.first + ", " + this.second + ")";
    }
}
