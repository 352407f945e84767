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

/** J3: the cache broadcast fills the local database from the server, and CacheDataUtils reads it back. */
@RunWith(RobolectricTestRunner.class)
public class CacheDataTest extends ServerTest {

    @Test
    public void broadcastFetchesTheUsersDataIntoTheCache() {
        logIn("13800000001", "abc12345");
        assertTrue(CacheDataUtils.isInsertPayment());

        AppRunner runner = new AppRunner();
        CacheDataUtils.sendBroadcast(app());
        runner.settle();

        assertFalse(CacheDataUtils.isInsertPayment());
        assertNotNull(CacheDataUtils.queryPayment());
        assertFalse(CacheDataUtils.getFundAccountFromDbs().isEmpty());
        assertNotNull(CacheDataUtils.queryUserPointContainer());
        assertNotNull(CacheDataUtils.queryUserAgreement());
        assertNotNull(CacheDataUtils.queryBlackGoldInfo());
    }
}
