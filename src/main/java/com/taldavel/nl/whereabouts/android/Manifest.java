package com.taldavel.nl.whereabouts.android;

/**
 * Constants matching the declarations in AndroidManifest.xml
 */
public final class Manifest {
   /**
    * Part of manifest for security purpose
    */
   public static final class permission {
      /**
       * Custom permission names declared by this application; each value must match
       * AndroidManifest.xml exactly.
       */
      public static final java.lang.String C2D_MESSAGE = "com.taldavel.nl.whereabouts.android.permission.C2D_MESSAGE";
      public static final java.lang.String MAPS_RECEIVE = "com.taldavel.nl.whereabouts.android.permission.MAPS_RECEIVE";
   } // end permission

} // end Manifest
