package com.mivorio.dev706158.app794870;

/**
 * Singleton instance
 */
public final class ConfigSingleton {

    /**
     * Hide default constructor from public
     */
    private ConfigSingleton() {

    }

    /**
     * Holder class, so the instance is created on first access
     */
    private static final class InstanceHolder {
        /**
         * Built only when InstanceHolder is first loaded; class initialization makes this thread
         * safe.
         */
        public static final ConfigSingleton INSTANCE = new ConfigSingleton();
    }
}
