/*
 * Declares the HTTP calls the app makes to its backend, as a Retrofit interface whose paths are
 * resolved against the base URL of the Retrofit instance that implements it. Login, registration,
 * profile edit and password reset all post form fields to the same path, and the server can only
 * tell them apart by the "action" value each caller passes. Product listing and product details
 * share one path, the list by POST with an action field and the details by GET with an id query.
 * Each method returns an unsent Call, so nothing goes over the network until the caller executes
 * or enqueues it, and the body is parsed into the named model type.
 */
package com.landelor.app.ngo.retrofit;

import com.landelor.app.ngo.model.ModelResponseCheckout;
import com.landelor.app.ngo.model.ModelResponseForgot;
import com.landelor.app.ngo.model.ModelResponseOrderList;
import com.landelor.app.ngo.model.ModelResposeDtails;
import com.landelor.app.ngo.model.ModelResposeLogin;
import com.landelor.app.ngo.model.ModelResposeProductList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every parameter is a String sent as text, including flags such as set_paid. For the form-encoded
 * methods, Retrofit leaves out a field whose value is null rather than sending it empty.
 * Registration and profile edit both parse their replies into the login response type, so the
 * three share one reply shape.
 */
public interface NetworkService {

//    FOR LOGIN
    @FormUrlEncoded
    @POST("wp-admin/admin-ajax.php")
    Call<ModelResposeLogin> sendLogin(

            @Field("action") String action,
            @Field("username") String username,
            @Field("password") String password

    );

    //    FOR ProductLIST
    @FormUrlEncoded
    @POST("api/get-products.php")
    Call<ModelResposeProductList> getproduct(
            @Field("action") String action


    );


    //    FOR registration

    @FormUrlEncoded
    @POST("wp-admin/admin-ajax.php")
    Call<ModelResposeLogin> sendRegistration(

            @Field("action") String action,
            @Field("username") String username,
            @Field("email") String email,
            @Field("first_name") String first_name,
            @Field("last_name") String last_name,
            @Field("house") String house,
            @Field("nickname") String nickname,
            @Field("year_group") String year_group,
            @Field("profession") String profession,
            @Field("telephone_number") String telephone_number,
            @Field("password") String password
    );

    //    FOR Edit Registration

    @FormUrlEncoded
    @POST("wp-admin/admin-ajax.php")
    Call<ModelResposeLogin> sendEditProfile(

            @Field("action") String action,
            @Field("username") String username,
            @Field("email") String email,
            @Field("first_name") String first_name,
            @Field("last_name") String last_name,
            @Field("house") String house,
            @Field("nickname") String nickname,
            @Field("year_group") String year_group,
            @Field("profession") String profession,
            @Field("telephone_number") String telephone_number,
            @Field("password") String password,
            @Field("user_id") String user_id
    );

    //    FOR forgot password

    @FormUrlEncoded
    @POST("wp-admin/admin-ajax.php")
    Call<ModelResponseForgot> sendforgot
            (
                    @Field("action") String action,
                    @Field("user_login") String user_login
            );

    //    FOR PRODUCT DEATILS
    @GET("api/get-products.php")
    Call<ModelResposeDtails> getproductDtails
            (

                    @Query("id") String id
            );

    //    FOR PLACE ORDER
    @FormUrlEncoded

    @POST("api/create-order.php")
    Call<ModelResponseCheckout> orderPlace(
            @Field("payment_method") String payment_method,
            @Field("payment_method_title") String payment_method_title,
            @Field("set_paid") String set_paid,
            @Field("billing_first_name") String billing_first_name,
            @Field("billing_last_name") String billing_last_name,
            @Field("billing_address_1") String billing_address_1,
            @Field("billing_city") String billing_city,
            @Field("billing_state") String billing_state,
            @Field("billing_postcode") String billing_postcode,
            @Field("billing_country") String billing_country,
            @Field("billing_email") String billing_email,
            @Field("billing_phone") String billing_phone,
            @Field("products") String products,
            @Field("customer_id") String customer_id


    );


    /**
     * The customer id goes into the query string, as it does for product details; these GET
     * methods carry no form annotation because Retrofit rejects form encoding on a method that has
     * no request body.
     */
    @GET("api/get-orders.php")
    Call<ModelResponseOrderList> getorder
            (
                    @Query("customer_id") String customer_id
            );


}
