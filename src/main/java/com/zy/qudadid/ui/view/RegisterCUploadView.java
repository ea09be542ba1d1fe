/*
 * Three argument-free success and error pairs on BaseView: a plain pair, a reg pair and an Upload
 * pair.
 */
package com.zy.qudadid.ui.view;

import com.zy.qudadid.ui.view.base.BaseView;

public interface RegisterCUploadView extends BaseView{

    void success();

    void error();

    void successreg();

    void errorreg();

    void successUpload();

    void errorUpload();

}
