package com.zy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import apiserver.ApiServer;
import com.google.gson.Gson;
import com.zy.bean.Login;
import com.zy.bean.User;
import com.zy.dache.MainActivity;
import com.zy.util.UserUtil;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app's screens in Robolectric against the API server replacement, started once on a
 * free port before the app's code first reads the dache.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final ApiServer server;

    static {
        try {
            server = ApiServer.start(0, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.setProperty("dache.server", server.baseUrl());
    }

    @Before
    public void resetAppState() {
        server.reset();
        System.clearProperty("amap.location");
        MainActivity.lat = MainActivity.lng = "";
        MainActivity.shangche = MainActivity.shangchelat = MainActivity.shangchelng = "";
        MainActivity.quna = MainActivity.qunalat = MainActivity.qunalng = "";
        MainActivity.isshow = "yes";
        MainActivity.id = "";
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in the seed user with this mobile, as the sign-in screen stores it. */
    protected static User signIn(String mobile) {
        User user = new Gson().fromJson(server.find("users", "mobile", mobile), User.class);
        UserUtil userUtil = new UserUtil(context());
        userUtil.putUser(user);
        userUtil.putLogin(new Login(mobile));
        return user;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the app's clock run on by the given seconds, running what falls due. */
    protected static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
