package com.dalvilia.hedya.ZagelAppBukhary;

public final class Manifest {
    
    /**
     * Permission necessary to receive GCM intents.
     */
    public static final class permission {
        /**
         * Must match the permission name declared in the app manifest, character for character.
         */
        public static final String C2D_MESSAGE = "com.ZagelApplication.Albukhary.permission.C2D_MESSAGE";
    }
}
