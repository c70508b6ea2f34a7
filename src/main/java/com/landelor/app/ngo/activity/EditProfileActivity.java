/*
 * Lets the user edit their profile. The form is filled from the "userDetail" shared preferences,
 * the user changes it, and an "update_profile" request goes out through the Retrofit
 * NetworkService. The year comes from the text field while it is showing, or else from the
 * spinner, and that choice decides whether sendEditprofile or selectyear sends the request. The
 * password checkbox swaps the update button's click handler, so the password is only checked
 * before sending while the box is ticked. On a reply with code "200" and data, the returned fields
 * go back into the form and preferences, and the app goes to SideMenuActivity.
 */
package com.landelor.app.ngo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.landelor.app.ngo.R;
import com.landelor.app.ngo.custom.CustomLoadingDialog;
import com.landelor.app.ngo.custom.GeneralCode;
import com.landelor.app.ngo.model.ModelResposeLogin;
import com.landelor.app.ngo.retrofit.NetworkClient;
import com.landelor.app.ngo.retrofit.NetworkService;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener{
    private EditText etEPassword;
    private EditText etEConfomPass;
    private CheckBox checkBox;
    /**
     * Holds the password and confirmation inputs. It is shown only while the checkbox is ticked,
     * and hidden again when the box is cleared.
     */
    private LinearLayout layoutpassword;
    private EditText etEyear;
    /**
     * Package-private so the anonymous listeners can reassign its click handler. It is the same
     * view that init registers by id with the activity as listener.
     */
    Button btnUpdate;
    private Spinner spEYear;
    /**
     * Always points at the "userDetail" file. The reply handlers fetch it again by the same name
     * before writing, so the result is the same instance.
     */
    private SharedPreferences prefManager;
    private EditText etEUserName,etEEmail,etEFirstName,etELastName,etEHouse,etENickName,etEProfession,etEMobileNumber;
    /**
     * These fields hold the profile values copied from a successful reply until they are written
     * to preferences. Only email is set from preferences, in init.
     */
    String email,fname,lname,house,nickname,year,profession,telephone;
    /**
     * The year string that sendEditprofile sends. Each path that leads to sendEditprofile sets it
     * from whichever year control is visible just before the call, so a stale value is not sent.
     */
    private String yearselect;
    /**
     * userid is the last argument of every update request and is read once from preferences in
     * init. An empty string is sent if no id was stored.
     */
    String userid,username;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // init runs after setContentView because each findViewById in it needs the inflated
        // layout, and would return null before it.
        init();
    }

    /**
     * Binds the views, fills the form from stored preferences, and installs the year and checkbox
     * listeners. Until the checkbox is first ticked, the update button is handled by the
     * activity's own onClick.
     */
    private void init() {
        btnUpdate=findViewById(R.id.btnUpdate);
        etEPassword = findViewById(R.id.etEPassword);
        etEConfomPass = findViewById(R.id.etEConfomPass);
        checkBox = findViewById(R.id.checkbox);
        layoutpassword = findViewById(R.id.layoutpassword);
        etEyear =findViewById(R.id.etEyear);
        spEYear = findViewById(R.id.spEYear);
        etEUserName=findViewById(R.id.etEUserName);
        etEEmail=findViewById(R.id.etEEmail);
        etEFirstName=findViewById(R.id.etEFirstName);
        etELastName=findViewById(R.id.etELastName);
        etEHouse=findViewById(R.id.etEHouse);
        etENickName=findViewById(R.id.etENickName);
        etEProfession=findViewById(R.id.etEProfession);
        etEMobileNumber=findViewById(R.id.etEMobileNumber);
        // Both buttons go through onClick below, which dispatches on the view id.
        findViewById(R.id.btnClear).setOnClickListener(this);
        findViewById(R.id.btnUpdate).setOnClickListener(this);
        // The form starts with the text year showing and the spinner hidden. The spinner has no
        // adapter until the field is tapped, so its selection is not read before then.
        spEYear.setVisibility(View.GONE);
        etEyear.setVisibility(View.VISIBLE);
        // Each getString below falls back to "" when the key is missing, so a user with no stored
        // profile sees an empty form rather than null text.
        prefManager = getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        email = prefManager.getString("email","");
        userid = prefManager.getString("userid", "");
        username = prefManager.getString("username", "");
        etEUserName.setText(prefManager.getString("username", ""));
        etEEmail.setText(prefManager.getString("email", ""));
        etEFirstName.setText(prefManager.getString("fname", ""));
        etELastName.setText(prefManager.getString("lname", ""));
        etEHouse.setText(prefManager.getString("house", ""));
        etENickName.setText(prefManager.getString("nickname", ""));
        etEyear.setText(prefManager.getString("year", ""));
        etEProfession.setText(prefManager.getString("profession", ""));
        etEMobileNumber.setText(prefManager.getString("telephone", ""));
        // The text field was made visible just above, so this takes the first branch and
        // yearselect starts as the stored year.
        if (etEyear.getVisibility()==View.VISIBLE){
            yearselect= etEyear.getText().toString();
        }
        else
        {
            yearselect= spEYear.getSelectedItem().toString();
        }
        // Tapping the year field swaps it for a spinner of years from the current one down to 1901
        etEyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spEYear.setVisibility(View.VISIBLE);
                etEyear.setVisibility(View.GONE);
                ArrayList<String> years = new ArrayList<>();

                // For a current year Y, the loop adds Y, Y-1, … down to 1901, which is Y-1900
                // entries, newest first.
                int thisYear = Calendar.getInstance().get(Calendar.YEAR);
                for (int i = thisYear; i > 1900; i--) {
                    years.add(Integer.toString(i));
                }
                ArrayAdapter<String> adapter =new  ArrayAdapter<String>(EditProfileActivity.this,
                        android.R.layout.simple_dropdown_item_1line, years);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Setting a fresh adapter leaves the spinner on its first item, the current year.
                // Each tap rebuilds the list from scratch.
                spEYear.setAdapter(adapter);
                // The field was hidden a moment ago, so the spinner branch runs and yearselect
                // becomes the current year until the user picks another.
                if (etEyear.getVisibility()==View.VISIBLE){
                    yearselect= etEyear.getText().toString();
                }
                else
                {
                    yearselect= spEYear.getSelectedItem().toString();
                }
            }
        });
        // When the password box is checked, the update button validates the new password first
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                // Ticking shows the password inputs and makes the update button check them before
                // anything is sent.
                if (isChecked){
                    layoutpassword.setVisibility(View.VISIBLE);
                    // While the box is checked, this listener replaces the activity's own click
                    // handler on the update button. Unchecking hands the button back to it.
                    btnUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The checks run in order: empty password,
                            // GeneralCode.isPasswordValid, empty confirmation, then mismatch. The
                            // first one that matches shows its message and stops the click, so no
                            // request is made.
                            if (GeneralCode.isEmptyString(etEPassword.getText().toString().trim())){
                                // Every message in this activity uses the same snackbar style:
                                // black background and white text, with a white action colour.
                                Snackbar snackbar = Snackbar.make(etEPassword, "Enter password...!!", Snackbar.LENGTH_LONG);
                                snackbar.setActionTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                                View sbView = snackbar.getView();
                                sbView.setBackgroundColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_black));
                                // The snackbar's own text view is looked up by its support library
                                // id so its colour can be set.
                                TextView textView = sbView.findViewById(R.id.snackbar_text);
                                textView.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                                snackbar.show();
                            }
                            else if (GeneralCode.isPasswordValid(etEPassword.getText().toString().trim())){
                                Snackbar snackbar = Snackbar.make(etEPassword, "Please enter 6 or more characters in password...!!", Snackbar.LENGTH_LONG);
                                snackbar.setActionTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                                View sbView = snackbar.getView();
                                sbView.setBackgroundColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_black));
                                TextView textView = sbView.findViewById(R.id.snackbar_text);
                                textView.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                                snackbar.show();
                            }
                            else if (GeneralCode.isEmptyString(etEConfomPass.getText().toString().trim())){
                                Snackbar snackbar = Snackbar.make(etEConfomPass, "Enter Conformpassword...!!", Snackbar.LENGTH_LONG);
                                snackbar.setActionTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                                View sbView = snackbar.getView();
                                sbView.setBackgroundColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_black));
                                TextView textView = sbView.findViewById(R.id.snackbar_text);
                                textView.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                                snackbar.show();
                            }
                            else if (!etEPassword.getText().toString().trim().equals(etEConfomPass.getText().toString().trim())){
                                Snackbar snackbar = Snackbar.make(etEConfomPass, "Confirm password is not the same as password...!!", Snackbar.LENGTH_LONG);
                                snackbar.setActionTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                                View sbView = snackbar.getView();
                                sbView.setBackgroundColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_black));
                                TextView textView = sbView.findViewById(R.id.snackbar_text);
                                textView.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                                snackbar.show();
                            }

                            else if (etEyear.getVisibility()==View.VISIBLE){
                                yearselect= etEyear.getText().toString();
                                sendEditprofile();
                            }
                            else {
                                yearselect = spEYear.getSelectedItem().toString();
                                selectyear();
                            }
                        }
                    });
                }
                else {
                    // Hiding the layout does not clear what was typed. The password is still
                    // dropped from the request, because the senders read checkBox.isChecked().
                    layoutpassword.setVisibility(View.GONE);
                    btnUpdate.setOnClickListener(EditProfileActivity.this);
                }
            }
        });

}

    /**
     * Ids other than the two registered buttons fall through the switch and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnClear:cleardata();
                                break;
            case R.id.btnUpdate:validateEditProfile();
                                break;
        }
    }

    /**
     * Leaves the form without saving or sending anything, despite its name. It starts
     * SideMenuActivity with the clear-top and clear-task flags.
     */
    private void cleardata() {
        Intent intent =new Intent(this,SideMenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Called from the activity's click handler. On every call it installs a new checkbox listener
     * that behaves like the one from init, then sends the profile at once. Apart from the year
     * choice, no field is checked here, so empty names or email are sent as typed.
     */
    private void validateEditProfile() {
        // This replaces the checkbox listener set up in init with one that works the same way:
        // checking the box makes the update button check the password before it sends.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if (isChecked){
                    layoutpassword.setVisibility(View.VISIBLE);
                    btnUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // These are the same four checks in the same order, with the same
                            // messages, as the password listener set up in init.
                            if (GeneralCode.isEmptyString(etEPassword.getText().toString().trim())){
                                Snackbar snackbar = Snackbar.make(etEPassword, "Enter password...!!", Snackbar.LENGTH_LONG);
                                snackbar.setActionTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                                View sbView = snackbar.getView();
                                sbView.setBackgroundColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_black));
                                TextView textView = sbView.findViewById(R.id.snackbar_text);
                                textView.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                                snackbar.show();
                            }
                            else if (GeneralCode.isPasswordValid(etEPassword.getText().toString().trim())){
                                Snackbar snackbar = Snackbar.make(etEPassword, "Please enter 6 or more characters in password...!!", Snackbar.LENGTH_LONG);
                                snackbar.setActionTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                                View sbView = snackbar.getView();
                                sbView.setBackgroundColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_black));
                                TextView textView = sbView.findViewById(R.id.snackbar_text);
                                textView.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                                snackbar.show();
                            }
                            else if (GeneralCode.isEmptyString(etEConfomPass.getText().toString().trim())){
                                Snackbar snackbar = Snackbar.make(etEConfomPass, "Enter Conformpassword...!!", Snackbar.LENGTH_LONG);
                                snackbar.setActionTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                                View sbView = snackbar.getView();
                                sbView.setBackgroundColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_black));
                                TextView textView = sbView.findViewById(R.id.snackbar_text);
                                textView.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                                snackbar.show();
                            }
                            else if (!etEPassword.getText().toString().trim().equals(etEConfomPass.getText().toString().trim())){
                                Snackbar snackbar = Snackbar.make(etEConfomPass, "Confirm password is not the same as password...!!", Snackbar.LENGTH_LONG);
                                snackbar.setActionTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                                View sbView = snackbar.getView();
                                sbView.setBackgroundColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_black));
                                TextView textView = sbView.findViewById(R.id.snackbar_text);
                                textView.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                                snackbar.show();
                            }
                            else if (etEyear.getVisibility()==View.VISIBLE){
                                yearselect= etEyear.getText().toString();
                                sendEditprofile();
                            }
                            else {
                                yearselect = spEYear.getSelectedItem().toString();
                                selectyear();
                            }
                        }
                    });
                }
                else {
                    // Clearing the box hides the inputs and gives the button back to the
                    // activity's onClick, which leads back here.
                    layoutpassword.setVisibility(View.GONE);
                    btnUpdate.setOnClickListener(EditProfileActivity.this);
                }
            }
        });
        // Reached only while the box is unchecked, so the profile is sent without a password.
        if (etEyear.getVisibility()==View.VISIBLE){
            yearselect= etEyear.getText().toString();
            sendEditprofile();
        }
        else
        {
            // The spinner is visible only after the year field was tapped, which gives it an
            // adapter and a selected item.
            yearselect= spEYear.getSelectedItem().toString();
            selectyear();
        }
    }

    /**
     * Sends every form field with the year taken from yearselect. The password goes only while the
     * password box is checked, trimmed as the checks read it; else it is sent empty.
     */
    private void sendEditprofile() {
        // The dialog is shown before the call is queued. The reply handlers dismiss it on every
        // path, including success.
        final CustomLoadingDialog customLoadingDialog=new CustomLoadingDialog(EditProfileActivity.this);
        customLoadingDialog.show();
        // Arguments go in a fixed order: the "update_profile" action, username, email, first name,
        // last name, house, nickname, year, profession, phone, password and userid. Only the
        // password is trimmed; the other fields are sent exactly as typed.
        Call<ModelResposeLogin> call= NetworkClient.getClient().create(NetworkService.class).sendEditProfile("update_profile", etEUserName.getText().toString(),
                etEEmail.getText().toString(), etEFirstName.getText().toString(),
                etELastName.getText().toString(),
                etEHouse.getText().toString(), etENickName.getText().toString(), yearselect,
                etEProfession.getText().toString(), etEMobileNumber.getText().toString(), checkBox.isChecked() ? etEPassword.getText().toString().trim() : "",userid);
        // enqueue runs the request in the background, and Retrofit on Android delivers these
        // callbacks on the main thread, so the views can be updated here directly.
        call.enqueue(new Callback<ModelResposeLogin>() {
            @Override
            public void onResponse(Call<ModelResposeLogin> call, Response<ModelResposeLogin> response) {
                // Retrofit gives a null body when the HTTP response is unsuccessful or has no
                // content. That case falls to the generic message below.
                if (response.body()!=null) {
                    // The code checked here is a string field in the reply body, not the HTTP
                    // status.
                    if (response.body().getCode().equals("200")) {
                        // A "200" reply without data is treated as an error and shows the server's
                        // message.
                        if (response.body().getData()!=null){
                            // These values are kept in fields so they can be written to
                            // preferences below.
                            fname=response.body().getData().getFirstName();
                            lname=response.body().getData().getLastName();
                            house=response.body().getData().getHouse();
                            nickname=response.body().getData().getNickname();
                            year=response.body().getData().getYearGroup();
                            profession=response.body().getData().getProfession();
                            telephone=response.body().getData().getTelephoneNumber();
                            // Only these six inputs are refreshed. Username, email and the year
                            // control keep what the user entered.
                            etEFirstName.setText(response.body().getData().getFirstName());
                            etELastName.setText(response.body().getData().getLastName());
                            etEHouse.setText(response.body().getData().getHouse());
                            etENickName.setText(response.body().getData().getNickname());
                            etEProfession.setText(response.body().getData().getProfession());
                            etEMobileNumber.setText(response.body().getData().getTelephoneNumber());
                            Toast.makeText(EditProfileActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                            // The same "userDetail" file that init read from.
                            prefManager = getSharedPreferences("userDetail", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefManager.edit();
                            // Every successful update sets isMembership to true, whatever its
                            // value was before.
                            editor.putBoolean("isMembership", true);
                            // The stored year is taken from the server's year group rather than
                            // the value sent. Username and email are not rewritten.
                            editor.putString("lname", lname);
                            editor.putString("fname", fname);
                            editor.putString("house", house);
                            editor.putString("nickname", nickname);
                            editor.putString("year",year);
                            editor.putString("profession",profession);
                            editor.putString("telephone",telephone);
                            // apply updates the in-memory preferences at once and writes to disk
                            // later, so the next screen already reads the new values.
                            editor.apply();
                            // After a successful save, the app moves to SideMenuActivity with the
                            // same flags as the clear button.
                            Intent intent=new Intent(EditProfileActivity.this,SideMenuActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                        else {
                            // The dialog is dismissed before the message is shown, so the snackbar
                            // is not covered.
                            customLoadingDialog.dismiss();
                            Snackbar snackbar = Snackbar.make(etEUserName, response.body().getMessage(), Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                            View sbView = snackbar.getView();
                            sbView.setBackgroundColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_black));
                            TextView textView = sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                            snackbar.show();
                        }

                    }
                    else {
                        // A code other than "200" shows the server's message text, whatever that
                        // code is.
                        customLoadingDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(etEUserName, response.body().getMessage(), Snackbar.LENGTH_LONG);
                        snackbar.setActionTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_black));
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                        snackbar.show();
                    }
                    // Runs for every non-null body, including a success right after startActivity.
                    // On the error paths the dialog is already dismissed, and dismissing it again
                    // has no effect.
                    customLoadingDialog.dismiss();
                }
                else {
                    // There is no body to read a message from, so a fixed text is shown.
                    customLoadingDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(etEUserName, "Something went wrong...!!", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_black));
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<ModelResposeLogin> call, Throwable t) {
                // Reached when the request could not be made, or when its reply could not be
                // converted to ModelResposeLogin.
                customLoadingDialog.dismiss();
                Snackbar snackbar = Snackbar.make(etEUserName, "Something went wrong...!!", Snackbar.LENGTH_LONG);
                snackbar.setActionTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_black));
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                snackbar.show();
            }
        });
    }
    /**
     * Sends the same request as sendEditprofile and handles the reply in the same way. The one
     * difference is that the year is read straight from the spinner's current selection instead of
     * yearselect. Its callers set yearselect from the same spinner just before calling, so both
     * senders carry the same year.
     */
    private void selectyear() {
        final CustomLoadingDialog customLoadingDialog=new CustomLoadingDialog(EditProfileActivity.this);
        customLoadingDialog.show();
        // Needs the spinner to have an adapter and a selected item, which only holds once the year
        // field has been tapped.
        Call<ModelResposeLogin> call= NetworkClient.getClient().create(NetworkService.class).sendEditProfile("update_profile", etEUserName.getText().toString(),
                etEEmail.getText().toString(), etEFirstName.getText().toString(),
                etELastName.getText().toString(),
                etEHouse.getText().toString(), etENickName.getText().toString(), spEYear.getSelectedItem().toString(),
                etEProfession.getText().toString(), etEMobileNumber.getText().toString(), checkBox.isChecked() ? etEPassword.getText().toString().trim() : "",userid);
        call.enqueue(new Callback<ModelResposeLogin>() {
            @Override
            public void onResponse(Call<ModelResposeLogin> call, Response<ModelResposeLogin> response) {
                if (response.body()!=null) {
                    // As in sendEditprofile, a string "200" with data counts as success; anything
                    // else shows the server's message.
                    if (response.body().getCode().equals("200")) {
                        if (response.body().getData()!=null){
                            fname=response.body().getData().getFirstName();
                            lname=response.body().getData().getLastName();
                            house=response.body().getData().getHouse();
                            nickname=response.body().getData().getNickname();
                            year=response.body().getData().getYearGroup();
                            profession=response.body().getData().getProfession();
                            telephone=response.body().getData().getTelephoneNumber();
                            etEFirstName.setText(response.body().getData().getFirstName());
                            etELastName.setText(response.body().getData().getLastName());
                            etEHouse.setText(response.body().getData().getHouse());
                            etENickName.setText(response.body().getData().getNickname());
                            etEProfession.setText(response.body().getData().getProfession());
                            etEMobileNumber.setText(response.body().getData().getTelephoneNumber());
                            Toast.makeText(EditProfileActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                            // The same preference keys and values are written as in
                            // sendEditprofile, so the following screen reads identical data
                            // whichever sender ran.
                            prefManager = getSharedPreferences("userDetail", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefManager.edit();
                            editor.putBoolean("isMembership", true);
                            editor.putString("lname", lname);
                            editor.putString("fname", fname);
                            editor.putString("house", house);
                            editor.putString("nickname", nickname);
                            editor.putString("year",year);
                            editor.putString("profession",profession);
                            editor.putString("telephone",telephone);
                            editor.apply();
                            // Success takes the user to SideMenuActivity, clearing the stack as
                            // the other sender does.
                            Intent intent=new Intent(EditProfileActivity.this,SideMenuActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                        else {
                            customLoadingDialog.dismiss();
                            Snackbar snackbar = Snackbar.make(etEUserName, response.body().getMessage(), Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                            View sbView = snackbar.getView();
                            sbView.setBackgroundColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_black));
                            TextView textView = sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                            snackbar.show();
                        }

                    }
                    else {
                        customLoadingDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(etEUserName, response.body().getMessage(), Snackbar.LENGTH_LONG);
                        snackbar.setActionTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_black));
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                        snackbar.show();
                    }
                    // Also runs after a successful save, so the dialog is closed on every path
                    // with a body.
                    customLoadingDialog.dismiss();
                }
                else {
                    customLoadingDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(etEUserName, "Something went wrong...!!", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_black));
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<ModelResposeLogin> call, Throwable t) {
                // A network or conversion failure leaves the form unchanged, so the user can tap
                // update again.
                customLoadingDialog.dismiss();
                Snackbar snackbar = Snackbar.make(etEUserName, "Something went wrong...!!", Snackbar.LENGTH_LONG);
                snackbar.setActionTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_black));
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.color_white));
                snackbar.show();
            }
        });
    }

}
