/*
 * Shows the cart rows stored by DatabaseHandler in a RecyclerView, adds a percentage processing
 * fee to the total, and hands the cart off to CheckoutActivity. getCart loads the rows and the
 * totals once at start-up. Each plus, minus or remove tap in the adapter writes to the database
 * and then calls cartDataChange. That method reloads the shared viewCarts list, recomputes the
 * totals and notifies the adapter. At checkout, generateArray reads the database again, builds a
 * JSON string by concatenation, and placeOrder passes it on together with the displayed total.
 */
package com.landelor.app.ngo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landelor.app.ngo.R;
import com.landelor.app.ngo.custom.DatabaseHandler;
import com.landelor.app.ngo.custom.GeneralCode;
import com.landelor.app.ngo.model.ModelLocalCart;

import java.util.ArrayList;
import java.util.List;

public class CartActivity extends AppCompatActivity implements View.OnClickListener {

    TextView nameOfToolbar;
    Toolbar mToolbar;
    Button startShopping;
    RecyclerView rvCartProduct;
    TextView tvCartTotal, tvProcesingfree;
    LinearLayout nocartFound;
    DatabaseHandler databaseHandler;
    Button btnChakout;
    ImageView cart_icon_home;
    /**
     * Shared with the adapter, which reads rows and the row count straight from this list, so it
     * must be reloaded before any notify call.
     */
    List<ModelLocalCart> viewCarts;
    CartAdapter cartAdapter;
    /**
     * Both hold the sum of price × quantity over all rows; the first row resets them, so each
     * reload starts from zero.
     */
    double cartAmount = 0.0, subTotal = 0.0;
    private int qty = 0;
    private String userid;
    private SharedPreferences prefManager;
    CardView cardDeliveryCharges;
    LinearLayout viewcart_main_layout, bottom_cart_layout;
    /**
     * The total exactly as shown on screen (two decimals, fee included), passed to checkout under
     * the key "subtotoal".
     */
    private String total;
    /**
     * Treated as a percentage of the subtotal: a subtotal of 50.00 gives a fee of 50 × 2.86 / 100
     * = 1.43 and a total of 51.43.
     */
    double processing_fees = 2.86;
    private String grandtotal;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        cart_icon_home = findViewById(R.id.cart_icon_home);
        cart_icon_home.setVisibility(View.GONE);
        mToolbar = findViewById(R.id.toolBar_pro_store);
        nameOfToolbar = findViewById(R.id.nameOfToolbar);
        nameOfToolbar.setText("My Cart");

