/*
 * getAboutInfo calls the about endpoint on an io thread and delivers the answer on the main
 * thread. It reports success with datas to the attached view when the code equals Const.OK. Any
 * other code, or a failed call, reports error. The subscription is registered with the base class,
 * so detachView cancels it.
 */
package com.zy.qudadid.presenter;

import com.zy.qudadid.model.About;
import com.zy.qudadid.model.Res;
import com.zy.qudadid.network.Const;
import com.zy.qudadid.network.Net;
import com.zy.qudadid.presenter.base.BasePresenterImp;
import com.zy.qudadid.ui.view.OwnContactView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OwnContactPresenter extends BasePresenterImp<OwnContactView> {

    /**
     * Loads the company's contact details (the About of type 1).
     */
    public void getAboutInfo() {
        Subscription subscription = Net.getService().getAboutInfo("public", "about", "1", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Res<About>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or conversion failures arrive here instead of onNext.
                        view.error();
                    }

                    @Override
                    public void onNext(Res<About> res) {
                        // res.code is compared with Const.OK as a value.
                        if (res.code == Const.OK) {
                            view.success(res.datas);
                        } else {
                            view.error();
                        }
                    }
                });
        addSubscription(subscription);
    }
}
