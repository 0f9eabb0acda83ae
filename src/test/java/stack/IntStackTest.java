/*
 * Checks that IntStack, after three pushes, pops the last item pushed first, keeps its size, and
 * prints its items top first in braces, or {} when it is empty.
 */
package stack;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IntStackTest {

    @Test
    public void popsInReverseOrderAndPrintsTopFirst() {
        IntStack stack = new IntStack(1);
        assertEquals("{}", stack.toString());
        stack.push(1);
        stack.push(2);
        stack.push(3);
        assertEquals("{3, 2, 1}", stack.toString());
        assertEquals(3, stack.pop());
        assertEquals(2, stack.pop());
        assertEquals(1, stack.size());
        assertEquals("{1}", stack.toString());
    }
}
