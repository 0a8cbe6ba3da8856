/*
 * Robolectric tests for SettingsFragment. Each test launches HomeActivity with an unreachable
 * sheet URL and switches to the settings tab, then taps a setting and checks the dialog or intent
 * it produces.
 */
package com.tellemex.cloudtvapp.Fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tellemex.cloudtvapp.Activity.HomeActivity;
import com.tellemex.cloudtvapp.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    HomeActivity activity;
    SettingsFragment settings;

    @Before
    public void launchAndPickSettings() throws Exception {
        HomeFragment.sheetUrl = "http://127.0.0.1:1/exec?id=none";
        activity = (HomeActivity) Start.launch();
        activity.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.navigation_settings);
        // Runs the pending fragment transaction so that findFragmentById returns SettingsFragment.
        shadowOf(Looper.getMainLooper()).idle();
        settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The started activity is a chooser that wraps the email intent in EXTRA_INTENT. The check
     * covers its SENDTO action, the recipient taken from the mailto data and the body text; the
     * subject is returned for the caller to check.
     */
    String chosenEmail(String text) {
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO + " support@apps.example " + text,
                email.getAction() + " " + email.getData().getSchemeSpecificPart() + " " + email.getStringExtra(Intent.EXTRA_TEXT));
        return email.getStringExtra(Intent.EXTRA_SUBJECT);
    }

    @Test
    public void aLowRatingsFeedbackOpensAnEmail() {
        settings.rateApp.performClick();
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A two-star rating with feedback text is submitted through the dialog's form, and the
        // test expects an email whose subject names feedback.
        dialog.getRatingBarView().setRating(2);
        dialog.<EditText>findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback).setText("Too few channels");
        dialog.getFormSumbitTextView().performClick();
        assertEquals("feedback about Cloud TV", chosenEmail("Too few channels"));
    }

    @Test
    public void contactSendsTheTextByEmail() {
        settings.contactMe.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        settings.objectText.setText("Hello");
        settings.sendButton.performClick();
        chosenEmail("Hello");
        // Sending also dismisses the contact dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyOpensThePolicyAndTheSwitchShowsItsState() {
        settings.privacyPolicy.performClick();
        assertEquals("https://apps.example/p/privacy-policy.html", shadowOf(activity).getNextStartedActivity().getDataString());
        // The notification switch starts unchecked.
        assertFalse(settings.switchNotification.isChecked());
    }
}
