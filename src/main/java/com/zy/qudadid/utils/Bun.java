package com.zy.qudadid.utils;

import android.os.Bundle;

/**
 * Builds a Bundle in one chain: new Bun().putString(k, v).ok().
 */
public class Bun {

    private Bundle bundle = new Bundle();

    public Bun putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public Bundle ok() {
        return bundle;
    }
}
