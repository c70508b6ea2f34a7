/*
 * Shows one product fetched from the server by its id and lets the user put it in a local cart and
 * change its count there. onCreate sets up the toolbar and calls init, which binds the views,
 * reads the id from the launching intent, starts the details request through getproduct and
 * installs the click handlers. A successful response fills modelDitails, which the add, plus and
 * minus handlers all need before they write to the cart through DatabaseHandler. After each
 * successful write they call getCount, which refreshes the cart badge and picks between the add
 * button and the quantity controls. The qty field and the quantity text view carry the count that
 * gets written, and onResume runs getCount again whenever the screen comes back.
 */
package com.landelor.app.ngo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landelor.app.ngo.R;
import com.landelor.app.ngo.custom.CircularTextView;
import com.landelor.app.ngo.custom.CustomLoadingDialog;
import com.landelor.app.ngo.custom.CustomToast;
import com.landelor.app.ngo.custom.DatabaseHandler;
import com.landelor.app.ngo.custom.GeneralCode;
import com.landelor.app.ngo.model.ModelDitails;
import com.landelor.app.ngo.model.ModelLocalCart;
import com.landelor.app.ngo.model.ModelResposeDtails;
import com.landelor.app.ngo.retrofit.NetworkClient;
import com.landelor.app.ngo.retrofit.NetworkService;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDaitailsActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar mToolbar;
    Button addTocart_fullproductview;
    TextView nameOfToolbar, noProdDetailsFound;
    /**
     * Product details from the last successful response. The field is null until that response
     * arrives and stays null after a failed request, so every cart handler then skips its database
     * write.
     */
    ModelDitails modelDitails;
    /**
     * product_id comes from the "product_id" intent extra and is null when the activity is started
     * without it; the details request is still sent in that case.
     */
    String productname, product_id;
    ImageView ivProductImageDaitlis, cart_icon_home;
    /**
     * Created on the first getproduct call and reused afterwards, so one dialog serves every load.
     */
    CustomLoadingDialog customLoadingDialog;
    TextView tvProductDtails, tvProductPriceDtils, plus_fullproductview, minus_fullproductview, qty_addtocart_fullproduct;
    DatabaseHandler databaseHandler;
    /**
     * Count shown in the quantity view. It starts at 1 in onCreate and is replaced by the stored
     * cart quantity when details arrive for an in-stock product that is already in the cart. The
     * handlers change this field, but they write the view's text to the cart, and the two are kept
     * equal by setting the text right after each change.
     */
    int qty;
    /**
     * Starts empty and is filled only by cartDataChange.
     */
    List<ModelLocalCart> viewCarts;
    /**
     * Badge on the cart icon showing the result of DatabaseHandler.cartCount.
     */
    CircularTextView cartCount;
    LinearLayout cart_qty_layout;
    ObservableScrollView observableScrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_daitails);
        mToolbar = findViewById(R.id.toolBar_pro_store);
        nameOfToolbar = findViewById(R.id.nameOfToolbar);
        cartCount = findViewById(R.id.cartCount);
        viewCarts = new ArrayList<>();
        // Set before init so that the first plus tap on a fresh screen moves the count from 1 to
        // 2.
        qty = 1;
        // The navigation icon is set on the toolbar before it becomes the action bar, and
        // setDisplayHomeAsUpEnabled makes taps on it arrive as android.R.id.home in
        // onOptionsItemSelected.
        mToolbar.setNavigationIcon(R.drawable.ic_sidearrow);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // init looks up views, so it has to run after setContentView; it also sends the details
        // request.
        init();

    }

    private void init() {
        // Created before getproduct so that the response callback and getCount can query the cart.
        databaseHandler = new DatabaseHandler(this);
        qty_addtocart_fullproduct = findViewById(R.id.qty_addtocart_fullproduct);
        cart_qty_layout = findViewById(R.id.cart_qty_layout);
        addTocart_fullproductview = findViewById(R.id.addTocart_fullproductview);
        noProdDetailsFound = findViewById(R.id.noProdDetailsFound);
        ivProductImageDaitlis = findViewById(R.id.ivProductImageDaitlis);
        tvProductDtails = findViewById(R.id.tvProductDtails);
        tvProductPriceDtils = findViewById(R.id.tvProductPriceDtils);
        cart_icon_home = findViewById(R.id.cart_icon_home);
        plus_fullproductview = findViewById(R.id.plus_fullproductview);
        minus_fullproductview = findViewById(R.id.minus_fullproductview);
        addTocart_fullproductview.setOnClickListener(this);

        // The product name extra is read only when the id extra exists, and the title is set to
        // fixed text rather than to the product name.
        if (getIntent().hasExtra("product_id")) {
            product_id = getIntent().getStringExtra("product_id");
            productname = getIntent().getStringExtra("product_name");
            nameOfToolbar.setText("Product Details");
        }

        // The request is sent once per activity creation; an error path only shows a message and
        // the not-found label.
        getproduct();

        // Opens the cart screen; on return, onResume runs getCount so the badge and buttons match
        // any changes made there.
        cart_icon_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProductDaitailsActivity.this, CartActivity.class));
            }
        });
        addTocart_fullproductview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No details yet (or the request failed) or a null stock flag ignores the tap. The
                // "true", other-value and empty branches below all do the same thing: update the
                // row if this product and SKU are already in the cart, otherwise insert it.
                if (modelDitails != null && modelDitails.getProductStockQuantity() != null) {
                    if (!modelDitails.getProductStockQuantity().isEmpty()) {
                        if (modelDitails.getProductStockQuantity().equals("true")) {
                            if (databaseHandler.checkProduct(product_id, modelDitails.getSku())) {
                                // The update passes the quantity view's text, so the row gets
                                // whatever count is on screen, e.g. "3" when the view shows 3.
                                // Name, SKU and price are sent again from the latest details.
                                long isUpdatedCartItem = databaseHandler.updateCart(product_id, qty_addtocart_fullproduct.getText().toString(), modelDitails.getSku(), modelDitails.getProductname(), modelDitails.getProductPrice());
                                if (isUpdatedCartItem != -1)
                                    getCount();
                                else
                                    new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", getApplicationContext());
                            } else {
                                // The insert stores a snapshot of the image the view shows at tap
                                // time, which is the ic_logo error drawable if the Picasso load
                                // failed. It is converted to a bitmap and stored as base64 WEBP at
                                // quality 100, or as an empty string when no bitmap comes back.
                                Bitmap bitmap = GeneralCode.drawableToBitmap(ivProductImageDaitlis.getDrawable());
                                String encodestring = "";
                                if (bitmap != null)
                                    encodestring = GeneralCode.encodeToBase64(bitmap, Bitmap.CompressFormat.WEBP, 100);
                                long isData = databaseHandler.addToCart(product_id, qty_addtocart_fullproduct.getText().toString(), modelDitails.getProductPrice(), modelDitails.getSku(), modelDitails.getProductname(), modelDitails.getProductDescription(), encodestring);
                                // Any result other than -1 is taken as success: the add button
                                // gives way to the quantity controls and getCount refreshes the
                                // badge.
                                if (isData != -1) {
                                    addTocart_fullproductview.setVisibility(View.GONE);
                                    cart_qty_layout.setVisibility(View.VISIBLE);
                                    getCount();
                                } else
                                    new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", getApplicationContext());
                            }
                        } else {
                            if (databaseHandler.checkProduct(product_id, modelDitails.getSku())) {
                                long isUpdatedCartItem = databaseHandler.updateCart(product_id, qty_addtocart_fullproduct.getText().toString(), modelDitails.getSku(), modelDitails.getProductname(), modelDitails.getProductPrice());
                                if (isUpdatedCartItem != -1)
                                    getCount();
                                else
                                    new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", getApplicationContext());
                            } else {
                                Bitmap bitmap = GeneralCode.drawableToBitmap(ivProductImageDaitlis.getDrawable());
                                String encodestring = "";
                                if (bitmap != null)
                                    encodestring = GeneralCode.encodeToBase64(bitmap, Bitmap.CompressFormat.WEBP, 100);
                                long isData = databaseHandler.addToCart(product_id, qty_addtocart_fullproduct.getText().toString(), modelDitails.getProductPrice(), modelDitails.getSku(), modelDitails.getProductname(), modelDitails.getProductDescription(), encodestring);
                                if (isData != -1) {
                                    addTocart_fullproductview.setVisibility(View.GONE);
                                    cart_qty_layout.setVisibility(View.VISIBLE);
                                    getCount();
                                } else
                                    new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", getApplicationContext());
                            }
                        }
                    } else {
                        if (databaseHandler.checkProduct(product_id, modelDitails.getSku())) {
                            long isUpdatedCartItem = databaseHandler.updateCart(product_id, qty_addtocart_fullproduct.getText().toString(), modelDitails.getSku(), modelDitails.getProductname(), modelDitails.getProductPrice());
                            if (isUpdatedCartItem != -1)
                                getCount();
                            else
                                new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", getApplicationContext());
                        } else {
                            Bitmap bitmap = GeneralCode.drawableToBitmap(ivProductImageDaitlis.getDrawable());
                            String encodestring = "";
                            if (bitmap != null)
                                encodestring = GeneralCode.encodeToBase64(bitmap, Bitmap.CompressFormat.WEBP, 100);
                            long isData = databaseHandler.addToCart(product_id, qty_addtocart_fullproduct.getText().toString(), modelDitails.getProductPrice(), modelDitails.getSku(), modelDitails.getProductname(), modelDitails.getProductDescription(), encodestring);
                            if (isData != -1) {
                                addTocart_fullproductview.setVisibility(View.GONE);
                                cart_qty_layout.setVisibility(View.VISIBLE);
                                getCount();
                            } else
                                new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", getApplicationContext());
                        }
                    }

                }
            }
        });
        plus_fullproductview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count rises before the details check, so with no details the view shows the
                // higher number but nothing is written. Example: qty 1 becomes 2, the view shows
                // "2", and the row is updated to "2" or inserted with "2".
                qty = qty + 1;
                qty_addtocart_fullproduct.setText(qty + "");
                if (modelDitails != null && modelDitails.getProductStockQuantity() != null) {

                    // Unlike the add handler there is no empty check here, but an empty flag is
                    // not "true" and falls into the else branch, which does the same work.
                    if (modelDitails.getProductStockQuantity().equals("true")) {
                        if (databaseHandler.checkProduct(product_id, modelDitails.getSku())) {
                            long isUpdatedCartItem = databaseHandler.updateCart(product_id, qty_addtocart_fullproduct.getText().toString(), modelDitails.getSku(), modelDitails.getProductname(), modelDitails.getProductPrice());
                            if (isUpdatedCartItem != -1)
                                getCount();
                            else
                                new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", ProductDaitailsActivity.this);
                        } else {
                            Bitmap bitmap = GeneralCode.drawableToBitmap(ivProductImageDaitlis.getDrawable());
                            String encodestring = "";
                            if (bitmap != null)
                                encodestring = GeneralCode.encodeToBase64(bitmap, Bitmap.CompressFormat.WEBP, 100);
                            // A plus tap on a product not yet in the cart inserts it directly with
                            // the new count, e.g. 2, so the add button is not required first.
                            long isData = databaseHandler.addToCart(product_id, qty_addtocart_fullproduct.getText().toString(), modelDitails.getProductPrice(), modelDitails.getSku(), modelDitails.getProductname(), modelDitails.getProductDescription(), encodestring);
                            if (isData != -1) {
                                addTocart_fullproductview.setVisibility(View.GONE);
                                cart_qty_layout.setVisibility(View.VISIBLE);
                                getCount();
                            } else
                                new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", ProductDaitailsActivity.this);
                        }
                    } else {
                        if (databaseHandler.checkProduct(product_id, modelDitails.getSku())) {
                            long isUpdatedCartItem = databaseHandler.updateCart(product_id, qty_addtocart_fullproduct.getText().toString(), modelDitails.getSku(), modelDitails.getProductname(), modelDitails.getProductPrice());
                            if (isUpdatedCartItem != -1)
                                getCount();
                            else
                                new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", ProductDaitailsActivity.this);
                        } else {
                            Bitmap bitmap = GeneralCode.drawableToBitmap(ivProductImageDaitlis.getDrawable());
                            String encodestring = "";
                            if (bitmap != null)
                                encodestring = GeneralCode.encodeToBase64(bitmap, Bitmap.CompressFormat.WEBP, 100);
                            long isData = databaseHandler.addToCart(product_id, qty_addtocart_fullproduct.getText().toString(), modelDitails.getProductPrice(), modelDitails.getSku(), modelDitails.getProductname(), modelDitails.getProductDescription(), encodestring);
                            if (isData != -1) {
                                addTocart_fullproductview.setVisibility(View.GONE);
                                cart_qty_layout.setVisibility(View.VISIBLE);
                                getCount();
                            } else
                                new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", ProductDaitailsActivity.this);
                        }
                    }

                }
            }
        });
        minus_fullproductview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count never drops below 1, so minus never removes the item from the cart.
                if (qty > 1) {
                    // Example: qty 3 becomes 2, the view shows "2", and the existing row is
                    // updated to "2".
                    qty = qty - 1;
                    qty_addtocart_fullproduct.setText(qty + "");
                    // A tap at 1 changes nothing, not even the cart row.
                    if (modelDitails != null && modelDitails.getProductStockQuantity() != null) {
                        if (modelDitails.getProductStockQuantity().equals("true")) {
                            if (databaseHandler.checkProduct(product_id, modelDitails.getSku())) {
                                long isUpdatedCartItem = databaseHandler.updateCart(product_id, qty_addtocart_fullproduct.getText().toString(), modelDitails.getSku(), modelDitails.getProductname(), modelDitails.getProductPrice());
                                if (isUpdatedCartItem != -1)
                                    getCount();
                                else
                                    new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", ProductDaitailsActivity.this);
                            } else {
                                Bitmap bitmap = GeneralCode.drawableToBitmap(ivProductImageDaitlis.getDrawable());
                                String encodestring = "";
                                if (bitmap != null)
                                    encodestring = GeneralCode.encodeToBase64(bitmap, Bitmap.CompressFormat.WEBP, 100);
                                // If the product is somehow missing from the cart, a minus tap
                                // inserts it with the lowered count.
                                long isData = databaseHandler.addToCart(product_id, qty_addtocart_fullproduct.getText().toString(), modelDitails.getProductPrice(), modelDitails.getSku(), modelDitails.getProductname(), modelDitails.getProductDescription(), encodestring);
                                if (isData != -1) {
                                    addTocart_fullproductview.setVisibility(View.GONE);
                                    cart_qty_layout.setVisibility(View.VISIBLE);
                                    getCount();
                                } else
                                    new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", ProductDaitailsActivity.this);
                            }
                        } else {
                            if (databaseHandler.checkProduct(product_id, modelDitails.getSku())) {
                                long isUpdatedCartItem = databaseHandler.updateCart(product_id, qty_addtocart_fullproduct.getText().toString(), modelDitails.getSku(), modelDitails.getProductname(), modelDitails.getProductPrice());
                                if (isUpdatedCartItem != -1)
                                    getCount();
                                else
                                    new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", ProductDaitailsActivity.this);

                            } else {
                                Bitmap bitmap = GeneralCode.drawableToBitmap(ivProductImageDaitlis.getDrawable());
                                String encodestring = "";
                                if (bitmap != null)
                                    encodestring = GeneralCode.encodeToBase64(bitmap, Bitmap.CompressFormat.WEBP, 100);
                                long isData = databaseHandler.addToCart(product_id, qty_addtocart_fullproduct.getText().toString(), modelDitails.getProductPrice(), modelDitails.getSku(), modelDitails.getProductname(), modelDitails.getProductDescription(), encodestring);
                                if (isData != -1) {
                                    addTocart_fullproductview.setVisibility(View.GONE);
                                    cart_qty_layout.setVisibility(View.VISIBLE);
                                    getCount();
                                } else
                                    new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", ProductDaitailsActivity.this);
                            }
                        }

                    }
                }
            }
        });
    }

    private void getproduct() {
        // An existing dialog is shown only when it is not already showing, so a repeated call
        // never stacks a second dialog.
        if (customLoadingDialog != null) {
            if (!customLoadingDialog.isShowing())
                customLoadingDialog.show();
        } else {
            customLoadingDialog = new CustomLoadingDialog(ProductDaitailsActivity.this);
            customLoadingDialog.show();
        }
        // A new service is created from NetworkClient's client on each call, and the product id is
        // passed as sent, including null.
        NetworkService iNetworkService = NetworkClient.getClient().create(NetworkService.class);
        Call<ModelResposeDtails> modelProductCall = iNetworkService.getproductDtails(product_id);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, which is why they touch views directly.
        modelProductCall.enqueue(new Callback<ModelResposeDtails>() {
            @Override
            public void onResponse(Call<ModelResposeDtails> call, Response<ModelResposeDtails> response) {

                // Retrofit returns a null body for non-2xx HTTP responses, so those land in the
                // generic error branch at the end.
                if (response.body() != null) {
                    // The API's own status is compared as a string. Any value other than "200"
                    // shows the server's message instead of the details.
                    if (response.body().getCode().equals("200")) {

                        if (response.body().getData() != null) {
                            // From this point the cart handlers can read modelDitails, and
                            // getCount can tell whether this product is in the cart.
                            modelDitails = response.body().getData();
                            getCount();
                            noProdDetailsFound.setVisibility(View.GONE);
                            // Picasso loads asynchronously and puts ic_logo in the view if the
                            // load fails.
                            Picasso.with(ProductDaitailsActivity.this)
                                    .load(response.body().getData().getProductImageUrl())
                                    .error(R.drawable.ic_logo)
                                    .into(ivProductImageDaitlis);
                            // The price is shown as received with a "$" in front and no
                            // formatting, e.g. "12.5" becomes "$12.5".
                            tvProductPriceDtils.setText("$" + response.body().getData().getProductPrice());
                            tvProductDtails.setText(response.body().getData().getProductDescription());
                            // The constant-first equals avoids a crash on a null flag. For any
                            // flag other than "true", qty is not restored from the cart and the
                            // button choice stays as getCount just set it.
                            if ("true".equals(modelDitails.getProductStockQuantity())) {
                                // A stored quantity of 0 means the product is not in the cart.
                                // Example: a stored 3 sets qty to 3 and shows the controls, so the
                                // next plus tap writes 4.
                                int proQty = databaseHandler.getQty(product_id, modelDitails.getSku());
                                if (proQty == 0) {
                                    // Resets the view to 1 so that a tap on the add button inserts
                                    // a count of one.
                                    qty_addtocart_fullproduct.setText("1");
                                    addTocart_fullproductview.setVisibility(View.VISIBLE);
                                    cart_qty_layout.setVisibility(View.GONE);
                                } else {
                                    qty = proQty;
                                    qty_addtocart_fullproduct.setText(qty + "");
                                    addTocart_fullproductview.setVisibility(View.GONE);
                                    cart_qty_layout.setVisibility(View.VISIBLE);
                                }
                            }
                            customLoadingDialog.dismiss();

                        } else {
                            // A "200" reply without data is treated like a failure: the not-found
                            // label and a generic message appear.
                            noProdDetailsFound.setVisibility(View.VISIBLE);
                            customLoadingDialog.dismiss();
                            // Every error path styles its Snackbar the same way: black background,
                            // with the message recoloured white through the design library's
                            // snackbar_text view.
                            Snackbar snackbar = Snackbar.make(tvProductPriceDtils, "Something went wrong...!!", Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(ContextCompat.getColor(ProductDaitailsActivity.this, R.color.color_white));
                            View snackbarView = snackbar.getView();
                            snackbarView.setBackgroundColor(ContextCompat.getColor(ProductDaitailsActivity.this, R.color.color_black));
                            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(ContextCompat.getColor(ProductDaitailsActivity.this, R.color.color_white));
                            snackbar.show();
                            customLoadingDialog.dismiss();
                        }

                    } else {
                        // Non-"200" status: the server's message text is shown as the Snackbar
                        // text.
                        noProdDetailsFound.setVisibility(View.VISIBLE);
                        Snackbar snackbar = Snackbar.make(tvProductPriceDtils, response.body().getMessage(), Snackbar.LENGTH_LONG);
                        snackbar.setActionTextColor(ContextCompat.getColor(ProductDaitailsActivity.this, R.color.color_white));
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundColor(ContextCompat.getColor(ProductDaitailsActivity.this, R.color.color_black));
                        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(ContextCompat.getColor(ProductDaitailsActivity.this, R.color.color_white));
                        snackbar.show();
                        customLoadingDialog.dismiss();
                    }

                } else {
                    noProdDetailsFound.setVisibility(View.VISIBLE);
                    Snackbar snackbar = Snackbar.make(tvProductPriceDtils, "Something went wrong...!!", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(ContextCompat.getColor(ProductDaitailsActivity.this, R.color.color_white));
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(ContextCompat.getColor(ProductDaitailsActivity.this, R.color.color_black));
                    TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(ContextCompat.getColor(ProductDaitailsActivity.this, R.color.color_white));
                    snackbar.show();
                    customLoadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ModelResposeDtails> call, Throwable t) {
                // Retrofit calls onFailure for network errors and for bodies it cannot convert.
                // The screen then keeps its empty details, and the cart handlers stay inert
                // because modelDitails is null.
                noProdDetailsFound.setVisibility(View.VISIBLE);
                customLoadingDialog.dismiss();
                Snackbar snackbar = Snackbar.make(tvProductPriceDtils, "Something went wrong...!!", Snackbar.LENGTH_LONG);
                snackbar.setActionTextColor(ContextCompat.getColor(ProductDaitailsActivity.this, R.color.color_white));
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(ContextCompat.getColor(ProductDaitailsActivity.this, R.color.color_black));
                TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(ContextCompat.getColor(ProductDaitailsActivity.this, R.color.color_white));
                snackbar.show();
                customLoadingDialog.dismiss();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Activity-level listener; it opens the cart only for clicks from the view with the add
        // button's id.
        if (view.getId() == R.id.addTocart_fullproductview) {
            startActivity(new Intent(this, CartActivity.class));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's navigation icon arrives here and behaves like the system back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refreshes the cart badge from the whole cart's count, and switches between the add button and
     * the quantity controls by whether this product is in the cart.
     */
    void getCount() {
        // The badge shows whatever cartCount returns for the whole cart, not this product's own
        // quantity.
        int cartitemCount = databaseHandler.cartCount();
        // With a count of zero or less the badge is hidden. INVISIBLE keeps its space in the
        // layout, and the add button is shown without checking this product.
        if (cartitemCount > 0) {
            this.cartCount.setVisibility(View.VISIBLE);
            this.cartCount.setText("" + cartitemCount);
            // Fill and stroke are both set to the same red each time the badge is shown.
            this.cartCount.setSolidColor("#E70F18");
            this.cartCount.setStrokeColor("#E70F18");
            // Until the details arrive the SKU is unknown, so the product counts as not in the cart.
            boolean inCart = modelDitails != null && databaseHandler.checkProduct(product_id, modelDitails.getSku());
            cart_qty_layout.setVisibility(inCart ? View.VISIBLE : View.GONE);
            addTocart_fullproductview.setVisibility(inCart ? View.GONE : View.VISIBLE);
        } else {
            this.cartCount.setVisibility(View.INVISIBLE);
            cart_qty_layout.setVisibility(View.GONE);
            addTocart_fullproductview.setVisibility(View.VISIBLE);
        }
    }

    private void cartDataChange() {
        // Reloads the full cart list into viewCarts.
        viewCarts = databaseHandler.getCart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, before details arrive; modelDitails is then
        // null, so the add button is shown until the response decides otherwise.
        getCount();
    }

    @Override
    protected void onDestroy() {
        // The dialog exists here because init always calls getproduct, which creates it before
        // anything can destroy the activity.
        super.onDestroy();
        // A details request still pending must not leave its dialog on a closed window.
        customLoadingDialog.dismiss();
    }

}
