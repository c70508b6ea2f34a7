/*
 * Tests the side menu screen. Its list holds seven entries with icons; the first three swap
 * fragments in the content frame, and the rest start other activities. The home fragment shown at
 * start runs a banner timer, so each test builds the activity through a controller that tearDown
 * can pause, stop and destroy. Started activities are taken off the shadow's queue as they are
 * read, so each check sees the start its own click caused.
 */
package com.landelor.app.ngo.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.landelor.app.ngo.R;
import com.landelor.app.ngo.Shop;
import com.landelor.app.ngo.fragment.AboutusFragment;
import com.landelor.app.ngo.fragment.HomeFragment;
import com.landelor.app.ngo.fragment.NewHomeFragment;
import com.landelor.app.ngo.model.ModelDataNavigation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SideMenuActivityTest {

    private ActivityController<SideMenuActivity> controller;
    private SideMenuActivity activity;
    private ListView menu;

    @Before
    public void setUp() throws Exception {
        Shop.start();
        controller = Robolectric.buildActivity(SideMenuActivity.class).setup();
        activity = controller.get();
        menu = activity.findViewById(R.id.lvSideMenu);
    }

    /**
     * Stops the NGO home's banner timer, which would otherwise go on into the next tests.
     */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * A menu click commits a fragment transaction that runs on the main looper; idling the looper
     * lets the new fragment be found in the content frame.
     */
    private Fragment open(int position) {
        menu.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void startShowsTheSideMenuAndTheNgoHome() {
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            ModelDataNavigation entry = (ModelDataNavigation) menu.getAdapter().getItem(i);
            // Each entry needs a non-zero drawable id, and the names are collected in list order
            // for a single comparison.
            assertTrue(entry.icon != 0);
            entries.add(entry.name);
        }
        assertEquals(Arrays.asList("Home", "Shop", "About Us", "My Cart", "Order History", "Edit Profile", "Website"), entries);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewHomeFragment);
        assertEquals("Home", ((TextView) activity.findViewById(R.id.nameOfToolbar)).getText().toString());
    }

    @Test
    public void eachMenuEntryOpensItsScreen() {
        assertTrue(open(1) instanceof HomeFragment);
        assertTrue(open(2) instanceof AboutusFragment);
        assertEquals("About Us", ((TextView) activity.findViewById(R.id.nameOfToolbar)).getText().toString());
        Class<?>[] screens = {CartActivity.class, OrderHistoryActivity.class, EditProfileActivity.class, AboutUsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Positions 3 to 6 start activities instead of swapping fragments, in the order cart,
            // order history, edit profile, website.
            open(3 + i);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The website entry passes the page address and the toolbar title as extras, the same
            // extras AboutUsActivityTest feeds its screen.
            if (i == 3) {
                assertEquals("https://ngo-site.example/", started.getStringExtra("url"));
                assertEquals("Website", started.getStringExtra("titlename"));
            }
        }
        // The cart icon in the toolbar is a second way to the cart.
        activity.findViewById(R.id.cart_icon_home).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutUsShowsTheCharitysAboutPage() {
        Fragment aboutUs = open(2);
        WebView webView = aboutUs.getView().findViewById(R.id.webview);
        // The About Us fragment loads the about page into its own WebView, an address different
        // from the one the website entry passes.
        assertEquals("https://ngo-site.example/about-us/about/", shadowOf(webView).getLastLoadedUrl());
    }
}
