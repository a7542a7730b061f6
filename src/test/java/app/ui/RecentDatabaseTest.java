/*
 * Checks RecentDatabase for one name: an unknown name reads as 60000, an inserted then updated
 * time reads back as the update, and deleting removes the name and brings back the 60000 default.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecentDatabaseTest {
    @Test
    public void savedPositionsAreKeptByNameAndDeleted() {
        RecentDatabase db = new RecentDatabase(RuntimeEnvironment.getApplication());
        assertEquals("60000", db.getRecentTime("O'Neil"));

        // The apostrophe in O'Neil checks that a quote inside a name is stored and looked up
        // correctly.
        db.insertRecent("O'Neil", "1500");
        db.updateRecentTime("O'Neil", "2500");
        assertEquals("2500", db.getRecentTime("O'Neil"));
        assertTrue(db.getRecentNames().contains("O'Neil"));

        db.deleteRecent("O'Neil");
        assertFalse(db.getRecentNames().contains("O'Neil"));
        assertEquals("60000", db.getRecentTime("O'Neil"));
    }
}
