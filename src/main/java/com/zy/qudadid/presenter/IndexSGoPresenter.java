/*
 * Publishes an order and asks the server for a fee, reporting to IndexSGoView. Both calls use the
 * Net service with controller infoOrderCar, run on the io scheduler, answer on the main thread and
 * register their subscription through addSubscription. Publishing reports through success and
 * error, and the fee lookup through successmile and errormile. A transport failure in the fee
 * lookup, however, calls the plain error method it shares with publishing.
 */
package com.zy.qudadid.presenter;

import com.zy.qudadid.model.Res;
import com.zy.qudadid.network.Const;
import com.zy.qudadid.network.Net;
import com.zy.qudadid.presenter.base.BasePresenterImp;
import com.zy.qudadid.ui.view.IndexSGoView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndexSGoPresenter extends BasePresenterImp<IndexSGoView> {

    /**
     * 发布订单
     * @param jsonText 加密后的订单数据
     */
    public void PublishOrder(String jsonText) {

        // The action name sent is postOrder_qdd, not the method name, and jsonText is forwarded as
        // given with no further encoding here.
        Subscription subscription = Net.getService().PublishOrder("infoOrderCar","postOrder_qdd",jsonText).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                                  if(res.code==Const.OK)
                                  view.success();
                                  else
                                  view.error();
                              }
                          }
        )
                ;
        addSubscription(subscription);
    }

    /**
     * str is sent with the getfee_from_mile action. On Const.OK the datas payload is turned into
     * text with toString before it reaches the view, so the view receives that object's string
     * form rather than a number.
     */
    public void getMoney(String str){
        Subscription subscription= Net.getService().GetMoney("infoOrderCar","getfee_from_mile",str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                            view.successmile(res.datas.toString());
                        }else{
                            view.errormile();
                        }
                    }
                })
                ;
        addSubscription(subscription);
    }
}
