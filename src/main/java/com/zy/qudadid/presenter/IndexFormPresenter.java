/*
 * Handles three requests tied to one order for IndexFormView: loading it as a Travel, changing its
 * state and posting a comment. Each builds an Observable from Net.getService(), runs it on the IO
 * scheduler and switches to the main thread. Code 200 maps to the view's success callback, and any
 * other code or thrown error maps to the matching error callback. Each subscription then goes to
 * addSubscription. The callback suffixes (none, state, p) keep the three results apart when
 * several requests overlap.
 */
package com.zy.qudadid.presenter;

import com.zy.qudadid.model.Res;
import com.zy.qudadid.model.Travel;
import com.zy.qudadid.network.Const;
import com.zy.qudadid.network.Net;
import com.zy.qudadid.presenter.base.BasePresenterImp;
import com.zy.qudadid.ui.view.IndexFormView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndexFormPresenter extends BasePresenterImp<IndexFormView> {

    public void passengerOrder(String s) {
        // Loads one order; the view receives res.datas, which is null if the response has no datas
        // key.
        Subscription subscription = Net.getService().passengerOrder("infoOrderCar", "passengerOrderparticulars", s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Res<Travel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.error();
                    }

                    @Override
                    public void onNext(Res<Travel> res) {
                        // Any code other than 200, including a parsed error reply, goes to the
                        // same error callback as a network failure.
                        if (res.code == Const.OK) {
                            view.success(res.datas);
                        } else {
                            view.error();
                        }
                    }
                });
        addSubscription(subscription);
    }

    public void changeOrderstate(String s) {
        // Same endpoint and action as IndexOrderPresenter.changeOrderstate; raw Res means only
        // code is checked and any payload is ignored.
        Subscription subscription = Net.getService().changeOrderstate("infoOrderCar", "changeOrderstate", s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Res>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.errorstate();
                    }

                    @Override
                    public void onNext(Res res) {
                        // Only code decides; the message text is not passed to the view.
                        if (res.code == Const.OK) {
                            view.successstate();
                        } else {
                            view.errorstate();
                        }
                    }
                });
        addSubscription(subscription);
    }

    public void postcomment(String s) {
        // Unlike the other two calls, this one targets controller info rather than infoOrderCar;
        // args is still sent exactly as the caller built it.
        Subscription subscription = Net.getService().postcomment("info", "postComments", s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Res>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.errorp();
                    }

                    @Override
                    public void onNext(Res res) {
                        // Success carries no data, so the view must already hold whatever it shows
                        // afterwards.
                        if(res.code==Const.OK){
                            view.successp();
                        }else {
                            view.errorp();
                        }
                    }
                });

        addSubscription(subscription);

    }
}
