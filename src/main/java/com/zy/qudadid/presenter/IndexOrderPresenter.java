/*
 * Sends order actions for IndexOrderView: acceptOrder calls infoOrderCar/acceptOrder and
 * changeOrderstate calls infoOrderCar/changeOrderstate, each with the caller's args string. Both
 * run on the IO scheduler, return to the main thread and treat only code 200 as success. The first
 * reports through success or error, the second through successstate or errorstate, so the view can
 * tell them apart. Each subscription goes to addSubscription.
 */
package com.zy.qudadid.presenter;

import com.zy.qudadid.model.Res;
import com.zy.qudadid.network.Const;
import com.zy.qudadid.network.Net;
import com.zy.qudadid.presenter.base.BasePresenterImp;
import com.zy.qudadid.ui.view.IndexOrderView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//抢单
public class IndexOrderPresenter extends BasePresenterImp<IndexOrderView>{

    public void acceptOrder(String s) {
        // Raw Res means no payload reaches the view; anything the server returns beyond code is
        // dropped.
        Subscription subscription = Net.getService().acceptOrder("infoOrderCar", "acceptOrder", s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Res>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures and non-200 replies both end in error, so a failure
                        // here may be either.
                        view.error();
                    }

                    @Override
                    public void onNext(Res res) {
                        // Only code 200 counts as an accepted order.
                        if(res.code==Const.OK){
                            view.success();
                        }else {
                            view.error();
                        }
                    }
                });

        addSubscription(subscription);
    }
    public void changeOrderstate(String s) {
        // Same request as IndexFormPresenter.changeOrderstate; args is passed through as the
        // caller built it.
        Subscription subscription = Net.getService().changeOrderstate("infoOrderCar", "changeOrderstate", s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Res>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parse failures share errorstate with server rejections.
                        view.errorstate();
                    }

                    @Override
                    public void onNext(Res res) {
                        // Only code decides; the reply's message is not passed on.
                        if(res.code==Const.OK){
                            view.successstate();
                        }else {
                            view.errorstate();
                        }
                    }
                });

        addSubscription(subscription);
    }
}
