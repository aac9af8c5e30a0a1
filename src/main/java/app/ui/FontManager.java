/*
 * Lazily loads one Typeface per style from font files in the application's assets. It reaches the
 * assets through the BoostApplication singleton, so no Context parameter is needed. Each style has
 * its own static cache field, which is filled on the first request and returned unchanged after
 * that. isTargetLocale is a separate check of whether the context's locale string starts with a
 * fixed decoded prefix.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;

import com.app.booster.app.BoostApplication;

public class FontManager {
   public static final int      STYLE_REGULAR   = 1;
   public static final int      STYLE_BOLD      = 2;

   public static final int      STYLE_MEDIUM    = 3;

   public static final int      STYLE_LIGHT     = 4;

   private static Typeface      regularTypeface = null;

   private static Typeface      boldTypeface    = null;

   private static Typeface      mediumTypeface  = null;

   private static Typeface      lightTypeface   = null;

   private static final String  regularFontPath = StringDecoder.decode("");

   private static final String  boldFontPath    = StringDecoder.decode("");

   private static final String  mediumFontPath  = StringDecoder.decode("");

   private static final String  lightFontPath   = StringDecoder.decode("");

   /**
    * Any exception raised while reading the configuration is swallowed, and the method then
    * reports false.
    */
   public static boolean isTargetLocale(Context context) {
      try {
         if (context.getResources().getConfiguration().locale.toString().startsWith(StringDecoder.decode("")))
            return true;
      } catch (Exception e) {
      }
      return false;
   }




   /**
    * Style values other than bold, light and medium fall through to the regular font, so
    * getTypeface(0) and getTypeface(99) both return the regular face. If createFromAsset throws,
    * for example for a missing asset, nothing is cached and the next call tries again.
    */
   public static Typeface getTypeface(int fontStyle) {
      switch (fontStyle) {
         case STYLE_BOLD : {
            if (boldTypeface == null) {
               boldTypeface = Typeface.createFromAsset(BoostApplication.getInstance().getAssets(), boldFontPath);
            }
            return boldTypeface;
         }
         case STYLE_LIGHT : {
            if (lightTypeface == null) {
               lightTypeface = Typeface.createFromAsset(BoostApplication.getInstance().getAssets(), lightFontPath);
            }
            return lightTypeface;
         }
         case STYLE_MEDIUM : {
            if (mediumTypeface == null) {
               mediumTypeface = Typeface.createFromAsset(BoostApplication.getInstance().getAssets(), mediumFontPath);
            }
            return mediumTypeface;
         }
         case STYLE_REGULAR :
         default : {
            if (regularTypeface == null) {
               regularTypeface = Typeface.createFromAsset(BoostApplication.getInstance().getAssets(), regularFontPath);
            }
            return regularTypeface;
         }
      }
   }
}
