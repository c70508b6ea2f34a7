/*
 * Exercises the cart screen against rows put straight into the local cart database. Each row's
 * price is its unit price times its quantity, and the footer shows a processing fee and a total of
 * subtotal plus fee. Plus and minus buttons rewrite the quantities, and checkout passes the cart
 * to the next screen. Every test starts from the two rows added in setUp, and the helpers wait for
 * the list to finish layout after each click before reading it.
 */
package com.landelor.app.ngo.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    private CartActivity activity;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        DatabaseHandler cart = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Quantities and unit prices are passed as strings; two notebooks at 10.00 and one mug at
        // 5.50 give a subtotal of 25.50.
        cart.addToCart("101", "2", "10.00", "NB-101", "School Notebook", "A lined notebook", "");
        cart.addToCart("102", "1", "5.50", "MG-102", "Charity Mug", "A mug", "");
        openCart();
    }

    private void openCart() throws Exception {
        activity = Robolectric.setupActivity(CartActivity.class);
        rows = activity.findViewById(R.id.rvCartProduct);
        // The list is filled after the activity starts, so reads wait until no layout is pending.
        Shop.waitFor(() -> !rows.isLayoutRequested());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String rowText(int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void click(int row, int id) throws Exception {
        rows.getChildAt(row).findViewById(id).performClick();
        Shop.waitFor(() -> !rows.isLayoutRequested());
    }

    private void assertTotals(String fee, String total) {
        assertEquals(fee, text(R.id.tvProcesingfree));
        assertEquals(total, text(R.id.tvCartTotal));
    }

    @Test
    public void totalsFollowPlusMinusAndRemoveUntilTheCartIsEmpty() throws Exception {
        assertEquals(2, rows.getChildCount());
        assertEquals("Charity Mug", rowText(1, R.id.tvCProductName));
        assertEquals("A mug", rowText(1, R.id.tvCDatilsProduct));
        assertEquals("$20.00", rowText(0, R.id.tvCProductPrice));
        // A subtotal of 25.50 plus a fee of 0.73 gives 26.23.
        assertTotals("0.73", "26.23");

        // A second mug makes its row 2 × 5.50 = $11.00 and the subtotal 31.00, so the total is
        // 31.00 + 0.89 = 31.89.
        click(1, R.id.Cplus_fullproductview);
        assertEquals("$11.00", rowText(1, R.id.tvCProductPrice));
        assertTotals("0.89", "31.89");
        // With one notebook left the subtotal is 10.00 + 11.00 = 21.00, and adding the 0.60 fee
        // gives 21.60.
        click(0, R.id.Cminus_fullproductview);
        assertTotals("0.60", "21.60");
        // Taking the notebook to zero removes its row rather than keeping a zero row, leaving the
        // mug alone at 11.00 + 0.31.
        click(0, R.id.Cminus_fullproductview);
        assertEquals(1, rows.getChildCount());
        assertTotals("0.31", "11.31");

        // Removing the last row swaps the footer for the empty-cart view, whose button starts the
        // side menu screen and finishes the cart.
        click(0, R.id.ivCancleProduct);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nocartFound).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_cart_layout).getVisibility());
        activity.findViewById(R.id.startShopping).performClick();
        assertEquals(SideMenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkoutGetsTheCartAsJsonAndTheTotal() throws Exception {
        openCart();
        assertEquals(2, rows.getChildCount());
        activity.findViewById(R.id.btnChakout).performClick();
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        // Only product ids and quantities go into the JSON, in the order the rows were added. The
        // subtotal extra carries the footer total including the fee, not the 25.50 product sum.
        assertEquals("{\"products\":[{\"product_id\":\"101\",\"quantity\":\"2\"},{\"product_id\":\"102\",\"quantity\":\"1\"}]}",
                checkout.getStringExtra("cartarry"));
        assertEquals("26.23", checkout.getStringExtra("subtotoal"));
    }
}
