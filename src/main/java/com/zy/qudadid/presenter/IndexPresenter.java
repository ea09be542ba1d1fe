/*
 * Fetches a list of orders and accepts one, reporting to IndexView. listenOrder posts str straight
 * to the api.php endpoint with a static AsyncHttpClient and parses the JSON by hand. acceptOrder
 * instead goes through the Net service with RxJava schedulers, like the other presenters. The
 * accepted Bill is captured by the callback and handed back through successBill, so the view
 * learns which order succeeded without the server echoing it. getData is overridden with an empty
 * body.
 */
package com.zy.qudadid.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zy.qudadid.model.Bill;
import com.zy.qudadid.model.Res;
import com.zy.qudadid.network.Const;
import com.zy.qudadid.network.Net;
import com.zy.qudadid.presenter.base.RefreshAndLoadMorePresenter;
import com.zy.qudadid.ui.view.IndexView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndexPresenter extends RefreshAndLoadMorePresenter<IndexView>{

    /**
     * Static, so one client is shared by every instance of this presenter.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * The controller and action travel in the URL query string rather than as form fields. The
     * request goes to Const.BASE_URL followed by api.php?c=infoOrderCar&a=listenOrder, with a
     * single form field, args, holding str.
     */
    public void listenOrder(String str){
        try{
            RequestParams params = new RequestParams();
            params.put("args", str);
            client.post(Const.BASE_URL + "api.php?c=infoOrderCar&a=listenOrder", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try{
                        // Only HTTP 200 is parsed; any other status delivered to onSuccess goes
                        // straight to view.error().
                        if (i == 200) {
                            try {
                                String response = new String(bytes, "UTF-8");
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.getString("code");
                                // The body's own code field is compared as a string and is
                                // separate from the HTTP status. For example, a 200 status whose
                                // body code is "500" still ends in view.error().
                                if (code.equals("200")) {
                                    Gson gson=new Gson();
                                    // The TypeToken subclass keeps the ArrayList<Bill> element
                                    // type that erasure would otherwise lose, so Gson builds Bill
                                    // objects rather than generic maps. datas is read out as a
                                    // string and then parsed a second time by Gson.
                                    ArrayList<Bill> list=gson.fromJson(jsonObject.getString("datas"),new TypeToken<ArrayList<Bill>>() {}.getType());
                                    view.success(list);
                                } else {
                                    view.error();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                view.error();
                            }
                        } else {
                            view.error();
                        }
                    }catch (Exception ex){
                        view.error();
                    }

                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    try{
                        view.error();
                    }catch (Exception ex){
                        view.error();
                    }
                }

            });
        }catch (Exception ex){

        }
    }

    /**
     * bill is final so the anonymous subscriber can capture it. On a Const.OK response that same
     * instance goes to successBill; any other code or a transport error gives view.error().
     */
    public void acceptOrder(String str,final Bill bill){
        Subscription subscription= Net.getService().acceptOrder("infoOrderCar","acceptOrder",str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Res>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.error();
                    }

                    @Override
                    public void onNext(Res res) {
                        if(res.code==Const.OK){
                            view.successBill(bill);
                        }else{
                            view.error();
                        }
                    }
                })
                ;
        addSubscription(subscription);
    }

    @Override
    public void getData(int count, int page) {

    }
}
