/*
 * Checks the screen that shows a web page inside the app. The page address and toolbar title come
 * from the intent's "url" and "titlename" extras. Links tapped on the page load in the same
 * WebView through its client, and the back key steps back through that WebView's history before it
 * closes the screen.
 */
package com.landelor.app.ngo.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.landelor.app.ngo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsThePageOfTheIntentAndBackStepsThroughItsHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)
                .putExtra("url", "https://ngo-site.example/").putExtra("titlename", "Website");
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.wbAboutus);
        assertEquals("Website", ((TextView) activity.findViewById(R.id.nameOfToolbar)).getText().toString());
        assertEquals("https://ngo-site.example/", shadowOf(page).getLastLoadedUrl());

        // Robolectric's WebView loads nothing: each loaded page is put in its history by hand.
        shadowOf(page).pushEntryToHistory("https://ngo-site.example/");
        // Calling the installed client directly stands for a tapped link, and the next assertion
        // shows the link is loaded in this same WebView.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://ngo-site.example/contact/");
        assertEquals("https://ngo-site.example/contact/", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).pushEntryToHistory("https://ngo-site.example/contact/");

        // With two history entries, the first back press returns to the first page and keeps the
        // screen open; the second, with no history left, finishes it.
        activity.onBackPressed();
        assertEquals("https://ngo-site.example/", page.getUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
