/*
 * Shows the signed-in customer's past orders in a scrolling list. On creation it reads a stored
 * customer id, sets up the toolbar with an up arrow, and queues one asynchronous request for that
 * customer's orders while a loading dialog is shown. When the reply has code "200" and data, the
 * orders are copied into the activity's lists and a new adapter is attached to the list view, one
 * row per order. Other outcomes show a message in a black Snackbar with white text. The adapter
 * has no list of its own: it reads the activity's two order lists directly.
 */
package com.landelor.app.ngo.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landelor.app.ngo.R;
import com.landelor.app.ngo.custom.CustomLoadingDialog;
import com.landelor.app.ngo.model.ModelOrderList;
import com.landelor.app.ngo.model.ModelResponseOrderList;
import com.landelor.app.ngo.retrofit.NetworkClient;
import com.landelor.app.ngo.retrofit.NetworkService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryActivity extends AppCompatActivity {

    Toolbar mToolbar;
    TextView nameOfToolbar;
    RecyclerView rvorders;

    OrderHistoryAdapter orderHistoryAdapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * Holds the list object from the last successful reply, and its size is the item count the
     * adapter reports.
     */
    List<ModelOrderList> getproduct;
    String custemerid="";

    /**
     * Collects orders with addAll, and the adapter binds each row from this list.
     */
    List<ModelOrderList> finalproduct;

    private SharedPreferences prefManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);

        // If no "userid" is stored, the order request is still sent, with an empty customer id.
        prefManager = getSharedPreferences("userDetail", MODE_PRIVATE);

        // Must be read before init runs, because getorder puts this value into the request.
        custemerid=prefManager.getString("userid","");


        mToolbar = findViewById(R.id.toolBar_pro_store);
        nameOfToolbar = findViewById(R.id.nameOfToolbar);
        nameOfToolbar.setText("Order History");
        mToolbar.setNavigationIcon(R.drawable.ic_sidearrow);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        // With the up button on, tapping the arrow set above reaches onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        init();
    }

    private void init() {

        // The request is only queued here. Retrofit runs its callback later on the main thread,
        // after this method has finished, so the lists and the layout manager created below exist
        // by the time a reply is handled.
        getorder();

        getproduct = new ArrayList<>();
        finalproduct = new ArrayList<>();

        rvorders=findViewById(R.id.rvorders);
        // Made here but attached to the RecyclerView only when a reply brings data, so the list
        // stays empty until then.
        linearLayoutManager = new LinearLayoutManager(OrderHistoryActivity.this) {
            // lay out extra pixels beyond the visible area for smoother scrolling
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };

    }

    /**
     * Sends the order request for custemerid and handles four outcomes: a "200" code with data, a
     * "200" code without data, any other code, and a missing body or failed call. Each path
     * dismisses the loading dialog.
     */
    private void getorder() {
        final CustomLoadingDialog customLoadingDialog = new CustomLoadingDialog(OrderHistoryActivity.this);
        customLoadingDialog.show();
        NetworkService networkService = NetworkClient.getClient().create(NetworkService.class);
        Call<ModelResponseOrderList>modelResponseOrderListCall=networkService.getorder(custemerid);
        modelResponseOrderListCall.enqueue(new Callback<ModelResponseOrderList>() {
            @Override
            public void onResponse(Call<ModelResponseOrderList> call, Response<ModelResponseOrderList> response) {
                if(response.body() != null) {
                    // Any code other than exactly the string "200" shows the server's own message
                    // instead of the list.
                    if (response.body().getCode().equals("200")) {
                        if(response.body().getData() != null) {
                            getproduct.clear();

                            // The field is pointed at the reply's list object, so the clear above
                            // empties only the previous list.
                            getproduct = response.body().getData();

                            // Appends rather than replaces. On the first load both lists hold the
                            // same orders: with 5 orders, getItemCount returns 5 and rows 0 to 4
                            // are read from finalproduct.
                            finalproduct.addAll(getproduct);

                            // A fresh adapter is made for each successful reply and set together
                            // with the layout manager. The rows are first drawn at this point.
                            orderHistoryAdapter = new OrderHistoryActivity.OrderHistoryAdapter();
                            rvorders.setLayoutManager(linearLayoutManager);
                            rvorders.setAdapter(orderHistoryAdapter);
                            orderHistoryAdapter.notifyDataSetChanged();



                            customLoadingDialog.dismiss();
                        } else {
                            // Reached when the code is "200" but the data is null, so the server's
                            // message explains the empty result.
                            customLoadingDialog.dismiss();
                            Snackbar snackbar = Snackbar.make(rvorders,response.body().getMessage(), Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(ContextCompat.getColor(OrderHistoryActivity.this,R.color.color_white));
                            View snackBarView = snackbar.getView();
                            snackBarView.setBackgroundColor(ContextCompat.getColor(OrderHistoryActivity.this,R.color.color_black));
                            TextView textView = snackBarView.findViewById(android.support.design.R.id.snackbar_text);
                            textView.setTextColor(ContextCompat.getColor(OrderHistoryActivity.this,R.color.color_white));
                            snackbar.show();
                            customLoadingDialog.dismiss();
                        }
                    } else {
                        // A non-"200" code still carries a body, so its message is shown as the
                        // server sent it.
                        Snackbar snackbar = Snackbar.make(rvorders,response.body().getMessage(), Snackbar.LENGTH_LONG);
                        snackbar.setActionTextColor(ContextCompat.getColor(OrderHistoryActivity.this,R.color.color_white));
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(ContextCompat.getColor(OrderHistoryActivity.this,R.color.color_black));
                        TextView textView = snackBarView.findViewById(android.support.design.R.id.snackbar_text);
                        textView.setTextColor(ContextCompat.getColor(OrderHistoryActivity.this,R.color.color_white));
                        snackbar.show();
                        customLoadingDialog.dismiss();
                    }
                }else {
                    // Retrofit gives no body for a non-2xx HTTP status, so a fixed message stands
                    // in for the server's.
                    Snackbar snackbar = Snackbar.make(rvorders,"Something went wrong...!!", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(ContextCompat.getColor(OrderHistoryActivity.this,R.color.color_white));
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(ContextCompat.getColor(OrderHistoryActivity.this,R.color.color_black));
                    TextView textView = snackBarView.findViewById(android.support.design.R.id.snackbar_text);
                    textView.setTextColor(ContextCompat.getColor(OrderHistoryActivity.this,R.color.color_white));
                    snackbar.show();
                    customLoadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ModelResponseOrderList> call, Throwable t) {
                // Called when no HTTP response was obtained or the reply could not be converted.
                // The user sees the same fixed message as for a missing body.
                customLoadingDialog.dismiss();
                Snackbar snackbar = Snackbar.make(rvorders,"Something went wrong...!!", Snackbar.LENGTH_LONG);
                snackbar.setActionTextColor(ContextCompat.getColor(OrderHistoryActivity.this,R.color.color_white));
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(ContextCompat.getColor(OrderHistoryActivity.this,R.color.color_black));
                TextView textView = snackBarView.findViewById(android.support.design.R.id.snackbar_text);
                textView.setTextColor(ContextCompat.getColor(OrderHistoryActivity.this,R.color.color_white));
                snackbar.show();
                customLoadingDialog.dismiss();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled here; it runs the same path as the system back
        // button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    /**
     * An inner class, so it reads the activity's fields directly: getproduct gives the row count
     * and finalproduct gives each row's data.
     */
    private class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {


        public OrderHistoryAdapter() {

        }

        @NonNull
        @Override
        public OrderHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_orderhistory_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // The position comes from the holder, which is the row's current adapter position when
            // it is bound.
            ModelOrderList item = finalproduct.get(holder.getAdapterPosition());

            // The total and the price both show the order total after a dollar sign. A total of
            // "42.50" becomes "Total $42.50" and "$42.50".
            holder.tvOrderTotal.setText("Total $"+item.getTotal());
            holder.tvOrderProductrPrice.setText("$"+item.getTotal());
            // Only the first line item is shown, and every order must have at least one.
            holder.tvOrderQty.setText(item.getLineItems().get(0).getQuantity()+" Qty");
            holder.tvOrderProductName.setText(item.getLineItems().get(0).getName());
            // The id is shown after "Order #", and the creation date is shown as the server's
            // text.
            holder.tvOrderId.setText("Order #"+item.getId());
            holder.tvOrderDate.setText(item.getDateCreated());

        }

        @Override
        public int getItemCount() {
            // The count comes from getproduct while row data comes from finalproduct, so each
            // position below this count is read from finalproduct.
            return getproduct.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvOrderId,tvOrderDate,tvOrderProductName,tvOrderQty,tvOrderProductrPrice,tvOrderPlace,tvOrderTotal;

            /**
             * Each row's text views are looked up once, when the holder is created, so binding
             * only sets their text.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                tvOrderId=itemView.findViewById(R.id.tvOrderId);
                tvOrderDate=itemView.findViewById(R.id.tvOrderDate);
                tvOrderProductName=itemView.findViewById(R.id.tvOrderProductName);
                tvOrderQty=itemView.findViewById(R.id.tvOrderQty);
                tvOrderProductrPrice=itemView.findViewById(R.id.tvOrderProductrPrice);
                tvOrderPlace=itemView.findViewById(R.id.tvOrderPlace);
                tvOrderTotal=itemView.findViewById(R.id.tvOrderTotal);

            }
        }
    }
}
