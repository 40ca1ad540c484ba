package com.mivorio.dev706158.app794870;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the package name and logs the app launch event
 */
final class AppLaunchCallback implements com.flurry.android.b {

    @Override
    public void a() {
        // Records the package name on its own before the app_launch event, which carries it again
        // as a parameter.
        com.flurry.android.a.a("package_name", "com.mivorio.dev706158.app794870");
        Map<String, String> params = new HashMap<>();
        params.put("package_name", "com.mivorio.dev706158.app794870");
        com.flurry.android.a.a("app_launch", params);
    }
}
