/*
 * Checks HxInterval as a half-open range [start, end): its count, membership at both ends, the
 * one-point and void forms, errors on reading a void interval or on start above end, and the text
 * of each form.
 */
package com.melberen.optimizer;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HxIntervalTest {

    @Test
    void boundsContainsAndCount() {
        HxInterval interval = new HxInterval(2, 5);
        // For [2, 5) the count is 5 - 2 = 3, and 2 is inside while 5 is not.
        assertEquals(3, interval.count());
        assertTrue(interval.contains(2));
        assertFalse(interval.contains(5));
        assertTrue(new HxInterval(4).isDegenerate());
        HxInterval empty = new HxInterval();
        assertTrue(empty.isVoid());
        assertEquals(0, empty.count());
        assertFalse(empty.contains(0));
        assertThrows(HxException.class, empty::getStart);
        assertThrows(HxException.class, () -> new HxInterval(5, 2));
        assertEquals("[2, 5)", interval.toString());
        assertEquals("void", empty.toString());
    }
}
