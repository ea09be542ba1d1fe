/*
 * Extends LoadMoreView with a success callback carrying a Message list and an error callback.
 */
package com.zy.qudadid.ui.view;

import com.zy.qudadid.model.Message;
import com.zy.qudadid.ui.view.base.LoadMoreView;

import java.util.ArrayList;

public interface OwnMsgView extends LoadMoreView {

    void success(ArrayList<Message> list);

    void error();

}
