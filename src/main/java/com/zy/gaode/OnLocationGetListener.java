/*
 * Callback interface delivering a PositionEntity through two separate notifications, onLocationGet
 * and onRegecodeGet.
 */
package com.zy.gaode;

import com.zy.bean.PositionEntity;

public interface OnLocationGetListener {
    void onLocationGet(PositionEntity positionEntity);

    void onRegecodeGet(PositionEntity positionEntity);
}
