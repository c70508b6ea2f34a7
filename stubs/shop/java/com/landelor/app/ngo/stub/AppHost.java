package com.landelor.app.ngo.stub;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.landelor.app.ngo.activity.SideMenuActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here, in place of an Android device: Robolectric runs SideMenuActivity, the
 * launcher, against the shop stand-in started on this machine, and the texts on the screen are
 * printed, side menu first (a closed drawer is listed all the same).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.setProperty("ngo.baseUrl", new ShopServer().baseUrl());
        SideMenuActivity activity = Robolectric.setupActivity(SideMenuActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        print(activity.findViewById(com.landelor.app.ngo.R.id.lvSideMenu), "Side menu: ");
        print(activity.findViewById(com.landelor.app.ngo.R.id.toolBar_pro_store), "Toolbar: ");
        print(activity.findViewById(com.landelor.app.ngo.R.id.content_frame), "Screen: ");
    }

    private static void print(View view, String prefix) {
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list), prefix);
            }
        } else if (view.getVisibility() != View.VISIBLE) {
            return;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), prefix);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(prefix + ((TextView) view).getText());
        }
    }
}
