/*
 * Loads trip lists for IndexSView through the Net service's MyTravel call, using the mytravel
 * action in one method and the user_usual_road action in the other. MyTravel builds its own
 * request: it puts the current user's id and car type plus fixed filter values into a map,
 * serializes it with StringUtil.toJson, encrypts it with AESCrypt and sends the result.
 * MyCommonTravel instead expects the caller to pass text that is already prepared. Both deliver a
 * Res holding an ArrayList of Stroke on the main thread.
 */
package com.zy.qudadid.presenter;

import com.zy.qudadid.model.Res;
import com.zy.qudadid.model.Stroke;
import com.zy.qudadid.network.Const;
import com.zy.qudadid.network.Net;
import com.zy.qudadid.presenter.base.BasePresenterImp;
import com.zy.qudadid.ui.view.IndexSView;
import com.zy.qudadid.utils.AESCrypt;
import com.zy.qudadid.utils.StringUtil;
import com.zy.qudadid.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndexSPresenter extends BasePresenterImp<IndexSView>{

    public void MyTravel(){
        // nowpage 1 with perpage 5 requests the first page of five items. The other fields carry
        // fixed values, and every value is sent as a string.
        Map map = new HashMap();
        // Each UserUtil is built from view.getContext(), so view must be non-null and able to
        // supply a Context when MyTravel runs.
        map.put("user_id",new UserUtil(view.getContext()).getUserId());
        map.put("is_driver_or_not","0");
        map.put("state","6");
        map.put("nowpage","1");
        map.put("perpage","5");
        map.put("is_today","0");
        // cartype falls back to "0" when nobody is logged in; otherwise it takes the type field of
        // the stored user, read through a third UserUtil instance.
        map.put("cartype",new UserUtil(view.getContext()).isLogin()?
                new UserUtil(view.getContext()).getUser().type:"0");
        String str=StringUtil.toJson(map);
        String jsonText = "";
        try {
            jsonText = AESCrypt.getInstance().encrypt(str);
        } catch (Exception e) {

        }

        Subscription subscription= Net.getService().MyTravel("infoOrderCar","mytravel",jsonText).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Res<ArrayList<Stroke>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.error();
                    }

                    @Override
                    public void onNext(Res<ArrayList<Stroke>> res) {
                        // Only a Const.OK code reaches the view. Any other code triggers neither
                        // success nor error, so the view gets no callback in that case.
                        if(res.code==Const.OK){
                            view.success(res.datas);
                        }
                    }
                })
                ;
        addSubscription(subscription);
    }

    /**
     * 常用行程
     */
    public void MyCommonTravel(String jsonText){
        // Uses the same MyTravel service method with the user_usual_road action. It reports
        // through successCommon and errorCommon so its results stay apart from the main trip list,
        // and as above, a non-OK code gets no callback.
        Subscription subscription= Net.getService().MyTravel("infoOrderCar","user_usual_road",jsonText).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Res<ArrayList<Stroke>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.errorCommon();
                    }

                    @Override
                    public void onNext(Res<ArrayList<Stroke>> res) {
                        if(res.code==Const.OK){
                            view.successCommon(res.datas);
                        }
                    }
                })
                ;
        addSubscription(subscription);
    }

}
