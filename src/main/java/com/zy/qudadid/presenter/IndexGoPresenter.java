/*
 * Starts an order for IndexGoView: startOrder sends the caller's args to
 * infoOrderCar/user_startOrder on the IO scheduler. Back on the main thread it calls successCost
 * for code 200, or errorCost for any other code or failure.
 */
package com.zy.qudadid.presenter;

import com.zy.qudadid.model.Res;
import com.zy.qudadid.network.Const;
import com.zy.qudadid.network.Net;
import com.zy.qudadid.presenter.base.BasePresenterImp;
import com.zy.qudadid.ui.view.IndexGoView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndexGoPresenter extends BasePresenterImp<IndexGoView> {

    public void startOrder(String s) {
        // Raw Res, so only code decides the outcome and any payload is dropped.
        Subscription subscription = Net.getService().startOrder("infoOrderCar", "user_startOrder", s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Res>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parse errors share errorCost with server-side rejections,
                        // so the view cannot tell them apart.
                        view.errorCost();
                    }

                    @Override
                    public void onNext(Res res) {
                        // Only code 200 counts; message text is not forwarded.
                        if(res.code==Const.OK){
                            view.successCost();
                        }else {
                            view.errorCost();
                        }
                    }
                });

        addSubscription(subscription);
    }
}
