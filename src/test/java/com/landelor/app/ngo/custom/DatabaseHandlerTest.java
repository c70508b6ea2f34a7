/*
 * Checks the local cart table, keyed by product id and SKU. A second add of the same pair is
 * refused with -1, while a new SKU of the same product gets its own row. Update, read and delete
 * then act on the right row.
 */
package com.landelor.app.ngo.custom;

import com.landelor.app.ngo.model.ModelLocalCart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void cartKeepsOneRowPerProductAndSku() {
        DatabaseHandler cart = new DatabaseHandler(RuntimeEnvironment.getApplication());
        assertFalse(cart.checkProduct("101", "NB-101"));
        assertEquals(0, cart.getQty("101", "NB-101"));

        long first = cart.addToCart("101", "1", "10.00", "NB-101", "Notebook", "Lined", "");
        assertTrue(first != -1);
        // Same product and SKU, so the add is refused and the stored quantity stays 1.
        assertEquals(-1, cart.addToCart("101", "4", "10.00", "NB-101", "Notebook", "Lined", ""));
        assertTrue(cart.addToCart("101", "3", "11.00", "NB-101-A5", "Notebook A5", "Small", "") != -1);
        assertEquals(2, cart.cartCount());
        assertEquals(1, cart.getQty("101", "NB-101"));
        assertEquals(3, cart.getQtyConfigurable("101", "NB-101-A5"));

        assertEquals(1, cart.updateCart("101", "5", "NB-101", "Notebook", "9.50"));
        // Setting the second row to 0 keeps the row, and because this update takes no price, its
        // 11.00 stays, unlike the first row's new 9.50.
        cart.updateCartConfigurable("101", "0", "NB-101-A5", "Notebook A5");
        List<ModelLocalCart> rows = cart.getCart();
        assertEquals("5", rows.get(0).getProductqty());
        assertEquals("9.50", rows.get(0).getPrice());
        assertEquals("0", rows.get(1).getProductqty());
        assertEquals("11.00", rows.get(1).getPrice());
        assertTrue(cart.checkProduct("101", "NB-101-A5"));

        // Deleting goes by the row's auto id, leaving only the A5 row.
        cart.deleteProductFromCart(rows.get(0).getAutoId());
        assertEquals(1, cart.cartCount());
        assertEquals("NB-101-A5", cart.getCart().get(0).getSku());
    }
}
