/*
 * Handles driver registration for RegisterCUploadView: two image uploads sent as multipart form
 * posts with a static AsyncHttpClient, and a driverreg call through the Net service. The uploads
 * look only at the HTTP status, never at a code in the response body, and report through
 * success/error and successUpload/errorUpload respectively. driverreg checks Res.code against
 * Const.OK and reports through successreg/errorreg. Each upload method wraps its request setup in
 * a try block, so a failure while building the request also reaches the matching error callback.
 */
package com.zy.qudadid.presenter;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zy.qudadid.model.Res;
import com.zy.qudadid.network.Const;
import com.zy.qudadid.network.Net;
import com.zy.qudadid.presenter.base.BasePresenterImp;
import com.zy.qudadid.ui.view.RegisterCUploadView;

import java.io.File;

import org.apache.http.Header;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterCUploadPresenter extends BasePresenterImp<RegisterCUploadView>{

    /**
     * Shared by all instances of this presenter; both upload methods post through it.
     */
    private static AsyncHttpClient  client = new AsyncHttpClient();

    /**
     * The image goes in the imgsrc field beside the mobile field, and the post_av_driver action
     * travels in the URL query string. For example, a 200 reply calls view.success() whatever its
     * body says.
     */
    public void DriverImage(String str,String path){
        try{
            // Creating the File does not touch the disk, so a missing file only surfaces when
            // RequestParams.put attaches it. That put declares FileNotFoundException, which the
            // outer catch turns into view.error().
            File file=new File(path);
            RequestParams params = new RequestParams();
            params.put("mobile",str);
            params.put("imgsrc", file);
            client.post(Const.BASE_URL + "api.php?c=user&a=post_av_driver", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try{
                        // Only status 200 counts as success; the body bytes are never read.
                        if (i == 200) {
                            view.success();
                        } else {
                            view.error();
                        }
                    }catch (Exception ex){
                        view.error();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    try{
                        view.error();
                    }catch (Exception ex){
                        view.error();
                    }
                }
            });
        }catch (Exception ex){
            view.error();
        }
    }


    /**
     * Same upload flow as DriverImage, with an extra type field sent beside the image. Its own
     * successUpload and errorUpload callbacks let the view tell this upload's result from the
     * DriverImage one.
     */
    public void MoreImage(String str,String path,String type){
        try {
            File file=new File(path);
            RequestParams params = new RequestParams();
            params.put("id",str);
            params.put("mobile",str);
            params.put("imgsrc", file);
            params.put("type",type);
            client.post(Const.BASE_URL + "api.php?c=user&a=jiashizhengxingshizhengshenfenzheng", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try{
                        if (i == 200) {
                            view.successUpload();
                        } else {
                            view.errorUpload();
                        }
                    }catch (Exception ex){
                        view.errorUpload();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    try{
                        view.errorUpload();
                    }catch (Exception ex){
                        view.errorUpload();
                    }
                }
            });
        }catch (Exception ex){
            view.errorUpload();
        }
    }

    /**
     * Submits jsontext to the user controller's driverreg action. Unlike the uploads, this path
     * checks the response code: Const.OK calls successreg, and any other code or a transport error
     * calls errorreg.
     */
    public void driverreg(String jsontext){
        Subscription subscription= Net.getService().driverreg("user","driverreg",jsontext).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Res>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        view.errorreg();
                    }

                    @Override
                    public void onNext(Res res) {
                        if(res.code==Const.OK){
                            view.successreg();
                        }else {
                            view.errorreg();
                        }
                    }
                })
                ;
        addSubscription(subscription);
    }
}
