/*
 * Tests the product details screen and its link to the local cart. The screen is reached from a
 * product image in the shop list, or opened with a product id, and fetches the product from the
 * server. Its add, plus and minus buttons write quantities into the cart database. The add button
 * gives way to a quantity layout only when this product is in the cart, and an unknown product
 * leaves every cart button without effect. The last test uses a server with its own catalogue.
 */
package com.landelor.app.ngo.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landelor.app.ngo.R;
import com.landelor.app.ngo.Shop;
import com.landelor.app.ngo.custom.DatabaseHandler;
import com.landelor.app.ngo.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDaitailsActivityTest {

    @Before
    public void setUp() throws Exception {
        Shop.start();
    }

    private static String text(ProductDaitailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingAProductImageShowsItsDetailsToAddToTheCart() throws Exception {
        // Side menu position 1 opens the shop list; the test waits until the list exists and shows
        // the stub's three products before tapping the first image.
        final SideMenuActivity home = Robolectric.setupActivity(SideMenuActivity.class);
        ((ListView) home.findViewById(R.id.lvSideMenu)).performItemClick(null, 1, 1);
        Shop.waitFor(() -> home.findViewById(R.id.rvHomeProduct) != null
                && ((RecyclerView) home.findViewById(R.id.rvHomeProduct)).getChildCount() == 3);
        ((RecyclerView) home.findViewById(R.id.rvHomeProduct)).getChildAt(0).findViewById(R.id.ivProductImage).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();

        // The intent the list started is replayed, so the name it carried is there at once, while
        // the price arrives later from the server.
        final ProductDaitailsActivity activity = Robolectric.buildActivity(ProductDaitailsActivity.class, started).setup().get();
        assertEquals("School Notebook", activity.productname);
        assertEquals("Product Details", text(activity, R.id.nameOfToolbar));
        Shop.waitFor(() -> text(activity, R.id.tvProductPriceDtils).equals("$10.00"));
        assertEquals("A lined notebook for a pupil in one of our schools.", text(activity, R.id.tvProductDtails));

        DatabaseHandler cart = new DatabaseHandler(activity);
        // Adding stores quantity 1 under the product id and SKU, replaces the button with the
        // quantity layout and sets the cart badge.
        activity.findViewById(R.id.addTocart_fullproductview).performClick();
        assertEquals(1, cart.getQty("101", "NB-101"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cart_qty_layout).getVisibility());
        assertEquals("1", text(activity, R.id.cartCount));
        activity.findViewById(R.id.plus_fullproductview).performClick();
        activity.findViewById(R.id.plus_fullproductview).performClick();
        // Two plus clicks and one minus click leave 1 + 2 − 1 = 2, both in the database and on
        // screen.
        activity.findViewById(R.id.minus_fullproductview).performClick();
        assertEquals(2, cart.getQty("101", "NB-101"));
        assertEquals("2", text(activity, R.id.qty_addtocart_fullproduct));

        activity.findViewById(R.id.cart_icon_home).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the screen directly with a product id and a name, without going through the shop list.
     */
    private static ProductDaitailsActivity open(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDaitailsActivity.class)
                .putExtra("product_id", productId).putExtra("product_name", "Any");
        return Robolectric.buildActivity(ProductDaitailsActivity.class, intent).setup().get();
    }

    @Test
    public void unknownProductShowsTheServersMessageAndIgnoresCartTaps() throws Exception {
        DatabaseHandler cart = new DatabaseHandler(RuntimeEnvironment.getApplication());
        cart.addToCart("102", "1", "5.50", "MG-102", "Charity Mug", "A mug", "");
        final ProductDaitailsActivity activity = open("999");
        Shop.waitFor(() -> "Product not found".equals(Shop.snackbar(activity)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noProdDetailsFound).getVisibility());
        // After the failed lookup, add, plus and minus are clicked in turn, and the mug must keep
        // its single row with quantity 1.
        for (int button : new int[]{R.id.addTocart_fullproductview, R.id.plus_fullproductview, R.id.minus_fullproductview}) {
            activity.findViewById(button).performClick();
        }
        assertEquals(1, cart.cartCount());
        assertEquals(1, cart.getQty("102", "MG-102"));
    }

    @Test
    public void anotherProductInTheCartLeavesTheAddButton() throws Exception {
        // With only the notebook in the cart, the mug's page keeps its add button and hides the
        // quantity layout, while the badge still counts the notebook.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).addToCart("101", "1", "10.00", "NB-101", "School Notebook", "A notebook", "");
        final ProductDaitailsActivity activity = open("102");
        Shop.waitFor(() -> text(activity, R.id.tvProductPriceDtils).equals("$5.50"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addTocart_fullproductview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cart_qty_layout).getVisibility());
        assertEquals("1", text(activity, R.id.cartCount));
    }

    @Test
    public void productWithoutAStockFlagIsListedAddedAndShown() throws Exception {
        // Starts a server on the given catalogue file and puts its base URL into the ngo.baseUrl
        // property before the side menu opens; the list that follows shows a single product.
        ShopServer shop = new ShopServer("/unflagged-catalogue.json");
        System.setProperty("ngo.baseUrl", shop.baseUrl());
        final SideMenuActivity home = Robolectric.setupActivity(SideMenuActivity.class);
        ((ListView) home.findViewById(R.id.lvSideMenu)).performItemClick(null, 1, 1);
        Shop.waitFor(() -> home.findViewById(R.id.rvHomeProduct) != null
                && ((RecyclerView) home.findViewById(R.id.rvHomeProduct)).getChildCount() == 1);
        View row = ((RecyclerView) home.findViewById(R.id.rvHomeProduct)).getChildAt(0);
        row.findViewById(R.id.btnAddtoCart).performClick();
        // Adding from the list row stores quantity 1 under product 201 and SKU PN-201, which the
        // details page then finds, so it shows the quantity layout.
        assertEquals(1, new DatabaseHandler(home).getQty("201", "PN-201"));

        row.findViewById(R.id.ivProductImage).performClick();
        final ProductDaitailsActivity activity = Robolectric.buildActivity(ProductDaitailsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Shop.waitFor(() -> text(activity, R.id.tvProductPriceDtils).equals("$2.00"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cart_qty_layout).getVisibility());
        // Stops the server this test started.
        shop.stop();
    }
}
