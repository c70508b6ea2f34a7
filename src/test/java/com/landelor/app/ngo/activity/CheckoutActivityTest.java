/*
 * Drives an order from the cart screen through the checkout screen to the server. Checkout is
 * opened with the intent the cart screen itself starts, so it gets the same cart JSON and total
 * the app passes. A placed order must clear the local cart, return to the side menu and show up in
 * order history. A billing form with a missing field must send nothing. Each test calls Shop.start
 * and then signs in under its own username.
 */
package com.landelor.app.ngo.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.landelor.app.ngo.R;
import com.landelor.app.ngo.Shop;
import com.landelor.app.ngo.custom.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {

    private DatabaseHandler cart;
    private CheckoutActivity checkout;

    @Before
    public void setUp() throws Exception {
        Shop.start();
        cart = new DatabaseHandler(RuntimeEnvironment.getApplication());
        cart.addToCart("101", "2", "10.00", "NB-101", "School Notebook", "A lined notebook", "");
        cart.addToCart("102", "1", "5.50", "MG-102", "Charity Mug", "A mug", "");
    }

    /**
     * Going through the cart screen's checkout button, not a hand-built intent, keeps the extras
     * identical to what the cart sends.
     */
    private void openCheckout() {
        CartActivity cartScreen = Robolectric.setupActivity(CartActivity.class);
        cartScreen.findViewById(R.id.btnChakout).performClick();
        Intent intent = shadowOf(cartScreen).getNextStartedActivity();
        checkout = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) checkout.findViewById(id)).setText(text);
    }

    private static String text(RecyclerView rows, int id) {
        return ((TextView) rows.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void placedOrderIsStoredAndListedInOrderHistory() throws Exception {
        // The billing name and email are filled in from the signed-in user, the email being the
        // username at the example domain.
        Shop.signIn("checkout-user");
        openCheckout();
        assertEquals("Total $26.23", ((TextView) checkout.findViewById(R.id.tvCheckoutTotal)).getText().toString());
        assertEquals("Ada", ((EditText) checkout.findViewById(R.id.etBFirstName)).getText().toString());
        assertEquals("checkout-user@example.org", ((EditText) checkout.findViewById(R.id.etBEmail)).getText().toString());
        type(R.id.etBAddress, "1 High Street");
        type(R.id.etBCity, "Leeds");
        type(R.id.etBState, "West Yorkshire");
        type(R.id.etBPostcode, "LS1 1AA");
        type(R.id.etBCountry, "GB");
        checkout.findViewById(R.id.btnPlaceOrder).performClick();

        // Placing the order finishes later, so the test waits for the screen to finish before
        // checking the toast, the started side menu and the emptied cart.
        Shop.waitFor(() -> checkout.isFinishing());
        assertEquals(SideMenuActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Order placed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cart.cartCount());

        OrderHistoryActivity history = Robolectric.setupActivity(OrderHistoryActivity.class);
        final RecyclerView rows = history.findViewById(R.id.rvorders);
        Shop.waitFor(() -> rows.getChildCount() == 1);
        assertTrue(text(rows, R.id.tvOrderId).matches("Order #\\d+"));
        assertTrue(text(rows, R.id.tvOrderDate).matches("\\d{4}-\\d\\d-\\d\\dT.*"));
        assertEquals("School Notebook", text(rows, R.id.tvOrderProductName));
        assertEquals("2 Qty", text(rows, R.id.tvOrderQty));
        // The history row shows the first product with its quantity, and an order total of 25.50:
        // the product sum without the 0.73 fee that the checkout total included.
        assertEquals("Total $25.50", text(rows, R.id.tvOrderTotal));
    }

    @Test
    public void emptyBillingFieldIsRefusedAndNothingIsSent() throws Exception {
        String userid = Shop.signIn("checkout-empty");
        openCheckout();
        type(R.id.etBAddress, "1 High Street");
        checkout.findViewById(R.id.btnPlaceOrder).performClick();
        // The address is filled but the city is not, so the complaint names the city; the refusal
        // shows as a snackbar and no screen is started.
        Shop.waitFor(() -> "Enter city...!!".equals(Shop.snackbar(checkout)));
        assertNull(shadowOf(checkout).getNextStartedActivity());
        assertEquals(2, cart.cartCount());
        // Asking the server directly confirms that no order reached it for this user.
        assertEquals("No orders found", Shop.service().getorder(userid).execute().body().getMessage());
    }
}
