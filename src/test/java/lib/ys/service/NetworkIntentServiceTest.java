/*
 * Creates a NetworkIntentService subclass while no network is active. It checks that an offline
 * request and an error passed to onError both reach onNetworkError, each with its request id and
 * message.
 */
package lib.ys.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import lib.b.b.HttpRequest;
import lib.network.error.BaseError;
import lib.network.error.MessageError;
import lib.ys.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class NetworkIntentServiceTest {

    public static class Service extends NetworkIntentService {
        final List<String> errors = new ArrayList<>();

        public Service() {
            super("test");
        }

        @Override
        protected void onHandleIntent(Intent intent) {
        }

        @Override
        public void onNetworkError(int what, BaseError e) {
            errors.add(what + ":" + e.getMessage());
        }
    }

    @Test
    public void offlineRequestsAndDispatcherErrorsReachOnNetworkError() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the service.
        shadowOf(cm).setActiveNetworkInfo(null);
        Service service = Robolectric.buildService(Service.class).create().get();

        // Offline, this request ends in onNetworkError with id 3 and the message "No network
        // connection".
        service.request(3, new HttpRequest(1, "http://localhost/api"));
        // The listener side of the callback hands errors on as network errors.
        service.onError(4, new MessageError("timeout"));
        assertEquals("[3:No network connection, 4:timeout]", service.errors.toString());
    }
}
