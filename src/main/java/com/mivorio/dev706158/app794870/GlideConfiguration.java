package com.mivorio.dev706158.app794870;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide module that sets the app-wide default decode format.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {

	@Override
	public final void a(GlideBuilder options) {
		// Use ARGB_8888 as the default decode format
		options.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
