/*
 * Checks that a record survives a round trip through a dev database session named "sr.db".
 * Inserting it assigns an id. Clearing the session before each load means the values are read back
 * from storage, not from an object the session still holds. Changing two fields and calling
 * update() rewrites the same row, so the count stays 1.
 */
package lib.ut.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SrDaoTest {

    @Test
    public void storesReadsAndUpdatesRecord() {
        DaoSession session = DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "sr.db");
        // The null first argument leaves the id unset, so the insert has to assign one, as the
        // next assertion checks.
        Record record = new Record(null, "translate", 7, false, null, "u1", 42L, false);
        record.setDemandJson("{\"id\":\"3\"}");
        session.getSrDao().insert(record);
        assertNotNull(record.getId());

        // Without this clear, load could hand back the same in-memory object that was just
        // inserted, and the assertions would prove nothing about what was stored.
        session.clear();
        Record read = session.getSrDao().load(record.getId());
        assertEquals("translate", read.getContent());
        assertEquals(7, read.getServiceId());
        assertFalse(read.isOffered());
        // A null amount goes in as null and must come back as null, not as an empty string.
        assertNull(read.getAmount());
        assertEquals("u1", read.getUid());
        assertEquals(42L, read.getTimestamp());
        assertEquals("{\"id\":\"3\"}", read.getDemandJson());

        read.setOffered(true);
        read.setAmount("100");
        // update() is called on the loaded copy, and the count of 1 below shows it changed that
        // row rather than adding a second one.
        read.update();
        session.clear();
        Record updated = session.getSrDao().load(record.getId());
        assertTrue(updated.isOffered());
        assertEquals("100", updated.getAmount());
        assertEquals(1, session.getSrDao().count());
    }
}
