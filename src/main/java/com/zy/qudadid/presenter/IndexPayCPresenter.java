/*
 * Sends two order updates to the server through Net.getService() and reports each outcome to the
 * IndexPayCView. Both methods follow the same pattern: the request runs on the RxJava io
 * scheduler, its result is delivered on the Android main thread, and the subscription is handed to
 * addSubscription from the base presenter. The state change reports through success and error, and
 * the price change through successc and errorc, so the view can tell the two results apart even
 * when both are in flight.
 */
package com.zy.qudadid.presenter;

import com.zy.qudadid.model.Res;
import com.zy.qudadid.network.Const;
import com.zy.qudadid.network.Net;
import com.zy.qudadid.presenter.base.BasePresenterImp;
import com.zy.qudadid.ui.view.IndexPayCView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndexPayCPresenter extends BasePresenterImp<IndexPayCView> {

    /**
     * str is passed through unchanged as the third argument, after the fixed controller and action
     * names infoOrderCar and changeOrderstate. A transport failure and a response whose code
     * differs from Const.OK both end in view.error().
     */
    public void changeOrderstate(String str){
        Subscription subscription= Net.getService().changeOrderstate("infoOrderCar","changeOrderstate",str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                            view.success();
                        }else{
                            view.error();
                        }
                    }
                })
                ;
        addSubscription(subscription);
    }

    /**
     * Same flow as changeOrderstate, but with the changeOrderprice action and its own callbacks.
     * onCompleted stays empty because onNext alone decides the outcome.
     */
    public void changeOrderprice(String str){
        Subscription subscription= Net.getService().changeOrderprice("infoOrderCar","changeOrderprice",str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Res>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.errorc();
                    }

                    @Override
                    public void onNext(Res res) {
                        if(res.code==Const.OK){
                            view.successc();
                        }else{
                            view.errorc();
                        }
                    }
                })
                ;
        addSubscription(subscription);
    }
}
