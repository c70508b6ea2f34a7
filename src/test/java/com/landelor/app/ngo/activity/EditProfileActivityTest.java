/*
 * Tests the edit-profile screen against the stub server. The screen opens with the signed-in
 * user's details, sends the form on update, then rewrites the "userDetail" preferences and returns
 * to the side menu. Results are checked both in the preferences and by logging in again through
 * the service, which shows what the server stored. A checkbox reveals password fields that are
 * validated in a fixed order before anything is sent. The year field opens a spinner of years
 * counting down from the current one.
 */
package com.landelor.app.ngo.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.landelor.app.ngo.R;
import com.landelor.app.ngo.Shop;
import com.landelor.app.ngo.model.ModelRegister;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    private EditProfileActivity activity;

    @Before
    public void setUp() throws Exception {
        Shop.start();
    }

    private void open(String username) throws Exception {
        Shop.signIn(username);
        activity = Robolectric.setupActivity(EditProfileActivity.class);
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    /**
     * Waits for the start of the side menu screen, then takes that intent off the queue with
     * getNextStartedActivity, so later checks for no start are not fooled by it.
     */
    private void updateAndWaitForTheStart() throws Exception {
        activity.findViewById(R.id.btnUpdate).performClick();
        Shop.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SideMenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Logging in again returns the profile as the server now holds it, and the password used shows
     * which password the server accepts.
     */
    private ModelRegister login(String username, String password) throws Exception {
        return Shop.service().sendLogin("login", username, password).execute().body().getData();
    }

    @Test
    public void updateSendsTheFormAndTheYearThenRewritesThePreferences() throws Exception {
        open("profile-user");
        assertEquals("profile-user", field(R.id.etEUserName).getText().toString());
        assertEquals("Ada", field(R.id.etEFirstName).getText().toString());
        assertEquals("1990", field(R.id.etEyear).getText().toString());

        field(R.id.etEFirstName).setText("Grace");
        field(R.id.etEyear).setText("1991");
        updateAndWaitForTheStart();
        SharedPreferences preferences = activity.getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        assertEquals("Grace", preferences.getString("fname", ""));
        assertEquals("1991", preferences.getString("year", ""));
        // The update also writes isMembership as true.
        assertTrue(preferences.getBoolean("isMembership", false));
        assertEquals("Grace", login("profile-user", "secret1").getFirstName());

        activity = Robolectric.setupActivity(EditProfileActivity.class);
        field(R.id.etEProfession).setText("Engineer");
        field(R.id.etEyear).performClick();
        Spinner years = activity.findViewById(R.id.spEYear);
        assertEquals(View.VISIBLE, years.getVisibility());
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The list runs from the current year down to 1901, giving thisYear − 1900 entries with
        // index i holding thisYear − i; so index thisYear − 1901 is 1901.
        assertEquals(thisYear - 1900, years.getAdapter().getCount());
        assertEquals(String.valueOf(thisYear), years.getAdapter().getItem(0));
        assertEquals("1901", years.getAdapter().getItem(thisYear - 1901));
        // Index thisYear − 1985 holds thisYear − (thisYear − 1985) = 1985, and choosing it
        // replaces the year both in the preferences and on the server.
        years.setSelection(thisYear - 1985);
        updateAndWaitForTheStart();
        assertEquals("1985", preferences.getString("year", ""));
        ModelRegister stored = login("profile-user", "secret1");
        assertEquals("1985", stored.getYearGroup());
        assertEquals("Engineer", stored.getProfession());
    }

    @Test
    public void tickedPasswordBoxRefusesBadPasswordsUntilTheyMatch() throws Exception {
        open("password-user");
        activity.findViewById(R.id.checkbox).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutpassword).getVisibility());
        // Each row is a password, its confirmation and the expected message, in the order the
        // checks run: empty password, fewer than six characters, empty confirmation, then a
        // mismatch.
        String[][] refused = {
                {"", "", "Enter password...!!"},
                {"abcde", "abcde", "Please enter 6 or more characters in password...!!"},
                {"abcdef", "", "Enter Conformpassword...!!"},
                {"abcdef", "abcdeg", "Confirm password is not the same as password...!!"}};
        for (final String[] attempt : refused) {
            field(R.id.etEPassword).setText(attempt[0]);
            field(R.id.etEConfomPass).setText(attempt[1]);
            activity.findViewById(R.id.btnUpdate).performClick();
            Shop.waitFor(() -> attempt[2].equals(Shop.snackbar(activity)));
            // No start here, and the old password still working below, show that each refusal sent
            // nothing.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        assertEquals("Ada", login("password-user", "secret1").getFirstName());

        // The password from the last attempt, abcdef, stays in its field, so only the confirmation
        // has to change.
        field(R.id.etEConfomPass).setText("abcdef");
        updateAndWaitForTheStart();
        assertEquals("Ada", login("password-user", "abcdef").getFirstName());
    }

    @Test
    public void afterAnUpdateTheTickedBoxStillChecksThePassword() throws Exception {
        open("recheck-user");
        updateAndWaitForTheStart();
        activity.findViewById(R.id.checkbox).performClick();
        field(R.id.etEPassword).setText("abcdef");
        field(R.id.etEConfomPass).setText("abcdeg");
        activity.findViewById(R.id.btnUpdate).performClick();
        // After an earlier successful update, the tick still brings back the checks: the mismatch
        // is refused with no dialog showing, and the snackbar names the mismatch.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Shop.waitFor(() -> "Confirm password is not the same as password...!!".equals(Shop.snackbar(activity)));

        field(R.id.etEConfomPass).setText("abcdef");
        updateAndWaitForTheStart();
        assertEquals("Ada", login("recheck-user", "abcdef").getFirstName());
    }

    @Test
    public void untickedPasswordBoxSendsTheProfileWithoutAPassword() throws Exception {
        open("untick-user");
        // Ticking, typing a short password and unticking again must not block the update, and the
        // old password still logs in afterwards.
        activity.findViewById(R.id.checkbox).performClick();
        field(R.id.etEPassword).setText("abc");
        activity.findViewById(R.id.checkbox).performClick();
        field(R.id.etEFirstName).setText("Grace");
        updateAndWaitForTheStart();
        assertEquals("Grace", login("untick-user", "secret1").getFirstName());
    }

    @Test
    public void unknownUserGetsTheServersMessage() throws Exception {
        open("removed-user");
        // An id of 0 is written to the preferences and the screen is reopened so that it sends
        // that id. The server's reply text is shown as it stands, and no screen starts.
        activity.getSharedPreferences("userDetail", Context.MODE_PRIVATE).edit().putString("userid", "0").commit();
        activity = Robolectric.setupActivity(EditProfileActivity.class);
        activity.findViewById(R.id.btnUpdate).performClick();
        Shop.waitFor(() -> "User not found".equals(Shop.snackbar(activity)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void clearReturnsToTheStart() throws Exception {
        open("clear-user");
        // Clear starts the side menu at once, with no wait for the server.
        activity.findViewById(R.id.btnClear).performClick();
        assertEquals(SideMenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
