package com.landelor.app.ngo.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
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
        final SideMenuActivity home = Robolectric.setupActivity(SideMenuActivity.class);
        ((ListView) home.findViewById(R.id.lvSideMenu)).performItemClick(null, 1, 1);
        Shop.waitFor(() -> home.findViewById(R.id.rvHomeProduct) != null
                && ((RecyclerView) home.findViewById(R.id.rvHomeProduct)).getChildCount() == 3);
        ((RecyclerView) home.findViewById(R.id.rvHomeProduct)).getChildAt(0).findViewById(R.id.ivProductImage).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();

        final ProductDaitailsActivity activity = Robolectric.buildActivity(ProductDaitailsActivity.class, started).setup().get();
        assertEquals("School Notebook", activity.productname);
        assertEquals("Product Details", text(activity, R.id.nameOfToolbar));
        Shop.waitFor(() -> text(activity, R.id.tvProductPriceDtils).equals("$10.00"));
        assertEquals("A lined notebook for a pupil in one of our schools.", text(activity, R.id.tvProductDtails));

        DatabaseHandler cart = new DatabaseHandler(activity);
        activity.findViewById(R.id.addTocart_fullproductview).performClick();
        assertEquals(1, cart.getQty("101", "NB-101"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cart_qty_layout).getVisibility());
        assertEquals("1", text(activity, R.id.cartCount));
        activity.findViewById(R.id.plus_fullproductview).performClick();
        activity.findViewById(R.id.plus_fullproductview).performClick();
        activity.findViewById(R.id.minus_fullproductview).performClick();
        assertEquals(2, cart.getQty("101", "NB-101"));
        assertEquals("2", text(activity, R.id.qty_addtocart_fullproduct));

        activity.findViewById(R.id.cart_icon_home).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownProductShowsTheServersMessage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDaitailsActivity.class)
                .putExtra("product_id", "999").putExtra("product_name", "Gone");
        final ProductDaitailsActivity activity = Robolectric.buildActivity(ProductDaitailsActivity.class, intent).setup().get();
        Shop.waitFor(() -> "Product not found".equals(Shop.snackbar(activity)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noProdDetailsFound).getVisibility());
    }
}
