/*
 * Robolectric tests of CloudApiClient against a local backend provided by TestSession. One test
 * logs in with a password and checks that the login is unwrapped and that a picture upload then
 * succeeds and is stored by the backend. The other two check that a server error arrives as
 * ApiException with its code and that a refused connection arrives as NetworkException. After each
 * test the stored account and the base URL are reset.
 */
package com.cloud.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.cloud.api.bean.LoginInfo;
import com.cloud.api.bean.PicInfo;
import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkException;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import backend.BackendServer;
import testutil.TestSession;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudApiClientTest {

    /** MD5 of the password of the data file's user 13800000001, as the app sends it. */
    private static final String PASSWORD = "d68e90776b7859116da6eb9f673192b2";

    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final TestRule session = TestSession.rule();

    /** The store and the base URL are static: leave neither a login nor a closed port to other tests. */
    @After
    public void reset() {
        AccountStore.getInstance(context).setAccount(null);
        BaseApiClient.setBaseUrl(null);
    }

    @Test
    public void loginIsUnwrappedAndItsTokenSignsTheUpload() throws Exception {
        CloudApiClient client = CloudApiClient.getInstance(context);
        // Arguments other than the phone number and password are fixed test values.
        LoginInfo loginInfo = await(client.loginByPassword("13800000001", PASSWORD, 1, "", 1, "dev", "model"))
                .assertNoErrors().values().get(0);
        assertEquals("13800000001", loginInfo.getUserInfo().getPhone());
        // The login is put into AccountStore before the upload is made.
        AccountStore.getInstance(context).setLoginInfo(loginInfo);

        File picture = File.createTempFile("plate", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        PicInfo picInfo = await(client.uploadPicture(picture)).assertNoErrors().values().get(0);
        // The part after the last slash is the name under which the backend kept the uploaded
        // bytes.
        String name = picInfo.getPictureUrl().substring(picInfo.getPictureUrl().lastIndexOf('/') + 1);
        // The returned URL must begin with the shared backend's base URL followed by "files/".
        assertTrue(picInfo.getPictureUrl().startsWith(BackendServer.startShared() + "files/"));
        assertArrayEquals(new byte[]{1, 2, 3}, TestSession.backend().fileBytes.get(name));
    }

    @Test
    public void serverErrorArrivesAsApiExceptionWithItsCode() {
        Throwable error = await(CloudApiClient.getInstance(context)
                .loginByPassword("13800000001", "wrong", 1, "", 1, "dev", "model")).errors().get(0);
        assertTrue(error instanceof ApiException);
        // The server's code is kept on the exception; for a wrong password the test expects 10008.
        assertEquals(10008, ((ApiException) error).getErrorCode());
    }

    @Test
    public void refusedConnectionArrivesAsNetworkException() throws Exception {
        int closedPort;
        // Port 0 asks the system for a free port, and closing the socket leaves that port unbound,
        // so a connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The static base URL now points at the closed port; the @After method restores it.
        BaseApiClient.setBaseUrl("http://127.0.0.1:" + closedPort + "/");
        Throwable error = await(new CloudApiClient(context).getAppConfigInfo()).errors().get(0);
        assertTrue(error instanceof NetworkException);
    }

    /** Waits for the io thread, running the main looper where the result is delivered. */
    private static <T> TestObserver<T> await(Single<T> single) {
        TestObserver<T> observer = single.test();
        // Stops waiting on either a value or an error, so both success and failure tests can use
        // it and then read index 0.
        TestSession.waitUntil(() -> observer.valueCount() + observer.errorCount() > 0);
        return observer;
    }
}
