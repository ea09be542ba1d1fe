/*
 * Fetches the message list for OwnMsgView through Net.getService().GetMessage(), which takes no
 * arguments here, and passes the ArrayList of Message to success on a Const.OK code. Any other
 * code, or a transport error, calls error on the main thread. getData is overridden with an empty
 * body, so calls to it fetch nothing.
 */
package com.zy.qudadid.presenter;

import com.zy.qudadid.model.Message;
import com.zy.qudadid.model.Res;
import com.zy.qudadid.network.Const;
import com.zy.qudadid.network.Net;
import com.zy.qudadid.presenter.base.RefreshAndLoadMorePresenter;
import com.zy.qudadid.ui.view.OwnMsgView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OwnMsgPresenter extends RefreshAndLoadMorePresenter<OwnMsgView> {
    @Override
    public void getData(int count, int page) {

    }

    public void GetMessage() {
        Subscription subscription = Net.getService().GetMessage().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Res<ArrayList<Message>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.error();
                    }

                    @Override
                    public void onNext(Res<ArrayList<Message>> res) {
                        if(res.code==Const.OK)
                            view.success(res.datas);
                        else
                            view.error();
                    }
                });
        addSubscription(subscription);
    }
}
