/*
 * Checks toTag against the 23-character limit Android puts on log tags, with names that take each
 * path through the shortening.
 */
package app.log;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AndroidLoggerFactoryTest {

    @Test
    public void tagsFitTheAndroidLimit() {
        assertEquals("ShortName", AndroidLoggerFactory.toTag("ShortName"));
        assertEquals("c*.e*.LongClassNameHere", AndroidLoggerFactory.toTag("com.example.LongClassNameHere"));
        assertEquals("*gLoggerNameWithoutDots", AndroidLoggerFactory.toTag("AVeryLongLoggerNameWithoutDots"));
        // Abbreviated packages plus this 22-character name would pass 23, so the packages are
        // dropped; a name still too long keeps a star and its last 22 characters.
        assertEquals("ClassNameOfTwentyChars", AndroidLoggerFactory.toTag("org.example.module.deep.ClassNameOfTwentyChars"));
        assertEquals("*arTooLongToBeATagAtAll", AndroidLoggerFactory.toTag("a.b.ThisClassNameIsFarTooLongToBeATagAtAll"));
    }
}
