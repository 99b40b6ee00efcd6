/*
 * Exercises OAuth2Manager against the StoreOAuth2Service stub. A request crosses the binding, and
 * its body, headers and extras come back in the response. Errors from the service, or from a
 * refused bind, reach the failure callback. The binding is released after the call unless
 * keepAlive is set. Answer turns the callback into something a test can wait on.
 */
package com.transsion.game.communi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.transsion.game.communi.bean.CommuniExtra;
import com.transsion.game.communi.bean.CommuniHeader;
import com.transsion.game.communi.bean.OAuth2Request;
import com.transsion.game.communi.bean.OAuth2Response;
import com.transsion.game.ipc.NoSuchComponentException;
import com.transsion.game.stubs.StoreOAuth2Service;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OAuth2ManagerTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApplication = shadowOf(application);

    /**
     * Robolectric binds an intent only to a service it has been given, so an intent with this
     * action and package is mapped to the stub before every test.
     */
    @Before
    public void storeAnswersItsAction() {
        Intent bind = new Intent(OAuth2Manager.ACTION_TRANSSION_GAME_COMMUNI).setPackage("net.bat.store");
        shadowApplication.setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("net.bat.store", "net.bat.store.OAuth2Service"), new StoreOAuth2Service());
    }

    @Test
    public void requestIsAnsweredOnTheCallback() throws Exception {
        Answer answer = new Answer();
        new OAuth2Manager.Builder(application).build().request(new OAuth2Request.Builder()
                .setBody("scope=profile")
                .addHeader(new CommuniHeader("lang", "en"))
                .addExtra(new CommuniExtra("channel", "gp"))
                .build(), answer);

        OAuth2Response response = answer.await().response;
        assertEquals(200, response.statusCode);
        // The stub derives the token from the request body, so the expected body is rebuilt with
        // the same token function rather than a fixed string.
        assertEquals("{\"access_token\":\"" + StoreOAuth2Service.token("scope=profile") + "\"}", response.body);
        // Headers and extras come back as the request sent them, printed as [name=value].
        assertEquals("[lang=en]", String.valueOf(response.headers));
        assertEquals("[channel=gp]", String.valueOf(response.extras));
        assertEquals(StoreOAuth2Service.VERSION_NAME, response.serviceVersionName);
    }

    @Test
    public void failuresReachTheCallback() throws Exception {
        Answer noBody = new Answer();
        // A request built with no body is rejected by the stub, which reports its NO_BODY message
        // as the error.
        new OAuth2Manager.Builder(application).build().request(new OAuth2Request.Builder().build(), noBody);
        assertEquals(StoreOAuth2Service.NO_BODY, noBody.await().error.getMessage());

        // From here on, the action can no longer be bound, and the manager reports that as
        // NoSuchComponentException.
        shadowApplication.declareActionUnbindable(OAuth2Manager.ACTION_TRANSSION_GAME_COMMUNI);
        Answer refused = new Answer();
        new OAuth2Manager.Builder(application).build().request(new OAuth2Request.Builder().setBody("b").build(), refused);
        assertTrue(refused.await().error instanceof NoSuchComponentException);
    }

    @Test
    public void unbindsAfterTheCallUnlessKeepAlive() throws Exception {
        OAuth2Request request = new OAuth2Request.Builder().setBody("b").build();
        Answer kept = new Answer();
        // Runnable::run makes the executor run each task on the calling thread rather than on
        // another thread.
        new OAuth2Manager.Builder(application).setKeepAlive(true).setExecutor(Runnable::run).build()
                .request(request, kept);
        kept.await();
        // With keepAlive set, the one connection stays bound after the answer arrives.
        assertEquals(1, shadowApplication.getBoundServiceConnections().size());
        assertEquals(0, shadowApplication.getUnboundServiceConnections().size());

        Answer released = new Answer();
        new OAuth2Manager.Builder(application).setExecutor(Runnable::run).build().request(request, released);
        released.await();
        // The shadow's counts carry over within the test: the first connection is still bound, and
        // only the second, made without keepAlive, shows as unbound.
        assertEquals(1, shadowApplication.getUnboundServiceConnections().size());
    }

    /**
     * Counts its latch down on either callback, so await returns for a response or a failure
     * alike; whichever callback arrives fills its own field.
     */
    private static class Answer implements OAuth2Manager.Callback {
        private final CountDownLatch done = new CountDownLatch(1);
        OAuth2Response response;
        Throwable error;

        @Override
        public void response(OAuth2Request request, OAuth2Response response) {
            this.response = response;
            done.countDown();
        }

        @Override
        public void failure(OAuth2Request request, Throwable err) {
            this.error = err;
            done.countDown();
        }

        Answer await() throws InterruptedException {
            // Idles the main looper first so that callbacks already posted there run, then waits
            // at most five seconds for one to arrive.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(done.await(5, TimeUnit.SECONDS));
            return this;
        }
    }
}
