/*
 * Logs in a server test user, sends the cache broadcast, then polls every 50 ms for up to ten
 * seconds until all five isInsert checks of CacheDataUtils report false, and finally requires each
 * cached item to read back non-null or, for the fund accounts, non-empty.
 */
package com.velrolin.fhjr.server;

import com.velrolin.AppRunner;
import com.velrolin.ServerTest;
import com.velrolin.fhjr.util.CacheDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The cache broadcast fills the local database from the server, and CacheDataUtils reads it back. */
@RunWith(RobolectricTestRunner.class)
public class CacheDataTest extends ServerTest {

    @Test
    public void broadcastFetchesTheUsersDataIntoTheCache() throws InterruptedException {
        logIn("13800000001", "abc12345");
        // Before the broadcast the payment check is true, so its turning false below can only come
        // from the broadcast.
        assertTrue(CacheDataUtils.isInsertPayment());

        AppRunner runner = new AppRunner();
        CacheDataUtils.sendBroadcast(app());
        runner.settle();
        // The service stores each answer on the bus's background thread: give it time.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !allCached(); ) {
            Thread.sleep(50);
        }

        // If the ten seconds ran out, the loop ends without failing, and these asserts then fail
        // at the first item still missing.
        assertFalse(CacheDataUtils.isInsertPayment());
        assertNotNull(CacheDataUtils.queryPayment());
        assertFalse(CacheDataUtils.getFundAccountFromDbs().isEmpty());
        assertNotNull(CacheDataUtils.queryUserPointContainer());
        assertNotNull(CacheDataUtils.queryUserAgreement());
        assertNotNull(CacheDataUtils.queryBlackGoldInfo());
    }

    /**
     * True only when all five checks report false at once.
     */
    private static boolean allCached() {
        return !CacheDataUtils.isInsertPayment() && !CacheDataUtils.isInsertFundAccount()
                && !CacheDataUtils.isInsertUserPointContainer() && !CacheDataUtils.isInsertUserAgreement()
                && !CacheDataUtils.isInsertBlackGoldInfo();
    }
}
