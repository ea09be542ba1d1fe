/*
 * Declares the server endpoints as Retrofit methods, which Net turns into a proxy. Each call is a
 * GET on api.php. Except for GetMessage, whose query is fixed in its path, the c and a parameters
 * select the handler and action, and most methods send the request data as one args string. Each
 * method returns an rx Observable of Res, whose type argument names the payload that Gson builds
 * into datas. A raw Res is used where callers only check code.
 */
package com.zy.qudadid.network;

import com.zy.bean.Users;
import com.zy.qudadid.model.About;
import com.zy.qudadid.model.Message;
import com.zy.qudadid.model.Passenger;
import com.zy.qudadid.model.PayList;
import com.zy.qudadid.model.PayListAfter;
import com.zy.qudadid.model.Res;
import com.zy.qudadid.model.Stroke;
import com.zy.qudadid.model.Travel;

import java.util.ArrayList;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface ApiService {
    /**
     * The query is fixed in the URL, so this call takes no parameters; the Observable emits the
     * message list wrapped in Res.
     */
    @GET("api.php?c=public&a=xxzx&isdriver=0")
    Observable<Res<ArrayList<Message>>> GetMessage();

    /**
     * Unlike the other methods, this one sends type and id instead of args; Retrofit leaves any
     * null query value out of the URL.
     */
    @GET("api.php")
    Observable<Res<About>> getAboutInfo(@Query("c") String c, @Query("a") String a, @Query("type") String type,
                                        @Query("id") String id);


    /**
     * Raw Res: callers can read code and message but get no typed payload.
     */
    @GET("api.php")
    Observable<Res> driverreg(@Query("c") String c, @Query("a") String a,
                              @Query("args") String args);

    /**
     * Parses datas as a single Travel object, not a list.
     */
    @GET("api.php")
    Observable<Res<Travel>> passengerOrder(@Query("c") String c, @Query("a") String a,
                                           @Query("args") String args);

    @GET("api.php")
    Observable<Res> changeOrderstate(@Query("c") String c, @Query("a") String a,
                                     @Query("args") String args);
    @GET("api.php")
    Observable<Res> postcomment(@Query("c") String c, @Query("a") String a,
                                @Query("args") String args);

    @GET("api.php")
    Observable<Res> PublishOrder(@Query("c") String c, @Query("a") String a,
                                 @Query("args") String args);

    /**
     * Parses datas as a list of Stroke records.
     */
    @GET("api.php")
    Observable<Res<ArrayList<Stroke>>> MyTravel(@Query("c") String c, @Query("a") String a,
                                                @Query("args") String args);

    /**
     * Returns the nearby drivers as Passenger records; IndexAllPresenter and IndexNearPresenter
     * both call it with the same c and a.
     */
    @GET("api.php")
    Observable<Res<ArrayList<Passenger>>> GetNearbyDriver(@Query("c") String c, @Query("a") String a,
                                                          @Query("args") String args);

    @GET("api.php")
    Observable<Res> acceptOrder(@Query("c") String c, @Query("a") String a,
                                @Query("args") String args);

    @GET("api.php")
    Observable<Res> startOrder(@Query("c") String c, @Query("a") String a,
                               @Query("args") String args);

    //获取费用清单
    @GET("api.php")
    Observable<Res<PayList>> beforepay(@Query("c") String c, @Query("a") String a,
                                       @Query("args") String args);

    /**
     * Raw Res, so only code and message can be read from the reply.
     */
    @GET("api.php")
    Observable<Res> changeOrderprice(@Query("c") String c, @Query("a") String a,
                                     @Query("args") String args);

    /**
     * Parses datas as a Users object.
     */
    @GET("api.php")
    Observable<Res<Users>> getpeopleinfo(@Query("c") String c, @Query("a") String a,
                                         @Query("args") String args);

    @GET("api.php")
    Observable<Res> complaint(@Query("c") String c, @Query("a") String a,
                              @Query("args") String args);

    /**
     * Its payload type is PayListAfter, not the PayList that beforepay returns, so the two fee
     * calls are parsed differently.
     */
    @GET("api.php")
    Observable<Res<PayListAfter>> givefee(@Query("c") String c, @Query("a") String a,
                                          @Query("args") String args);

    @GET("api.php")
    Observable<Res> GetMoney(@Query("c") String c, @Query("a") String a,
                             @Query("args") String args);
}
