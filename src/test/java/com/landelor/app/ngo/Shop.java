package com.landelor.app.ngo;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.landelor.app.ngo.retrofit.NetworkClient;
import com.landelor.app.ngo.retrofit.NetworkService;
import com.landelor.app.ngo.stub.ShopServer;

import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the shop stand-in on this machine, with the app's base-URL setting pointed at it.
 */
public final class Shop {

    private static ShopServer server;

    public static void start() throws IOException {
        if (server == null) {
            server = new ShopServer();
        }
        System.setProperty("ngo.baseUrl", server.baseUrl());
    }

    public static NetworkService service() {
        return NetworkClient.getClient().create(NetworkService.class);
    }

    /**
     * Runs the main looper, where the network answers arrive, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("waited in vain", condition.getAsBoolean());
    }

    /**
     * How many java.util.Timer threads are alive.
     */
    public static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
    }

    /**
     * The text of the snackbar that the activity shows, or null.
     */
    public static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Registers a new user on the server and keeps it in the "userDetail" preferences, as a signed
     * in user has them. Returns the user id.
     */
    public static String signIn(String username) throws IOException {
        FormBody form = new FormBody.Builder().add("action", "registration").add("username", username)
                .add("email", username + "@example.org").add("first_name", "Ada").add("last_name", "Lovelace")
                .add("house", "Red").add("nickname", "Ada").add("year_group", "1990").add("profession", "Teacher")
                .add("telephone_number", "0123").add("password", "secret1").build();
        String answer = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "wp-admin/admin-ajax.php")
                .post(form).build()).execute().body().string();
        String userid = new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("user_id").getAsString();
        RuntimeEnvironment.getApplication().getSharedPreferences("userDetail", Context.MODE_PRIVATE).edit()
                .putString("userid", userid).putString("username", username).putString("email", username + "@example.org")
                .putString("fname", "Ada").putString("lname", "Lovelace").putString("house", "Red")
                .putString("nickname", "Ada").putString("year", "1990").putString("profession", "Teacher")
                .putString("telephone", "0123").commit();
        return userid;
    }
}
