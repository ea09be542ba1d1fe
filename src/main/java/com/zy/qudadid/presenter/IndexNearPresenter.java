/*
 * Fetches nearby drivers for IndexNearView, using the same request and handling as
 * IndexAllPresenter. GetNearbyDriver sends the caller's args to infoOrderCar/get_nearby_driver on
 * the IO scheduler, then on the main thread passes the Passenger list to success when code is 200
 * and calls error otherwise. The subscription is passed to the inherited addSubscription.
 */
package com.zy.qudadid.presenter;

import com.zy.qudadid.model.Passenger;
import com.zy.qudadid.model.Res;
import com.zy.qudadid.network.Const;
import com.zy.qudadid.network.Net;
import com.zy.qudadid.presenter.base.RefreshAndLoadMorePresenter;
import com.zy.qudadid.ui.view.IndexNearView;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndexNearPresenter extends RefreshAndLoadMorePresenter<IndexNearView> {

    @Override
    public void getData(int action, int pagesize) {

    }

    public void GetNearbyDriver(String s) {

        // args goes out unchanged, so the caller must build it in the form the server expects.
        Subscription subscription = Net.getService().GetNearbyDriver("infoOrderCar", "get_nearby_driver", s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Res<ArrayList<Passenger>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse failures arrive here; the view gets error with no
                        // details.
                        view.error();
                    }

                    @Override
                    public void onNext(Res<ArrayList<Passenger>> res) {

                        // A non-200 code is reported the same way as a thrown error; success can
                        // receive a null list if the response has no datas key.
                        if (res.code == Const.OK)
                            view.success(res.datas);
                        else
                            view.error();
                    }
                });
        addSubscription(subscription);
    }
}
