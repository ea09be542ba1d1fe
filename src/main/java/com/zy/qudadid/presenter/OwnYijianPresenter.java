/*
 * Makes two independent server calls for OwnYijianView. getpeopleinfo loads a Users record through
 * the infoOrderCar controller, and complaint submits str to the user controller's complaint
 * action. Each runs on the io scheduler, answers on the main thread and registers its subscription
 * with addSubscription. The lookup reports through success and error, and the complaint through
 * successc and errorc.
 */
package com.zy.qudadid.presenter;

import com.zy.bean.Users;
import com.zy.qudadid.model.Res;
import com.zy.qudadid.network.Const;
import com.zy.qudadid.network.Net;
import com.zy.qudadid.presenter.base.BasePresenterImp;
import com.zy.qudadid.ui.view.OwnYijianView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OwnYijianPresenter extends BasePresenterImp<OwnYijianView> {

    public void getpeopleinfo(String str){
        Subscription subscription= Net.getService().getpeopleinfo("infoOrderCar","getpeopleinfo",str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Res<Users>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        view.error();
                    }

                    @Override
                    public void onNext(Res<Users> people) {
                        if(people.code==Const.OK){
                            view.success(people.datas);
                        }else{
                            view.error();
                        }
                    }
                })
                ;
        addSubscription(subscription);
    }

    public void complaint(String str){
        // Unlike the lookup, this request goes to the user controller. A transport failure and a
        // non-OK code both end in errorc.
        Subscription subscription= Net.getService().complaint("user","complaint",str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
