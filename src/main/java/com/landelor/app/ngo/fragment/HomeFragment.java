/*
 * Shows a home screen with a three-page image slider that advances by itself, above a list of
 * products loaded from the server, where each row can add its product to a cart kept in a local
 * database. onCreateView finds the views, shows the cart badge from a global count string and
 * calls init. init starts the product request, builds the slider and schedules a timer that moves
 * it every two seconds. When the request succeeds, the products are appended to finalproduct and
 * bound by a HomeProductAdapter, whose rows read and write their quantities through
 * DatabaseHandler. After each cart write and on each resume, getCount re-reads the cart size,
 * re-binds the list and updates the badge in the host activity's layout, and onDestroyView cancels
 * the timer.
 */
package com.landelor.app.ngo.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landelor.app.ngo.R;
import com.landelor.app.ngo.activity.ProductDaitailsActivity;
import com.landelor.app.ngo.custom.CircularTextView;
import com.landelor.app.ngo.custom.CustomLoadingDialog;
import com.landelor.app.ngo.custom.CustomToast;
import com.landelor.app.ngo.custom.DatabaseHandler;
import com.landelor.app.ngo.custom.GeneralCode;
import com.landelor.app.ngo.custom.GlobalVariable;
import com.landelor.app.ngo.model.ModelProductList;
import com.landelor.app.ngo.model.ModelResposeProductList;
import com.landelor.app.ngo.retrofit.NetworkClient;
import com.landelor.app.ngo.retrofit.NetworkService;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields depend on lifecycle order: onCreateView fills the views and calls init, onResume
 * calls getCount (which needs the databaseHandler that init creates), and onDestroyView stops the
 * timer that init started.
 */
public class HomeFragment extends Fragment {

    ViewPager imageSliderViewPager;
    CirclePageIndicator indicator;
    /**
     * Static, so one value is shared by every instance of this fragment and kept when the view is
     * rebuilt. It holds the index the next timer tick will show, not the page currently on screen.
     */
    private static int currentPage = 0;
    /**
     * Used both as the slider's page count and as the point where the auto-advance wraps; the
     * pages are 0, 1 and 2.
     */
    private static int NUM_PAGES = 3;
    RecyclerView rvHomeProduct;
    LinearLayoutManager linearLayoutManager;
    /**
     * Replaced by the server's list on a successful response; its size is the item count the
     * adapter reports.
     */
    List<ModelProductList> getproduct;
    ArrayList<Boolean> addedList;
    /**
     * The list the rows are bound from; each successful response appends to it with addAll instead
     * of replacing it.
     */
    List<ModelProductList> finalproduct;
    HomeProductAdapter homeProductAdapter;
    private SharedPreferences prefManager;
    Toolbar toolbar;
    /**
     * Looked up in the host activity's layout rather than this fragment's view, so the badge is
     * shared with the activity.
     */
    CircularTextView cartCountDetails;
    TextView tvUserNametoolasp;
    /**
     * Created in init; every row bind and every stepper or add click reads or writes cart
     * quantities through it.
     */
    DatabaseHandler databaseHandler;
    /**
     * A java.util.Timer runs its tasks on its own background thread; this one is cancelled in
     * onDestroyView.
     */
    Timer swipeTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        imageSliderViewPager = v.findViewById(R.id.imageSliderViewPager);
        indicator = v.findViewById(R.id.indicator);
        rvHomeProduct = v.findViewById(R.id.rvHomeProduct);
        toolbar = v.findViewById(R.id.toolbar);

        // Found through the activity because the badge is not part of fragment_home; this requires
        // the fragment to be attached while its view is created.
        cartCountDetails = getActivity().findViewById(R.id.cartCountDetails);

        // Shows the badge from the global count string when it holds anything; an empty string
        // leaves the badge as the layout defines it until getCount runs in onResume.
        if (!GlobalVariable.cartCount.isEmpty()) {
            cartCountDetails.setVisibility(View.VISIBLE);
            cartCountDetails.setText(GlobalVariable.cartCount);
            cartCountDetails.setSolidColor("#E70F18");
            cartCountDetails.setStrokeColor("#E70F18");
        }

        getproduct = new ArrayList<>();
        finalproduct = new ArrayList<>();
        addedList = new ArrayList<>();

        // Must come after the findViewById calls and the list creation, because init touches the
        // slider views and the request callback later fills getproduct and finalproduct.
        init();

