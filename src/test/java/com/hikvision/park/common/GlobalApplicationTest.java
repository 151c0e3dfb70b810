/*
 * Resets the singletons, then runs Application.onCreate again with a token, a branch_sign and an
 * agreed privacy version already stored. It checks that this cold start clears the token and
 * branch_sign, initialises Fresco and, later, obtains a push id.
 */
package com.hikvision.park.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.TestSession.waitUntil;

import com.cloud.api.AccountStore;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hikvision.common.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
public class GlobalApplicationTest {

    @Test
    public void coldStartResetsTheAccountAndStartsSdksOnlyAfterTheAgreement() {
        TestSession.resetSingletons();
        GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
        AccountStore store = AccountStore.getInstance(app);
        // not agreed yet: no SDK started, so no push registration id
        assertEquals("", store.getPushId());

        store.saveToken("token of the last run");
        SPUtils.put(app, "branch_sign", "beta");
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        // Fresco is shut down first, so hasBeenInitialized can only be true if this onCreate
        // started it.
        Fresco.shutDown();
        app.onCreate();

        assertTrue(Fresco.hasBeenInitialized());
        assertEquals("", store.getToken());
        assertEquals("", SPUtils.get(app, "branch_sign", "?"));
        // The push id arrives asynchronously after the SDKs start, so the test polls for it.
        waitUntil(() -> !store.getPushId().isEmpty());
    }
}
