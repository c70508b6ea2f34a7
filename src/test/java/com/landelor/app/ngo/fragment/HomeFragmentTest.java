/*
 * Tests the shop list fragment that side menu position 1 puts in the content frame. It loads
 * products and banner images from the stub server and shows the server's error message. It must
 * stay quiet when left before the reply, stop its banner timer when its view is recreated, and
 * write cart quantities through each row's buttons. Shop.timers counts timers so a test can tell
 * whether one was left running. The helpers wait for layout after each click before rows are read
 * again.
 */
package com.landelor.app.ngo.fragment;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landelor.app.ngo.R;
import com.landelor.app.ngo.Shop;
import com.landelor.app.ngo.activity.SideMenuActivity;
import com.landelor.app.ngo.custom.DatabaseHandler;
import com.landelor.app.ngo.retrofit.NetworkClient;
import com.landelor.app.ngo.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private SideMenuActivity activity;
    private RecyclerView products;

    @Before
    public void setUp() throws Exception {
        Shop.start();
        activity = Robolectric.setupActivity(SideMenuActivity.class);
    }

    private void openShop() throws Exception {
        ((ListView) activity.findViewById(R.id.lvSideMenu)).performItemClick(null, 1, 1);
        // The fragment swap does not happen at once, so the test waits for it before looking up
        // the list.
        Shop.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        products = activity.findViewById(R.id.rvHomeProduct);
    }

    private String text(int row, int id) {
        return ((TextView) products.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void click(int row, int id) throws Exception {
        products.getChildAt(row).findViewById(id).performClick();
        Shop.waitFor(() -> !products.isLayoutRequested());
    }

    @Test
    public void shopListShowsTheServersProducts() throws Exception {
        openShop();
        // The products arrive from the server after the fragment opens; the stub catalogue gives
        // three rows and three banner pages.
        Shop.waitFor(() -> products.getChildCount() == 3);
        assertEquals("School Notebook", text(0, R.id.tvProductName));
        assertEquals("$10.00", text(0, R.id.tvProductPrice));
        assertEquals("A lined notebook for a pupil in one of our schools.", text(0, R.id.tvProdctDtials));
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.imageSliderViewPager)).getAdapter().getCount());

        // The T-shirt's picture is missing on the server, so the logo stands in for it.
        final ImageView tShirt = products.getChildAt(2).findViewById(R.id.ivProductImage);
        Shop.waitFor(() -> tShirt.getDrawable() != null
                && shadowOf(tShirt.getDrawable()).getCreatedFromResId() == R.drawable.ic_logo);
        final ImageView notebook = products.getChildAt(0).findViewById(R.id.ivProductImage);
        Shop.waitFor(() -> notebook.getDrawable() != null);
        // A created-from id of -1 means the notebook's picture was not made from an app resource,
        // unlike the T-shirt's logo.
        assertEquals(-1, shadowOf(notebook.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void serverErrorShowsItsMessage() throws Exception {
        ShopServer closedShop = new ShopServer("/empty-catalogue.json");
        // Points ngo.baseUrl at a server with an empty catalogue, whose message the fragment must
        // show as a snackbar.
        System.setProperty("ngo.baseUrl", closedShop.baseUrl());
        openShop();
        Shop.waitFor(() -> "No products found".equals(Shop.snackbar(activity)));
        closedShop.stop();
    }

    @Test
    public void leavingBeforeTheServerAnswersIsQuiet() throws Exception {
        ShopServer closedShop = new ShopServer("/empty-catalogue.json");
        System.setProperty("ngo.baseUrl", closedShop.baseUrl());
        ListView menu = activity.findViewById(R.id.lvSideMenu);
        // Opening the shop and leaving for About Us at once keeps the product request running
        // after the shop fragment is gone.
        menu.performItemClick(null, 1, 1);
        activity.getSupportFragmentManager().executePendingTransactions();
        menu.performItemClick(null, 2, 2);
        activity.getSupportFragmentManager().executePendingTransactions();
        final OkHttpClient client = (OkHttpClient) NetworkClient.getClient().callFactory();
        // Waiting for OkHttp to finish every running call, and then idling the main looper, lets
        // any reply callback run; About Us must still be in place afterwards.
        Shop.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AboutusFragment);
        closedShop.stop();
    }

    @Test
    public void aRecreatedViewStopsTheOldBannerTimer() throws Exception {
        openShop();
        FragmentManager fragments = activity.getSupportFragmentManager();
        HomeFragment shop = (HomeFragment) fragments.findFragmentById(R.id.content_frame);
        // The timer count before detaching is the target: reattaching recreates the view, so the
        // count comes back to it only if the old banner timer was stopped.
        final long timers = Shop.timers();
        fragments.beginTransaction().detach(shop).commitNow();
        fragments.beginTransaction().attach(shop).commitNow();
        Shop.waitFor(() -> Shop.timers() == timers);
    }

    @Test
    public void addToCartThenPlusAndMinusChangeTheStoredQuantity() throws Exception {
        openShop();
        Shop.waitFor(() -> products.getChildCount() == 3);
        DatabaseHandler cart = new DatabaseHandler(activity);
        TextView badge = activity.findViewById(R.id.cartCountDetails);

        click(0, R.id.btnAddtoCart);
        assertEquals(1, cart.getQty("101", "NB-101"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // Once a row is in the cart, its add button hides and its quantity controls take over.
        assertEquals(View.GONE, products.getChildAt(0).findViewById(R.id.btnAddtoCart).getVisibility());

        click(0, R.id.plus_fullproductview);
        click(0, R.id.plus_fullproductview);
        // Two plus clicks take 1 to 3, then one minus leaves 2.
        assertEquals(3, cart.getQty("101", "NB-101"));
        click(0, R.id.minus_fullproductview);
        assertEquals(2, cart.getQty("101", "NB-101"));
        assertEquals("2", text(0, R.id.qty_addtocart_fullproduct));

        click(1, R.id.btnAddtoCart);
        assertEquals(1, cart.getQty("102", "MG-102"));
        // The badge counts cart rows, not items: the notebook at 2 and the mug at 1 show 2, not 3.
        assertEquals("2", badge.getText().toString());
    }
}
