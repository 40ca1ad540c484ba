/*
 * Checks that Glide's manifest scan finds exactly one module, GlideConfiguration, and that the
 * Glide instance built for the app prefers ARGB_8888 decoding.
 */
package com.mivorio.dev706158.app794870;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlideModuleTest {

    @Test
    public void glideFindsOnlyThisModuleAndBuildsThroughIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();

        List<GlideModule> modules = new ManifestParser(app).parse();
        assertEquals(1, modules.size());
        assertEquals(GlideConfiguration.class, modules.get(0).getClass());

        // decodeFormat is private in Glide, so reflection reads it; getDeclaredField throws
        // NoSuchFieldException if Glide has no such field.
        Field decodeFormat = Glide.class.getDeclaredField("decodeFormat");
        decodeFormat.setAccessible(true);
        // Glide.get builds the instance for the app through the module the manifest names.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.get(Glide.get(app)));
    }
}
