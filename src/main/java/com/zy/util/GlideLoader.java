/*
 * Adapts the image selector's ImageLoader to Glide: each path is centre-cropped into the view,
 * with R.drawable.touxiang shown until it loads, then cross-faded in.
 */
package com.zy.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yancy.imageselector.ImageLoader;
import com.zy.dache.R;

/**
 * The image selector's ImageLoader: thumbnails drawn with Glide.
 */
public class GlideLoader implements ImageLoader {
	@Override
	public void displayImage(Context context, String path, ImageView imageView) {
		Glide.with(context).load(path).centerCrop().placeholder(R.drawable.touxiang).crossFade().into(imageView);
	}
}