        mToolbar.setNavigationIcon(R.drawable.ic_sidearrow);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init();
    }

    private void init() {
        prefManager = getSharedPreferences("userDetail", MODE_PRIVATE);
        // Defaults to an empty string when no user has been stored in the "userDetail"
        // preferences.
        userid = prefManager.getString("userid", "");
        viewcart_main_layout = findViewById(R.id.viewcart_main_layout);
        bottom_cart_layout = findViewById(R.id.bottom_cart_layout);
        btnChakout = findViewById(R.id.btnChakout);
        startShopping = findViewById(R.id.startShopping);
        databaseHandler = new DatabaseHandler(this);
        rvCartProduct = findViewById(R.id.rvCartProduct);
        nocartFound = findViewById(R.id.nocartFound);
        tvCartTotal = findViewById(R.id.tvCartTotal);
        cardDeliveryCharges = findViewById(R.id.cardDeliveryCharges);
        tvProcesingfree = findViewById(R.id.tvProcesingfree);


        btnChakout.setOnClickListener(this);
        startShopping.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        cartAdapter = new CartAdapter();
        // The list starts empty so getItemCount returns 0 if the recycler lays out before getCart
        // fills it.
        viewCarts = new ArrayList<>();
        rvCartProduct.setLayoutManager(manager);
        rvCartProduct.setAdapter(cartAdapter);
        getCart();

    }


    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.btnChakout:
                generateArray();
                break;

            case R.id.startShopping:
                intent = new Intent(this, SideMenuActivity.class);
                // These flags clear the current task so SideMenuActivity starts as its root, and
                // finish() removes this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }


    // Builds the {"products":[{...},{...}]} payload from the local cart
    void generateArray() {
        // Reads the database again instead of viewCarts, so quantities changed through the adapter
        // are included. For product 7 × 1 and product 9 × 3 the result is
        // {"products":[{"product_id":"7","quantity":"1"},{"product_id":"9","quantity":"3"}]}. The
        // values are inserted without escaping.
        ArrayList<ModelLocalCart> lstCart = databaseHandler.getCart();
        String jsonFormat = "", jsonProduct = "";
        // With an empty cart nothing is built and checkout is not started.
        if (lstCart.size() > 0) {
            for (int i = 0; i < lstCart.size(); i++) {
                // The first row leaves out the opening brace because the wrapper on the line below
                // supplies "[{". Later rows open their own object with ",{".
                if (i == 0) {
                    jsonProduct += "\"product_id\":" + "\"" + lstCart.get(i).getProductID() + "\"";
                    jsonProduct += "," + "\"quantity\":" + "\"" + (lstCart.get(i).getProductqty()) + "\"";
                    jsonProduct += "}";
                } else {
                    jsonProduct += ",{";
                    jsonProduct += "\"product_id\":" + "\"" + lstCart.get(i).getProductID() + "\"";
                    jsonProduct += "," + "\"quantity\":" + "\"" + (lstCart.get(i).getProductqty()) + "\"";
                    jsonProduct += "}";
                }
                // Rebuilt on every pass; only the value after the last row is used.
                jsonFormat = "{" + "\"products\":[{" + jsonProduct + "]}";
            }
            Log.d("allinone", jsonFormat);
            placeOrder(jsonFormat);

        }
    }


    /**
     * Called after every database change made from a row. It refreshes viewCarts, the fee and the
     * total text, then rebinds all rows.
     */
    private void cartDataChange() {
        viewCarts = databaseHandler.getCart();
        if (viewCarts.size() > 0) {
            for (int i = 0; i < viewCarts.size(); i++) {
                if (i == 0) {
                    cartAmount = Double.parseDouble(viewCarts.get(i).getPrice()) * (Double.parseDouble(viewCarts.get(i).getProductqty()));
                    subTotal = Double.parseDouble(viewCarts.get(i).getPrice()) * (Double.parseDouble(viewCarts.get(i).getProductqty()));
                } else {
                    double amount = (Double.parseDouble(viewCarts.get(i).getPrice())) * (Double.parseDouble(viewCarts.get(i).getProductqty()));
                    cartAmount += amount;
                    subTotal += amount;

                }
            }

            // Fee and total are both formatted to two decimals, with total = subtotal + subtotal ×
            // fee / 100. For example, 20 + 0.572 is shown as 20.57.
            tvProcesingfree.setText(String.format("%.2f", (subTotal * processing_fees / 100)));
            bottom_cart_layout.setVisibility(View.VISIBLE);
            tvCartTotal.setText(String.format("%.2f", (subTotal + (subTotal * processing_fees / 100))));

            // Read back from the TextView, so checkout receives the rounded string rather than the
            // raw double.
            total = tvCartTotal.getText().toString();
            cartAdapter.notifyDataSetChanged();
        } else {
            // When the last row is removed, the list, the bottom bar and the delivery card are
            // hidden and the empty-cart view is shown.
            cardDeliveryCharges.setVisibility(View.GONE);
            nocartFound.setVisibility(View.VISIBLE);
            viewcart_main_layout.setVisibility(View.GONE);
            bottom_cart_layout.setVisibility(View.GONE);


        }

    }

    /**
     * Does the first load when the screen opens. The total uses the same formula as cartDataChange
     * but keeps the sum in a local variable, and this method also shows the checkout button and
     * the delivery card.
     */
    private void getCart() {
        viewCarts = databaseHandler.getCart();
        if (viewCarts.size() > 0) {
            double sum = 0.0;
            for (int i = 0; i < viewCarts.size(); i++) {
                if (i == 0) {
                    cartAmount = Double.parseDouble(viewCarts.get(i).getPrice()) * (Double.parseDouble(viewCarts.get(i).getProductqty()));
                    sum = Double.parseDouble(viewCarts.get(i).getPrice()) * (Double.parseDouble(viewCarts.get(i).getProductqty()));
                } else {
                    double amount = (Double.parseDouble(viewCarts.get(i).getPrice())) * (Double.parseDouble(viewCarts.get(i).getProductqty()));
                    cartAmount += amount;
                    sum += amount;


                }
            }

            tvProcesingfree.setText(String.format("%.2f", (sum * processing_fees / 100)));
            btnChakout.setVisibility(View.VISIBLE);
            tvCartTotal.setText(String.format("%.2f", (sum + (sum * processing_fees / 100))));
            total = tvCartTotal.getText().toString();

            cardDeliveryCharges.setVisibility(View.VISIBLE);

            // Replaces the adapter and layout manager set in init; both adapters read the same
            // viewCarts list.
            cartAdapter = new CartAdapter();

            rvCartProduct.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvCartProduct.setAdapter(cartAdapter);

            cartAdapter.notifyDataSetChanged();

        } else {
            // With no stored rows, the empty-cart view replaces the list and the checkout button
            // and delivery card are hidden.
            nocartFound.setVisibility(View.VISIBLE);
            viewcart_main_layout.setVisibility(View.GONE);
            btnChakout.setVisibility(View.GONE);
            cardDeliveryCharges.setVisibility(View.GONE);

        }
    }

    /**
     * Passes the JSON cart under "cartarry" and the fee-inclusive total text under "subtotoal".
     * This screen stays on the back stack.
     */
    private void placeOrder(String jsonFormat) {

        Intent intent = new Intent(CartActivity.this, CheckoutActivity.class);
        intent.putExtra("cartarry", jsonFormat);
        intent.putExtra("subtotoal", total);
        startActivity(intent);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Binds each row from the outer viewCarts list. The click handlers capture the bound
     * ModelLocalCart and its holder, so each tap acts on the row shown when it was bound.
     */
    private class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_cart_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // Uses the holder's adapter position to pick the row from the current viewCarts list.
            final ModelLocalCart viewCart = viewCarts.get(holder.getAdapterPosition());

            // The image is stored as a Base64 string. If it is null or fails to decode,
            // setImageBitmap is not called.
            if (viewCart.getProductImageUrl() != null) {
                Bitmap bitmap = GeneralCode.decodeBase64(viewCart.getProductImageUrl());
                if (bitmap != null) {
                    holder.ivCProductImage.setImageBitmap(bitmap);
                }
            }
            holder.tvCProductName.setText(viewCart.getProductname());
            holder.tvCDatilsProduct.setText(viewCart.getProductDeciption());

            // Line price = unit price × stored quantity, shown with "$" and two decimals. A
            // non-numeric price or quantity throws NumberFormatException.
            Double price = Double.parseDouble(viewCart.getPrice()) * (Double.parseDouble(viewCart.getProductqty()));
            holder.tvCProductPrice.setText("$" + String.format("%.2f", (price)));


            holder.Cqty_addtocart_fullproduct.setText(viewCart.getProductqty());
            // Seeds the holder's counter from the stored quantity string; it must hold an integer
            // for parseInt.
            holder.quantity = Integer.parseInt(viewCart.getProductqty());

            holder.Cminus_fullproductview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Above 1 the quantity drops by one. At 1, the minus tap deletes the row by
                    // its auto id instead of going to 0.
                    if (holder.quantity > 1) {
                        holder.quantity--;
                        holder.Cqty_addtocart_fullproduct.setText("" + holder.quantity);

                        // Recomputes the line price from the quantity text that was just set.
                        double pr = Double.parseDouble(viewCart.getPrice()) * (Double.parseDouble(holder.Cqty_addtocart_fullproduct.getText().toString()));
                        holder.tvCProductPrice.setText(String.format(String.valueOf(pr)));

                        // Persists the new quantity, then cartDataChange reloads the list and the
                        // totals from the database.
                        databaseHandler.updateCartConfigurable(viewCart.getProductID(), holder.Cqty_addtocart_fullproduct.getText().toString(), viewCart.getSku(), viewCart.getProductname());
                        cartDataChange();

                    } else {
                        databaseHandler.deleteProductFromCart(viewCart.getAutoId());
                        cartDataChange();
                    }
                }
            });

            holder.Cplus_fullproductview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no upper limit on the quantity; each tap adds one and saves it at
                    // once.
                    holder.quantity++;
                    holder.Cqty_addtocart_fullproduct.setText("" + holder.quantity);

                    Double price = Double.parseDouble(viewCart.getPrice()) * (Double.parseDouble(holder.Cqty_addtocart_fullproduct.getText().toString()));
                    holder.tvCProductPrice.setText("$" + String.format("%.2f", (price)));

                    databaseHandler.updateCartConfigurable(viewCart.getProductID(), holder.Cqty_addtocart_fullproduct.getText().toString(), viewCart.getSku(), viewCart.getProductname());
                    cartDataChange();
                }
            });

            holder.ivCancleProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes by auto id, then cartDataChange reloads the list. If this was the
                    // last row, the empty-cart layout is shown.
                    databaseHandler.deleteProductFromCart(viewCart.getAutoId());
                    cartDataChange();
                }
            });

        }

        @Override
        public int getItemCount() {
            return viewCarts.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivCProductImage, ivCancleProduct;
            TextView tvCProductName, tvCDatilsProduct, tvCProductPrice, Cqty_addtocart_fullproduct;
            TextView Cminus_fullproductview, Cplus_fullproductview;
            /**
             * Starts at 1 but is always overwritten from the stored quantity in onBindViewHolder.
             */
            int quantity = 1;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivCProductImage = itemView.findViewById(R.id.ivCProductImage);
                ivCancleProduct = itemView.findViewById(R.id.ivCancleProduct);
                tvCProductName = itemView.findViewById(R.id.tvCProductName);
                tvCDatilsProduct = itemView.findViewById(R.id.tvCDatilsProduct);
                tvCProductPrice = itemView.findViewById(R.id.tvCProductPrice);
                Cminus_fullproductview = itemView.findViewById(R.id.Cminus_fullproductview);
                Cqty_addtocart_fullproduct = itemView.findViewById(R.id.Cqty_addtocart_fullproduct);
                Cplus_fullproductview = itemView.findViewById(R.id.Cplus_fullproductview);

            }
        }
    }
}
