/*
 * Calls each account action of NetworkService through the Retrofit client against the shop started
 * by Shop.start(), checking the code, message and data in each reply.
 */
package com.landelor.app.ngo.retrofit;

import com.landelor.app.ngo.Shop;
import com.landelor.app.ngo.model.ModelResponseForgot;
import com.landelor.app.ngo.model.ModelResposeLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {

    @Test
    public void registrationLoginAndForgotPasswordReachTheShop() throws Exception {
        Shop.start();
        // Each execute() below runs its call synchronously and returns the parsed body.
        NetworkService shop = NetworkClient.getClient().create(NetworkService.class);
        ModelResposeLogin registered = shop.sendRegistration("registration", "net-user", "net@example.org", "Mary",
                "Seacole", "Blue", "Molly", "1980", "Nurse", "0456", "secret1").execute().body();
        // Codes arrive as strings, so they are compared with "200" and not 200.
        assertEquals("200", registered.getCode());
        assertEquals("Seacole", registered.getData().getLastName());
        assertEquals("0456", registered.getData().getTelephoneNumber());
        // A second registration with the same username but another email must be refused with 409.
        assertEquals("409", shop.sendRegistration("registration", "net-user", "other@example.org", "", "", "", "",
                "", "", "", "secret2").execute().body().getCode());

        // Logs in with the username and password sent at registration.
        ModelResposeLogin login = shop.sendLogin("login", "net-user", "secret1").execute().body();
        assertEquals("200", login.getCode());
        assertEquals("Mary", login.getData().getFirstName());
        assertEquals("Blue", login.getData().getHouse());
        ModelResposeLogin refused = shop.sendLogin("login", "net-user", "wrong").execute().body();
        assertEquals("401", refused.getCode());
        assertEquals("Invalid username or password", refused.getMessage());
        // A refused login carries a message but no data.
        assertNull(refused.getData());

        // The registered email is accepted as the login for a reset; the unknown login "nobody"
        // gets 404.
        assertEquals("200", shop.sendforgot("forgot_password", "net@example.org").execute().body().getCode());
        ModelResponseForgot unknown = shop.sendforgot("forgot_password", "nobody").execute().body();
        assertEquals("404", unknown.getCode());
        assertEquals("User not found", unknown.getMessage());
    }
}
