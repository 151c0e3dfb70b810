/*
 * Attaches an anonymous BasePresenter to the application context and a plain Object as its view.
 * It feeds request() three failing Singles and checks the toast each one produces, then shows that
 * detachView disposes a request still pending.
 */
package com.hikvision.park.common.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkException;
import com.hikvision.park.qujing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void requestErrorsAreShownAndDetachCancels() {
        BasePresenter<Object> presenter = new BasePresenter<Object>() {
        };
        presenter.attach(context, new Object());

        // The message of an ApiException is shown exactly as given.
        presenter.request(Single.error(new ApiException(10008, "wrong password")), r -> { });
        // The main looper is idled before each check, because the error toast is shown from there.
        shadowOf(getMainLooper()).idle();
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        presenter.request(Single.error(new NetworkException(new IOException())), r -> { });
        shadowOf(getMainLooper()).idle();
        assertEquals(context.getString(R.string.network_not_connected), ShadowToast.getTextOfLatestToast());
        // Any other exception falls back to the generic server-or-network message.
        presenter.request(Single.error(new IllegalStateException()), r -> { });
        shadowOf(getMainLooper()).idle();
        assertEquals(context.getString(R.string.server_or_network_error), ShadowToast.getTextOfLatestToast());

        // A SingleSubject that never emits keeps the subscription open. hasObservers being false
        // after detachView shows the subscription was disposed.
        SingleSubject<String> pending = SingleSubject.create();
        presenter.request(pending, r -> { });
        presenter.detachView();
        assertFalse(pending.hasObservers());
    }
}
