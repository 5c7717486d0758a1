package com.miralio.project.girlchat;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

import org.robolectric.RuntimeEnvironment;

/** What the screen tests share: the game server stand-in and waiting on the main looper. */
public final class Screens {

    /** Starts the stand-in on the port that the app's game_server_url names. */
    public static GameServer startServer(String... args) throws IOException {
        List<String> all = new ArrayList<>(Arrays.asList(args));
        all.add("--port");
        all.add(String.valueOf(Uri.parse(serverUrl()).getPort()));
        return GameServer.start(all.toArray(new String[0]));
    }

    public static String serverUrl() {
        return RuntimeEnvironment.getApplication().getString(R.string.game_server_url);
    }

    /** Sends a request to the stand-in as another client would, and returns its status. */
    public static int request(String method, String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl() + path).openConnection();
        connection.setRequestMethod(method);
        return connection.getResponseCode();
    }

    /** Runs the main looper until the condition holds; server calls and timers deliver there. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in 5 s");
    }

    public static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
