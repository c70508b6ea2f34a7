/*
 * Checks that a signed-in user with no orders sees the server's own "No orders found" text as a
 * snackbar on the order history screen.
 */
package com.landelor.app.ngo.activity;

import com.landelor.app.ngo.Shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryActivityTest {

    // A user's orders are listed at the end of CheckoutActivityTest's order.
    @Test
    public void userWithoutOrdersSeesTheServersMessage() throws Exception {
        Shop.start();
        Shop.signIn("history-empty");
        final OrderHistoryActivity history = Robolectric.setupActivity(OrderHistoryActivity.class);
        Shop.waitFor(() -> "No orders found".equals(Shop.snackbar(history)));
    }
}