        // Assigned after init has already sent the request. This works because the Retrofit
        // callback is delivered later on the main thread, after onCreateView has returned, and by
        // then this field is set.
        linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Asks RecyclerView to lay out 300 extra pixels beyond the visible area, so rows
                // just off screen are bound and start loading their images before they scroll in.
                return 300;
            }
        };

        return v;
    }

    /**
     * The product request starts first, so its loading dialog is showing while the slider is
     * built.
     */
    private void init() {
        getProduct();
        // Created after the request is queued but before any response is handled, because the
        // callback cannot run on the main thread until this method and onCreateView have finished.
        databaseHandler = new DatabaseHandler(getActivity());
        imageSliderViewPager.setAdapter(new SlidingImageAdapter(getActivity()));
        indicator.setViewPager(imageSliderViewPager);

        // Converts the 5 dp indicator radius into pixels; at a density of 2.0 the dots get a
        // radius of 10 px.
        final float density = getResources().getDisplayMetrics().density;

        // Set circle indicator radius
        indicator.setRadius(5 * density);

        // Created on the main thread, so work posted from the timer thread runs there; ViewPager
        // may only be changed on the UI thread.
        final Handler handler = new Handler();

        // Each run shows page currentPage and then increments it. Trace: a counter of 2 shows page
        // 2 and becomes 3; the next run sees 3 == NUM_PAGES, resets to 0 and shows page 0, so the
        // slider loops 0, 1, 2, 0.
        final Runnable Update = new Runnable() {
            public void run() {

                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                imageSliderViewPager.setCurrentItem(currentPage++, true);
            }
        };

        swipeTimer = new Timer();
        // First slide change comes 2000 ms after init, then one every 2000 ms until the view is
        // destroyed.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's thread, so it only hands the page change to
                // the main-thread handler.
                handler.post(Update);
            }
        }, 2000, 2000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Registered on the indicator, which passes on the pager's page events after
            // setViewPager.
            @Override
            public void onPageSelected(int position) {
                // Syncs the auto-advance counter with a manual swipe, so the next tick continues
                // with the page after the one the user chose.
                currentPage = position + 1;
            }

            // Scroll progress and scroll state changes need no handling; only the selected page
            // updates the counter.
            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });
    }

    /**
     * Loads the products once per view creation. The loading dialog is dismissed on every outcome,
     * and each error shows a black Snackbar with white text anchored on the list.
     */
    private void getProduct() {
        final CustomLoadingDialog customLoadingDialog = new CustomLoadingDialog(getActivity());
        customLoadingDialog.show();
        NetworkService networkService = NetworkClient.getClient().create(NetworkService.class);
        // The single string argument is passed to the service method unchanged; no paging or
        // filtering happens here.
        networkService.getproduct("dasdsa").enqueue(new Callback<ModelResposeProductList>() {
            @Override
            public void onResponse(Call<ModelResposeProductList> call, Response<ModelResposeProductList> response) {
                // The user has left the screen: its activity and dialog are gone.
                if (!isAdded()) return;
                // There are four outcomes. No body gives a generic message; a code other than the
                // string "200" shows the server's message; "200" with null data also shows the
                // server's message; only "200" with data builds the list.
                if (response.body() != null) {
                    if (response.body().getCode().equals("200")) {
                        if (response.body().getData() != null) {
                            getproduct.clear();
                            // The response list replaces getproduct and is copied into
                            // finalproduct with addAll, so finalproduct grows with each successful
                            // load; after one load both hold the same items.
                            getproduct = response.body().getData();

                            finalproduct.addAll(getproduct);

                            // A new adapter is attached on each success. The layout manager is set
                            // here, so the list has none until data arrives.
                            homeProductAdapter = new HomeProductAdapter();
                            rvHomeProduct.setLayoutManager(linearLayoutManager);
                            rvHomeProduct.setAdapter(homeProductAdapter);
                            homeProductAdapter.notifyDataSetChanged();
                            customLoadingDialog.dismiss();
                        } else {
                            customLoadingDialog.dismiss();
                            Snackbar snackbar = Snackbar.make(rvHomeProduct, response.body().getMessage(), Snackbar.LENGTH_LONG);
                            // Styles the Snackbar: white action text, black background, and the
                            // message TextView (found by the design library's snackbar_text id)
                            // recoloured white.
                            snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                            View sbView = snackbar.getView();
                            sbView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_black));
                            TextView textView = sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                            snackbar.show();
                            customLoadingDialog.dismiss();
                        }
                    } else {
                        // The server answered with a code other than "200", so its own message is
                        // shown.
                        Snackbar snackbar = Snackbar.make(rvHomeProduct, response.body().getMessage(), Snackbar.LENGTH_LONG);
                        snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_black));
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                        snackbar.show();
                        customLoadingDialog.dismiss();
                    }
                } else {
                    // No body, for example a non-2xx HTTP status, which Retrofit delivers to
                    // onResponse with a null body.
                    Snackbar snackbar = Snackbar.make(rvHomeProduct, "Something went wrong...!!", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_black));
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                    snackbar.show();
                    customLoadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ModelResposeProductList> call, Throwable t) {
                if (!isAdded()) return;
                customLoadingDialog.dismiss();
                Snackbar snackbar = Snackbar.make(rvHomeProduct, "Something went wrong...!!", Snackbar.LENGTH_LONG);
                snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_black));
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                snackbar.show();
                customLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Provides NUM_PAGES pages, each a fresh inflation of image_slider_layout, and returns the
     * page view itself as the page key.
     */
    private class SlidingImageAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private Context context;

        public SlidingImageAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, which is also the key object passed
            // back here.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated without attaching and then added by hand, because a PagerAdapter must add
            // its own page to the container.
            View imageLayout = inflater.inflate(R.layout.image_slider_layout, view, false);

            ImageView imageView = imageLayout.findViewById(R.id.iv_slider_image);
            // Only the scale type is set here; the picture comes from the layout resource and is
            // stretched to fill both dimensions.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            view.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * No state is saved, so restoreState has nothing to read.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This works because instantiateItem returns the page view itself as its key.
            return view.equals(object);
        }
    }

    /**
     * Binds finalproduct to rows and keeps each row's quantity stepper in step with the cart rows
     * in DatabaseHandler. Products whose getProductStockQuantity is "true" use the configurable
     * quantity lookup.
     */
    class HomeProductAdapter extends RecyclerView.Adapter<HomeProductAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_home_product_layout, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // The item is taken from the holder's adapter position. The click listeners below
            // capture it, so they act on the product the row showed when it was bound.
            final ModelProductList modelProductList = finalproduct.get(holder.getAdapterPosition());
            holder.tvProductName.setText(modelProductList.getProductname());
            holder.tvProductPrice.setText("$" + modelProductList.getProductPrice());
            holder.tvProdctDtials.setText(modelProductList.getProductDescription());
            // Picasso loads asynchronously and shows ic_logo if the load fails. The drawable it
            // puts in the ImageView is what the cart later encodes as the stored image.
            Picasso.with(getActivity()).load(finalproduct.get(position).getProductImageUrl()).error(R.drawable.ic_logo).into(holder.ivProductImage);

            //set quantity from database
            if ("true".equals(modelProductList.getProductStockQuantity())) {
                // A saved quantity of 0 means the product is not in the cart: the add button
                // shows, with "1" ready in the count text. Otherwise the stepper shows the saved
                // count, and holder.quantity is seeded so plus and minus start from it.
                int qtyConfigurable = databaseHandler.getQtyConfigurable(modelProductList.getProductID(), modelProductList.getSku());
                if (qtyConfigurable == 0) {
                    holder.btnAddtoCart.setVisibility(View.VISIBLE);
                    holder.layoutAddTocartBest.setVisibility(View.GONE);
                    holder.qty_addtocart_fullproduct.setText("1");
                } else {
                    holder.quantity = qtyConfigurable;
                    holder.qty_addtocart_fullproduct.setText("" + qtyConfigurable);
                    holder.btnAddtoCart.setVisibility(View.GONE);
                    holder.layoutAddTocartBest.setVisibility(View.VISIBLE);
                }
            } else {

                // Same rule as above but through getQty; a non-zero quantity here also makes the
                // activity's badge visible.
                int qty = databaseHandler.getQty(modelProductList.getProductID(), modelProductList.getSku());
                if (qty == 0) {
                    holder.qty_addtocart_fullproduct.setText("1");
                    holder.btnAddtoCart.setVisibility(View.VISIBLE);
                    holder.layoutAddTocartBest.setVisibility(View.GONE);
                } else {
                    holder.quantity = qty;
                    holder.qty_addtocart_fullproduct.setText("" + qty);
                    holder.btnAddtoCart.setVisibility(View.GONE);
                    holder.layoutAddTocartBest.setVisibility(View.VISIBLE);
                    cartCountDetails.setVisibility(View.VISIBLE);
                }
                holder.tvProductPrice.setText("$" + modelProductList.getProductPrice());
            }

            // Plus raises holder.quantity, writes it to the count text and then saves that text,
            // so the text must change before the database call. Example: a stored 2 shows 3, and 3
            // is written.
            holder.plus_fullproductview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.quantity = holder.quantity + 1;
                    holder.qty_addtocart_fullproduct.setText("" + holder.quantity);

                    // With a null flag only the screen changes and nothing is written. For "true"
                    // and for any other value the same calls follow: update when checkProduct
                    // finds the row, otherwise insert.
                    if (modelProductList.getProductStockQuantity() != null) {
                        if (modelProductList.getProductStockQuantity().equals("true")) {
                            //configurable

                            if (databaseHandler.checkProduct(modelProductList.getProductID(), modelProductList.getSku())) {
                                // A result of -1 is treated as failure and shows a toast. On
                                // success getCount re-reads the cart and re-binds every row.
                                long l = databaseHandler.updateCart(modelProductList.getProductID(), holder.qty_addtocart_fullproduct.getText().toString(), modelProductList.getSku(), modelProductList.getProductname(), modelProductList.getProductPrice());
                                if (l != -1) {
                                    getCount();
                                } else {
                                    new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", getActivity());
                                }
                            } else {
                                // A new row stores the product image as a Base64 WEBP string at
                                // quality 100, made from whatever the ImageView shows at that
                                // moment; if no bitmap can be made, an empty string is stored.
                                String encodedImage = "";
                                //get image
                                Bitmap bitmap = GeneralCode.drawableToBitmap(holder.ivProductImage.getDrawable());
                                if (bitmap != null) {
                                    encodedImage = GeneralCode.encodeToBase64(bitmap, Bitmap.CompressFormat.WEBP, 100);
                                }

                                // An insert result of -1 is treated as failure. Otherwise the row
                                // switches from the add button to the stepper and the badge is
                                // refreshed.
                                long id = databaseHandler.addToCart(modelProductList.getProductID(), holder.qty_addtocart_fullproduct.getText().toString(), modelProductList.getProductPrice(), modelProductList.getSku(), modelProductList.getProductname(), modelProductList.getProductDescription(), encodedImage);
                                if (id != -1) {
                                    holder.btnAddtoCart.setVisibility(View.GONE);
                                    holder.layoutAddTocartBest.setVisibility(View.VISIBLE);
                                    getCount();
                                } else {
                                    new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", getActivity());
                                }
                            }
                        } else {

                            // Non-configurable products take the same update-or-insert path with
                            // the same arguments.
                            if (databaseHandler.checkProduct(modelProductList.getProductID(), modelProductList.getSku())) {
                                long l = databaseHandler.updateCart(modelProductList.getProductID(), holder.qty_addtocart_fullproduct.getText().toString(), modelProductList.getSku(), modelProductList.getProductname(), modelProductList.getProductPrice());
                                if (l != -1) {
                                    getCount();
                                } else {
                                    new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", getActivity());
                                }
                            } else {
                                String encodedImage = "";
                                //get image
                                Bitmap bitmap = GeneralCode.drawableToBitmap(holder.ivProductImage.getDrawable());
                                if (bitmap != null) {
                                    encodedImage = GeneralCode.encodeToBase64(bitmap, Bitmap.CompressFormat.WEBP, 100);
                                }

                                long id = databaseHandler.addToCart(modelProductList.getProductID(), holder.qty_addtocart_fullproduct.getText().toString(), modelProductList.getProductPrice(), modelProductList.getSku(), modelProductList.getProductname(), modelProductList.getProductDescription(), encodedImage);
                                if (id != -1) {
                                    holder.btnAddtoCart.setVisibility(View.GONE);
                                    holder.layoutAddTocartBest.setVisibility(View.VISIBLE);
                                    getCount();
                                } else {
                                    new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", getActivity());
                                }
                            }
                        }
                    }
                }
            });

            // Minus stops at 1: at quantity 1 a click does nothing, so the stepper never takes a
            // product out of the cart. Example: 3 goes to 2 and 2 is written, while 1 stays 1.
            holder.minus_fullproductview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.quantity > 1) {
                        holder.quantity = holder.quantity - 1;
                        holder.qty_addtocart_fullproduct.setText("" + holder.quantity);

                        if (modelProductList.getProductStockQuantity() != null) {
                            if (modelProductList.getProductStockQuantity().equals("true")) {

                                // Same update-or-insert path as plus, saving the decremented count
                                // read back from the text view.
                                if (databaseHandler.checkProduct(modelProductList.getProductID(), modelProductList.getSku())) {
                                    long l = databaseHandler.updateCart(modelProductList.getProductID(), holder.qty_addtocart_fullproduct.getText().toString(), modelProductList.getSku(), modelProductList.getProductname(), modelProductList.getProductPrice());
                                    if (l != -1) {
                                        getCount();
                                    } else {
                                        new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", getActivity());
                                    }
                                } else {
                                    String encodedImage = "";
                                    //get image
                                    Bitmap bitmap = GeneralCode.drawableToBitmap(holder.ivProductImage.getDrawable());
                                    if (bitmap != null) {
                                        encodedImage = GeneralCode.encodeToBase64(bitmap, Bitmap.CompressFormat.WEBP, 100);
                                    }

                                    long id = databaseHandler.addToCart(modelProductList.getProductID(), holder.qty_addtocart_fullproduct.getText().toString(), modelProductList.getProductPrice(), modelProductList.getSku(), modelProductList.getProductname(), modelProductList.getProductDescription(), encodedImage);
                                    if (id != -1) {
                                        holder.btnAddtoCart.setVisibility(View.GONE);
                                        holder.layoutAddTocartBest.setVisibility(View.VISIBLE);
                                        getCount();
                                    } else {
                                        new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", getActivity());
                                    }
                                }
                            } else {

                                if (databaseHandler.checkProduct(modelProductList.getProductID(), modelProductList.getSku())) {
                                    long l = databaseHandler.updateCart(modelProductList.getProductID(), holder.qty_addtocart_fullproduct.getText().toString(), modelProductList.getSku(), modelProductList.getProductname(), modelProductList.getProductPrice());
                                    if (l != -1) {
                                        getCount();
                                    } else {
                                        new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", getActivity());
                                    }
                                } else {
                                    String encodedImage = "";
                                    //get image
                                    Bitmap bitmap = GeneralCode.drawableToBitmap(holder.ivProductImage.getDrawable());
                                    if (bitmap != null) {
                                        encodedImage = GeneralCode.encodeToBase64(bitmap, Bitmap.CompressFormat.WEBP, 100);
                                    }

                                    long id = databaseHandler.addToCart(modelProductList.getProductID(), holder.qty_addtocart_fullproduct.getText().toString(), modelProductList.getProductPrice(), modelProductList.getSku(), modelProductList.getProductname(), modelProductList.getProductDescription(), encodedImage);
                                    if (id != -1) {
                                        holder.btnAddtoCart.setVisibility(View.GONE);
                                        holder.layoutAddTocartBest.setVisibility(View.VISIBLE);
                                        getCount();
                                    } else {
                                        new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", getActivity());
                                    }
                                }
                            }
                        }
                    }
                }
            });

            // Writes whatever the count text shows, which bind sets to "1" for a product not yet
            // in the cart. It tests with "true".equals, so a null flag takes the non-configurable
            // path here rather than being skipped as in plus and minus.
            holder.btnAddtoCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("true".equals(modelProductList.getProductStockQuantity())) {
                        //condition for add to cart
                        if (databaseHandler.checkProduct(modelProductList.getProductID(), modelProductList.getSku())) {
                            long l = databaseHandler.updateCart(modelProductList.getProductID(), holder.qty_addtocart_fullproduct.getText().toString(), modelProductList.getSku(), modelProductList.getProductname(), modelProductList.getProductPrice());
                            if (l != -1) {
                                getCount();
                            } else {
                                new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", getActivity());
                            }
                        } else {
                            String encodedImage = "";
                            //get image
                            Bitmap bitmap = GeneralCode.drawableToBitmap(holder.ivProductImage.getDrawable());
                            if (bitmap != null) {
                                encodedImage = GeneralCode.encodeToBase64(bitmap, Bitmap.CompressFormat.WEBP, 100);
                            }

                            long id = databaseHandler.addToCart(modelProductList.getProductID(), holder.qty_addtocart_fullproduct.getText().toString(), modelProductList.getProductPrice(), modelProductList.getSku(), modelProductList.getProductname(), modelProductList.getProductDescription(), encodedImage);
                            if (id != -1) {
                                holder.btnAddtoCart.setVisibility(View.GONE);
                                holder.layoutAddTocartBest.setVisibility(View.VISIBLE);
                                getCount();
                            } else {
                                new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", getActivity());
                            }
                        }
                    } else {
                        // Non-configurable and null-flag products make the same update-or-insert
                        // calls.
                        if (databaseHandler.checkProduct(modelProductList.getProductID(), modelProductList.getSku())) {
                            long l = databaseHandler.updateCart(modelProductList.getProductID(), holder.qty_addtocart_fullproduct.getText().toString(), modelProductList.getSku(), modelProductList.getProductname(), modelProductList.getProductPrice());
                            if (l != -1) {
                                getCount();
                            } else {
                                new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", getActivity());
                            }
                        } else {
                            String encodedImage = "";
                            //get image
                            Bitmap bitmap = GeneralCode.drawableToBitmap(holder.ivProductImage.getDrawable());
                            if (bitmap != null) {
                                encodedImage = GeneralCode.encodeToBase64(bitmap, Bitmap.CompressFormat.WEBP, 100);
                            }

                            long id = databaseHandler.addToCart(modelProductList.getProductID(), holder.qty_addtocart_fullproduct.getText().toString(), modelProductList.getProductPrice(), modelProductList.getSku(), modelProductList.getProductname(), modelProductList.getProductDescription(), encodedImage);
                            if (id != -1) {
                                holder.btnAddtoCart.setVisibility(View.GONE);
                                holder.layoutAddTocartBest.setVisibility(View.VISIBLE);
                                getCount();
                            } else {
                                new CustomToast().ShowCustomToast("Something went wrong,please try again...!!", getActivity());
                            }
                        }
                    }
                }
            });

            // Tapping the image opens the details screen, passing the product id and name as the
            // extras "product_id" and "product_name".
            holder.ivProductImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ProductDaitailsActivity.class);
                    intent.putExtra("product_id", modelProductList.getProductID());
                    intent.putExtra("product_name", modelProductList.getProductname());
                    startActivity(intent);
                }
            });
        }

        /**
         * Counts the list last returned by the server, getproduct, not finalproduct.
         */
        @Override
        public int getItemCount() {
            return getproduct.size();
        }

        /**
         * Holds a row's views and the quantity the stepper works on.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvProductName, tvProdctDtials, tvProductPrice, qty_addtocart_fullproduct, minus_fullproductview, plus_fullproductview;
            ImageView ivProductImage;
            Button btnAddtoCart;
            LinearLayout layoutAddTocartBest, layoutPlusMinus;
            /**
             * Starts at 1 to match the "1" that bind puts in the count text; bind overwrites it
             * only when the database holds a non-zero quantity.
             */
            int quantity = 1;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvProductName = itemView.findViewById(R.id.tvProductName);
                tvProdctDtials = itemView.findViewById(R.id.tvProdctDtials);
                tvProductPrice = itemView.findViewById(R.id.tvProductPrice);
                minus_fullproductview = itemView.findViewById(R.id.minus_fullproductview);
                qty_addtocart_fullproduct = itemView.findViewById(R.id.qty_addtocart_fullproduct);
                plus_fullproductview = itemView.findViewById(R.id.plus_fullproductview);
                ivProductImage = itemView.findViewById(R.id.ivProductImage);
                layoutAddTocartBest = itemView.findViewById(R.id.layoutAddTocartBest);
                btnAddtoCart = itemView.findViewById(R.id.btnAddtoCart);
                layoutPlusMinus = itemView.findViewById(R.id.layoutPlusMinus);

            }
        }

    }

    /**
     * Called after each successful cart write and on resume. Re-binding every row makes each one
     * re-read its quantity from the database. The badge shows the count when it is above 0 and is
     * hidden at 0.
     */
    void getCount() {
        // Takes whatever count the database returns; for example, 2 puts "2" on the badge in red.
        int i = databaseHandler.cartCount();
        if (homeProductAdapter != null) {
            homeProductAdapter.notifyDataSetChanged();
        }
        if (i > 0) {
            cartCountDetails.setVisibility(View.VISIBLE);
            cartCountDetails.setText("" + i);

            //set color
            cartCountDetails.setSolidColor("#E70F18");
            cartCountDetails.setStrokeColor("#E70F18");
        } else {
            cartCountDetails.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the auto-advance so no more page changes are posted once the pager's view is gone;
        // a rebuilt view gets a new timer from init.
        swipeTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the badge and the rows in line with the database each time the fragment returns
        // to the foreground, including on coming back from the details screen.
        getCount();
    }
}
