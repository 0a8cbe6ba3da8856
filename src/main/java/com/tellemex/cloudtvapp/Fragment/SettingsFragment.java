/*
 * Shows a settings screen with rows to rate the app, contact by email and open the privacy policy
 * page, plus a notification switch. onCreateView binds the rows and attaches click handlers. The
 * rating and contact rows each open a dialog whose submit builds a mailto ACTION_SENDTO intent to
 * the settings_email string and sends it through a chooser.
 */
package com.tellemex.cloudtvapp.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.tellemex.cloudtvapp.R;

public class SettingsFragment extends Fragment {
    TextView rateApp;
    TextView contactMe;
    TextView privacyPolicy;
    SwitchCompat switchNotification;
    Context mContext;
    private boolean state;
    EditText objectText;
    Button sendButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        rateApp = view.findViewById(R.id.rateApp);
        contactMe = view.findViewById(R.id.contactMe);
        privacyPolicy = view.findViewById(R.id.privacyPolicy);
        switchNotification = view.findViewById(R.id.switch1);

        switchNotification.setChecked(state);

        rateApp.setOnClickListener(v -> {
            RattingDialog();
        });

        switchNotification.setOnCheckedChangeListener((buttonView, isChecked) -> {
        });

        contactMe.setOnClickListener(v -> {
            showContactMeDialog();
        });

        // Hands the policy page URL to any app that handles ACTION_VIEW for it, usually a browser.
        privacyPolicy.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://apps.example/p/privacy-policy.html"));
            startActivity(intent);
        });

        return view;
    }

    /**
     * Each call inflates a new dialog_contact layout and rebinds objectText and sendButton to that
     * dialog's views, so the send handler reads the text of the dialog that is showing.
     */
    public void showContactMeDialog() {
        View views = getLayoutInflater().inflate(R.layout.dialog_contact, null);
        AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.setCancelable(true);
        dialog.setView(views);

        objectText = views.findViewById(R.id.textEmail);
        sendButton = views.findViewById(R.id.buttonSend);

        sendButton.setOnClickListener(v -> {
            // ACTION_SENDTO with a mailto URI narrows the choice to email apps; the typed text
            // goes into the message body.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", getString(R.string.settings_email), null));
            intent.putExtra(Intent.EXTRA_TEXT, objectText.getText().toString());
            startActivity(Intent.createChooser(intent, "Send email..."));
            // The dialog closes right after the chooser is started, whatever the user picks there.
            dialog.dismiss();
        });

        dialog.show();

    }

    /**
     * Builds the library rating dialog with 4 as its rating threshold; submitting the feedback
     * form emails the feedback to settings_email, with the subject "feedback about" followed by
     * the app name.
     */
    private void RattingDialog() {

        RatingDialog ratingDialog = new RatingDialog.Builder(mContext)
                .threshold(4)
                .onRatingBarFormSumbit(feedback -> {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", getString(R.string.settings_email), null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "feedback about " + getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, feedback);
                    startActivity(Intent.createChooser(intent, "Send email..."));
                })
                .build();
        ratingDialog.show();

    }
}
