/*
 * Drives SideMenuActivity through its lifecycle under Robolectric and checks the NewHomeFragment
 * it shows in content_frame: the donate buttons, the video, both players, the banner pager and its
 * timer. Shop.start() runs before each test, and the tests read Shop.timers() and pass conditions
 * to Shop.waitFor.
 */
package com.landelor.app.ngo.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.VideoView;

import com.landelor.app.ngo.R;
import com.landelor.app.ngo.Shop;
import com.landelor.app.ngo.activity.SideMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {

    /**
     * Both donate buttons must open this exact text as the data of an ACTION_VIEW intent.
     */
    private static final String DONATE = "https://secure.squarespace.com/checkout/donate?donatePageId=DONATE_PAGE_ID";

    @Before
    public void setUp() throws Exception {
        Shop.start();
    }

    @Test
    public void ngoHomeShowsBannerDonationsAndPlayers() throws Exception {
        // setup() takes the activity through create, start and resume, so the fragment's view and
        // players exist before any check.
        ActivityController<SideMenuActivity> controller = Robolectric.buildActivity(SideMenuActivity.class).setup();
        SideMenuActivity activity = controller.get();
        // The cast throws ClassCastException if content_frame holds another fragment at launch.
        NewHomeFragment home = (NewHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        // getNextStartedActivity consumes the recorded intents, so each pass sees only its own
        // button's intent; a click that starts nothing leaves donate null and fails on getAction.
        for (int button : new int[]{R.id.btnDonateNow, R.id.btndonateSlider}) {
            home.getView().findViewById(button).performClick();
            Intent donate = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, donate.getAction());
            assertEquals(DONATE, donate.getDataString());
        }

        assertEquals("http://video-host.example/videoplayback.mp4",
                shadowOf((VideoView) home.getView().findViewById(R.id.video_view)).getVideoURIString());
        assertNotNull(home.player);
        assertNotNull(home.player1);

        final ViewPager banner = home.getView().findViewById(R.id.vpHomeSlider);
        assertEquals(3, banner.getAdapter().getCount());
        final int first = banner.getCurrentItem();
        // The condition holds only once the banner has moved off the page it showed first.
        Shop.waitFor(() -> banner.getCurrentItem() != first);

        // player must already be null after pause, but player1 only after stop.
        controller.pause();
        assertNull(home.player);
        controller.stop();
        assertNull(home.player1);
        // Cycles the activity through further pauses and resumes up to destroy with no assertions,
        // so this step passes as long as nothing throws.
        controller.start().resume().pause().resume().pause().stop().destroy();
    }

    @Test
    public void aRecreatedViewShowsEachImageOnceAndStopsTheOldBannerTimer() throws Exception {
        ActivityController<SideMenuActivity> controller = Robolectric.buildActivity(SideMenuActivity.class).setup();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        NewHomeFragment home = (NewHomeFragment) fragments.findFragmentById(R.id.content_frame);
        final long timers = Shop.timers();
        // commitNow runs each transaction at once: detach destroys the fragment's view and attach
        // builds a new one.
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        // Still three pages after the rebuild, not six.
        assertEquals(3, ((ViewPager) home.getView().findViewById(R.id.vpHomeSlider)).getAdapter().getCount());
        Shop.waitFor(() -> Shop.timers() == timers);
        controller.pause().stop().destroy();
    }
}
