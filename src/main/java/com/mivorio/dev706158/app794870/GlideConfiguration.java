/*
 * Glide module that tells Glide, during its setup, to prefer full 32-bit ARGB_8888 bitmaps with
 * alpha when decoding images; registerComponents adds nothing, so Glide keeps its stock loaders.
 */
package com.mivorio.dev706158.app794870;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {

	@Override
	public final void applyOptions(Context context, GlideBuilder options) {
		// Use ARGB_8888 as the default decode format
		options.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
	}

	@Override
	public final void registerComponents(Context context, Glide glide) {
	}
}
