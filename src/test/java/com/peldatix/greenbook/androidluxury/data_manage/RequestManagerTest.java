package com.peldatix.greenbook.androidluxury.data_manage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.peldatix.greenbook.androidluxury.MainActivity;
import com.peldatix.greenbook.androidluxury.R;

import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// Each job against the club server stand-in, stubs/club, which the tests start.
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    /**
     * Held so that stopClubServer can end the process after the last test.
     */
    private static Process clubServer;

    @BeforeClass
    public static void startClubServer() throws Exception {
        // Runs the server source with the current JDK's launcher; the path is relative, so the
        // tests must run from the project root.
        clubServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/club/ClubServer.java")
                .inheritIO().start();
        // Up to 300 tries 50 ms apart, about 15 seconds; a connection that opens means the server
        // is listening, and try-with-resources closes it at once.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("localhost", 8089)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(50);
            }
        }
        throw new AssertionError("the club server stand-in did not start");
    }

    @AfterClass
    public static void stopClubServer() {
        clubServer.destroy();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferencesHelper preferencesHelper = new PreferencesHelper(app);
    // the screen that logs in; it starts MainActivity
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Alternates running queued main-looper work with 50 ms sleeps for up to about 15 seconds,
     * then fails if the condition is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Peeking waits without using up the started intent; getNextStartedActivity then takes it off
     * the queue.
     */
    private void assertLoggedInAs(String id, String secure) throws InterruptedException {
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(id, preferencesHelper.getUserID());
        assertEquals(secure, preferencesHelper.getUserSecureNumber());
    }

    /**
     * A refusal leaves no started activity, and the stored user ID is still the empty string.
     */
    private void assertRefused(String toast) throws InterruptedException {
        await(() -> ShadowToast.showedToast(toast));
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals("", preferencesHelper.getUserID());
    }

    @Test
    public void logInStoresMemberAndOpensMain() throws Exception {
        // The club server answers a wrong secure number with apiNum -1.
        new RequestManager(screen).loginGetReq("1001", "9999");
        assertRefused("Wrong credentials");

        new RequestManager(screen).loginGetReq("1001", "5551");
        assertLoggedInAs("1001", "5551");
        assertEquals("gold", preferencesHelper.getUserSup());
    }

    @Test
    public void facebookLogInOfLinkedMemberLogsIn() throws Exception {
        // An unlinked social ID gets apiNum -4; a linked one gets back the member's ID and secure
        // number, which must then be stored.
        new RequestManager(screen).postReqAutoLogin("greenbook", "facebook", "404", "Dana", "", "dana@mail.test");
        assertRefused("User is not exist");

        new RequestManager(screen).postReqAutoLogin("greenbook", "facebook", "10200300", "Noa", "", "noa@mail.test");
        assertLoggedInAs("1001", "5551");
    }

    @Test
    public void mainShowsStoredMembersBalance() throws Exception {
        // Stored first, because MainActivity's onCreate reads them to request the balance.
        preferencesHelper.setUserID("1001");
        preferencesHelper.setUserSecureNumber("5551");
        TextView balance = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.tv_balans);
        await(() -> balance.getText().toString().equals("12,345"));
    }

    @Test
    public void logInRefusesInactiveAndUsedUpMembers() throws Exception {
        // The server gives -2 for a member not marked active, and -3 once that member's uses left
        // reach zero.
        new RequestManager(screen).loginGetReq("1002", "5552");
        assertRefused("User is not active");
        new RequestManager(screen).loginGetReq("1003", "5553");
        assertRefused("Maximum use for the user");
    }
}
