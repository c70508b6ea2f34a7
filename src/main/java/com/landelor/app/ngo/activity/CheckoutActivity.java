/*
 * Collects billing details for a cash-on-delivery order and sends them in one request, together
 * with the cart text and the stored user id. onCreate sets up the toolbar and then calls init.
 * init binds the nine billing fields, fills four of them from the "userDetail" preferences and
 * wires the place-order button. The button checks the fields in order and calls placeOrder only
 * when none is blank. placeOrder shows a loading dialog that both callback paths dismiss first; a
 * 200 code empties the local cart and returns to SideMenuActivity, while any other answer or a
 * failure keeps the form and shows a snackbar.
 */
package com.landelor.app.ngo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.landelor.app.ngo.R;
import com.landelor.app.ngo.custom.CustomLoadingDialog;
import com.landelor.app.ngo.custom.DatabaseHandler;
import com.landelor.app.ngo.custom.GeneralCode;
import com.landelor.app.ngo.model.ModelLocalCart;
import com.landelor.app.ngo.model.ModelResponseCheckout;
import com.landelor.app.ngo.retrofit.NetworkClient;
import com.landelor.app.ngo.retrofit.NetworkService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Billing form for the cart passed in "cartarry". The order is paid by cash on delivery, so no
 * payment service is involved and set_paid is "false".
 */
public class CheckoutActivity extends AppCompatActivity {

    Toolbar mToolbar;
    TextView nameOfToolbar, tvCheckoutTotal;
    EditText etBFirstName, etBLastName, etBAddress, etBCity, etBState, etBPostcode, etBCountry, etBEmail, etBPhone;
    /**
     * The click handler walks this array in this order, so the first blank field on screen is the
     * one reported, and a field left out of the array is never checked.
     */
    EditText[] billingFields;
    /**
     * cartarry is passed to the server untouched; userid is read once in init and sent with the
     * order.
     */
    String cartarry, userid;
    DatabaseHandler databaseHandler;
    private SharedPreferences prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        mToolbar = findViewById(R.id.toolBar_pro_store);
        nameOfToolbar = findViewById(R.id.nameOfToolbar);
        nameOfToolbar.setText("Checkout");
        mToolbar.setNavigationIcon(R.drawable.ic_sidearrow);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        // The up arrow this enables is handled in onOptionsItemSelected, which treats it as back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init();
    }

    private void init() {
        databaseHandler = new DatabaseHandler(this);
        tvCheckoutTotal = findViewById(R.id.tvCheckoutTotal);
        etBFirstName = findViewById(R.id.etBFirstName);
        etBLastName = findViewById(R.id.etBLastName);
        etBAddress = findViewById(R.id.etBAddress);
        etBCity = findViewById(R.id.etBCity);
        etBState = findViewById(R.id.etBState);
        etBPostcode = findViewById(R.id.etBPostcode);
        etBCountry = findViewById(R.id.etBCountry);
        etBEmail = findViewById(R.id.etBEmail);
        etBPhone = findViewById(R.id.etBPhone);
        billingFields = new EditText[]{etBFirstName, etBLastName, etBAddress, etBCity, etBState, etBPostcode, etBCountry, etBEmail, etBPhone};

        cartarry = getIntent().getStringExtra("cartarry");
        // The total is shown exactly as the caller passed it, after a dollar sign; nothing here
        // sums the cart.
        tvCheckoutTotal.setText("Total $" + getIntent().getStringExtra("subtotoal"));

        prefManager = getSharedPreferences("userDetail", MODE_PRIVATE);
        // When the preferences hold no user id, the empty default is what placeOrder sends.
        userid = prefManager.getString("userid", "");
        // Only name, email and phone are prefilled; the address fields start blank and must be
        // typed before the check passes.
        etBFirstName.setText(prefManager.getString("fname", ""));
        etBLastName.setText(prefManager.getString("lname", ""));
        etBEmail.setText(prefManager.getString("email", ""));
        etBPhone.setText(prefManager.getString("telephone", ""));

        findViewById(R.id.btnPlaceOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first empty field is named in a snackbar and nothing is sent.
                for (EditText field : billingFields) {
                    // isEmptyString trims first, so a field holding only spaces counts as empty.
                    if (GeneralCode.isEmptyString(field.getText().toString())) {
                        // Every field needs a hint in the layout, because getHint() is turned into
                        // text here; for example, a hint "First Name" gives "Enter first
                        // name...!!".
                        showSnackbar(field, "Enter " + field.getHint().toString().toLowerCase() + "...!!");
                        return;
                    }
                }
                placeOrder();
            }
        });
    }

    private void placeOrder() {
        final CustomLoadingDialog customLoadingDialog = new CustomLoadingDialog(CheckoutActivity.this);
        customLoadingDialog.show();
        // The arguments are positional, so their order must follow orderPlace's parameters; the
        // field text is read now, after the check has passed.
        Call<ModelResponseCheckout> call = NetworkClient.getClient().create(NetworkService.class).orderPlace("cod",
                "Cash on delivery", "false", etBFirstName.getText().toString(), etBLastName.getText().toString(),
                etBAddress.getText().toString(), etBCity.getText().toString(), etBState.getText().toString(),
                etBPostcode.getText().toString(), etBCountry.getText().toString(), etBEmail.getText().toString(),
                etBPhone.getText().toString(), cartarry, userid);
        // enqueue sends the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can touch views.
        call.enqueue(new Callback<ModelResponseCheckout>() {
            @Override
            public void onResponse(Call<ModelResponseCheckout> call, Response<ModelResponseCheckout> response) {
                // Dismissing before any branch means the dialog never outlives an answer, whatever
                // the code says.
                customLoadingDialog.dismiss();
                // Retrofit gives a null body for a non-2xx HTTP status or an unparsable reply, and
                // both land in this branch.
                if (response.body() == null) {
                    showSnackbar(tvCheckoutTotal, "Something went wrong...!!");
                } else if (response.body().getCode().equals("200")) {
                    // The order is stored on the server, so the local cart is emptied.
                    for (ModelLocalCart item : databaseHandler.getCart()) {
                        databaseHandler.deleteProductFromCart(item.getAutoId());
                    }
                    Toast.makeText(CheckoutActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(CheckoutActivity.this, SideMenuActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    // finish() closes this screen, so the sent form is not left behind the start
                    // screen.
                    finish();
                } else {
                    // The server's own message is shown, and the form stays filled so the user can
                    // send again.
                    showSnackbar(tvCheckoutTotal, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ModelResponseCheckout> call, Throwable t) {
                customLoadingDialog.dismiss();
                // Network errors and conversion errors arrive here, and the form stays as typed.
                showSnackbar(tvCheckoutTotal, "Something went wrong...!!");
            }
        });
    }

    private void showSnackbar(View view, String message) {
        // The snackbar attaches to the nearest suitable parent of the given view, so any view on
        // this screen can anchor it.
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(ContextCompat.getColor(CheckoutActivity.this, R.color.color_white));
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(CheckoutActivity.this, R.color.color_black));
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(CheckoutActivity.this, R.color.color_white));
        snackbar.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives with the id android.R.id.home and behaves exactly like
        // the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
