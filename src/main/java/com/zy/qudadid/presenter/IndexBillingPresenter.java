/*
 * Runs two fee requests for IndexBillingView against infoOrderCar, each on the IO scheduler with
 * results delivered on the main thread. beforepay fetches the fee list as PayList and reports
 * through successf or errorf. givefee uses action give5fee and reports a PayListAfter through
 * successs or errors. Because each request has its own callback pair, the view can tell which one
 * finished even when both are in flight.
 */
package com.zy.qudadid.presenter;

import com.zy.qudadid.model.PayList;
import com.zy.qudadid.model.PayListAfter;
import com.zy.qudadid.model.Res;
import com.zy.qudadid.network.Const;
import com.zy.qudadid.network.Net;
import com.zy.qudadid.presenter.base.BasePresenterImp;
import com.zy.qudadid.ui.view.IndexBillingView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndexBillingPresenter extends BasePresenterImp<IndexBillingView>{
    public void beforepay(String s) {
        // The caller's args string is sent as is; the list arrives in res.datas.
        Subscription subscription = Net.getService().beforepay("infoOrderCar", "beforepay_list",s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Res<PayList>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parse failures share errorf with server-side rejections.
                        view.errorf();
                    }

                    @Override
                    public void onNext(Res<PayList> res) {
                         // Only code 200 counts as success; datas may be null if the key is
                         // missing.
                         if(res.code==Const.OK){
                             view.successf(res.datas);
                         }else {
                             view.errorf();
                         }
                    }
                });

        addSubscription(subscription);
    }
    public void givefee(String s){
        // The payload type is PayListAfter, so the view gets a different object than from
        // beforepay.
        Subscription subscription = Net.getService().givefee("infoOrderCar", "give5fee",s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Res<PayListAfter>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parse failures share errors with non-200 replies, so the
                        // view cannot tell them apart.
                        view.errors();
                    }

                    @Override
                    public void onNext(Res<PayListAfter> res) {
                        // Only code 200 counts as success; datas may be null if the key is
                        // missing.
                        if(res.code==Const.OK){
                            view.successs(res.datas);
                        }else {
                            view.errors();
                        }
                    }
                });

        addSubscription(subscription);

    }
}
