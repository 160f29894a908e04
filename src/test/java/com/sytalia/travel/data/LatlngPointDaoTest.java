/*
 * Exercises LatlngPointDao on the app's Room database, running each query on a separate
 * single-thread executor because Room rejects main-thread queries by default. A username unique to
 * each run keeps rows from earlier runs out of the results. Latitudes are powers of two, so the
 * sum of a result list shows exactly which rows it holds.
 */
package com.sytalia.travel.data;

import static org.junit.Assert.*;

import com.sytalia.travel.AppTestSupport;
import com.sytalia.travel.data.converter.DateConverter;
import com.sytalia.travel.data.dao.LatlngPointDao;
import com.sytalia.travel.data.entity.LatlngPoint;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

public class LatlngPointDaoTest extends AppTestSupport {

    private static LatlngPoint point(long id, String user, String date, double lat) {
        LatlngPoint p = new LatlngPoint();
        p.id = id;
        p.username = user;
        p.date = date;
        p.lat = lat;
        return p;
    }

    /**
     * get() blocks until the call ends and rethrows its failure wrapped in ExecutionException.
     */
    private static <T> T bg(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    private static double lats(List<LatlngPoint> list) {
        return list.stream().mapToDouble(p -> p.lat).sum();
    }

    @Test
    public void pointsByUserAndDay() throws Exception {
        LatlngPointDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).latlngPointDao();
        String a = "a" + System.nanoTime();
        List<LatlngPoint> day = bg(() -> {
            // Two rows match (a, "d1") with lats 1 and 2; the others differ by date (4), user (8)
            // or a null user (16), so a sum of 3 proves the filter.
            dao.insert(Arrays.asList(point(0, a, "d1", 1), point(0, a, "d1", 2), point(0, a, "d2", 4),
                    point(0, "b" + a, "d1", 8), point(0, null, "d1", 16)));
            return dao.findList(a, "d1");
        });
        assertEquals(2, day.size());
        assertEquals(3, lats(day), 0);
        // Reusing an existing id, the assertions expect insert to replace that row: the sum
        // becomes 3 minus the old lat plus 32, e.g. 3 - 1 + 32 = 34, and the count stays 2.
        LatlngPoint moved = point(day.get(0).id, a, "d1", 32);
        double expected = 3 - day.get(0).lat + 32;
        day = bg(() -> {
            dao.insert(Collections.singletonList(moved));
            return dao.findList(a, "d1");
        });
        assertEquals(2, day.size());
        assertEquals(expected, lats(day), 0);
        // A null user is expected to match no rows, even though a row with a null username was
        // inserted.
        assertTrue(bg(() -> dao.findList(null, "d1")).isEmpty());
    }

    @Test
    public void converterRoundTrips() {
        DateConverter c = new DateConverter();
        Date d = new Date(123456789L);
        // Each converter pair must give back the value it was given.
        assertEquals(d, c.toDate(c.toTimestamp(d)));
        UUID u = UUID.randomUUID();
        assertEquals(u, c.toUUID(c.toString(u)));
        assertTrue(c.toBoolean(c.toInteger(true)));
        // The encoding of false, 2 and -1 are all expected to read back as false, so only the
        // encoding of true reads as true.
        assertFalse(c.toBoolean(c.toInteger(false)) || c.toBoolean(2) || c.toBoolean(-1));
    }
}
