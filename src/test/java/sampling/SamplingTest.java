/*
 * Tests the quiz samplers and selectors against the sample database. Each sample must hold four
 * distinct ids in range, one of them the current value that stands for the right answer. Shuffling
 * or sorting by a selector's value must leave that current value unchanged. A record that cannot
 * be loaded counts as invalid, and a selector whose first read fails must still gather four
 * records.
 */
package sampling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.DataException;
import app.geo.db.CountryDao;
import app.geo.db.CountryMetaDao;
import app.geo.db.SampleDatabase;
import database.DatabaseHelper;
import model.CountryMeta;

@RunWith(RobolectricTestRunner.class)
public class SamplingTest {

    /**
     * Every value must lie in 1 to max, and the set must end up holding exactly four ids, so a
     * repeated id or a fifth distinct one fails.
     */
    private static void assertDistinctIn(Permutation quiz, int max) {
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < quiz.size(); i++) {
            assertTrue(quiz.valueAt(i) >= 1 && quiz.valueAt(i) <= max);
            ids.add(quiz.valueAt(i));
        }
        assertEquals(4, ids.size());
    }

    @Test
    public void samplersPickDistinctValidIdsAndShufflingKeepsTheRightOne() throws Exception {
        SampleDatabase.open().close();
        // ids 13 and 14 have no flag, so they are never valid
        ContextSampler flags = new ContextSampler(RuntimeEnvironment.getApplication());
        for (int run = 0; run < 20; run++) {
            // Sampling among 14 ids while checking against 12 shows that the flagless ids 13 and
            // 14 are never picked.
            Permutation quiz = flags.sample(14);
            assertDistinctIn(quiz, 12);
            // The current value is read before the shuffle so the test can show that the shuffle
            // keeps it.
            int right = quiz.currentValue();
            flags.shuffle(quiz);
            assertEquals(right, quiz.currentValue());
        }
    }

    @Test
    public void aRecordThatFailsToLoadIsInvalid() throws Exception {
        try (SQLiteDatabase db = SampleDatabase.open()) {
            assertTrue(new RecordSampler(new CountryDao(new DatabaseHelper(db))).isValid(1));
        }
        // SQLiteDatabase.create(null) gives an empty in-memory database, so loading record 1 fails
        // there, and the sampler then reports the id as invalid.
        DatabaseHelper empty = new DatabaseHelper(SQLiteDatabase.create(null));
        assertFalse(new RecordSampler(new CountryDao(empty)).isValid(1));
    }

    @Test
    public void selectorsPickFourRecordsWhenTheFirstOneCannotBeRead() throws Exception {
        try (SQLiteDatabase db = SampleDatabase.open()) {
            // Each selector gets its own failingOnce dao, so each one meets exactly one failed
            // read and must draw another record to reach four.
            assertDistinctIn(new DoubleSelector(failingOnce(db)).sample(12).toPermutation(), 12);
            assertDistinctIn(new IntSelector(failingOnce(db)).sample(12).toPermutation(), 12);
        }
    }

    private static CountryMetaDao failingOnce(SQLiteDatabase db) {
        // The failed flag belongs to this one anonymous dao, so only its first findById throws,
        // and every later call reads the database.
        return new CountryMetaDao(new DatabaseHelper(db)) {
            private boolean failed;

            @Override
            public CountryMeta findById(int id) throws DataException {
                if (!failed) {
                    failed = true;
                    throw new DataException();
                }
                return super.findById(id);
            }
        };
    }

    @Test
    public void selectorsSortByTheirValueKeepingTheRightOne() throws Exception {
        try (SQLiteDatabase db = SampleDatabase.open()) {
            CountryMetaDao metas = new CountryMetaDao(new DatabaseHelper(db));
            for (int run = 0; run < 10; run++) {
                ScoredDoubleList areas = new DoubleSelector(metas).sample(12);
                int right = areas.toPermutation().currentValue();
                areas.sortKeepingPosition();
                Permutation quiz = areas.toPermutation();
                assertDistinctIn(quiz, 12);
                assertEquals(right, quiz.currentValue());
                // The strict comparison of each neighbouring pair shows that the areas rise in
                // order and that no two of them are equal.
                for (int i = 1; i < 4; i++) {
                    assertTrue(metas.findById(quiz.valueAt(i - 1)).getArea() < metas.findById(quiz.valueAt(i)).getArea());
                }

                ScoredIntList populations = new IntSelector(metas).sample(12);
                right = populations.toPermutation().currentValue();
                populations.sortKeepingPosition();
                quiz = populations.toPermutation();
                assertEquals(right, quiz.currentValue());
                // For populations only the first and last entries are compared, so this checks the
                // ends of the sorted order and not each pair.
                assertTrue(metas.findById(quiz.valueAt(0)).getPopulation() < metas.findById(quiz.valueAt(3)).getPopulation());

                NamedList codes = new StringSelector(metas).sample(12);
                right = codes.toPermutation().currentValue();
                codes.sortKeepingPosition();
                quiz = codes.toPermutation();
                assertDistinctIn(quiz, 12);
                assertEquals(right, quiz.currentValue());
                // Calling codes are compared as strings, so their order is lexicographic and not
                // numeric.
                assertTrue(metas.findById(quiz.valueAt(0)).getCallingCode().compareTo(metas.findById(quiz.valueAt(3)).getCallingCode()) < 0);
            }
        }
    }
}
