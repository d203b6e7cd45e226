/*
 * Reads and writes app settings (a locale string, the chosen currency and a first-run flag)
 * through PrefsHelper, using a Context that is held only weakly. The currency is stored as Gson
 * JSON under the same key that getCurrency reads back, and a fixed default is returned when
 * nothing readable is stored. A single instance is created by Companion.getInstance from the first
 * Context passed.
 */
package app.expense.repository;

import android.content.Context;

import app.prefs.PrefsHelper;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.Currency;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PreferencesManager {

   public static final Companion Companion = new Companion(null);
   public static PreferencesManager getInstance(Context context) { return Companion.getInstance(context); }
   public static volatile PreferencesManager instance;
   /**
    * Once the referenced Context is cleared, the setters and getters throw NullPointerException
    * through Intrinsics.throwNpe, while isFirstRun returns false.
    */
   public final WeakReference<Context> contextRef;

   public PreferencesManager(WeakReference contextRef, DefaultConstructorMarker marker) {
      this.contextRef = contextRef;
   }

   public final void setLocaleString(String localeString) {
      PrefsHelper.Companion prefs = PrefsHelper.companion;
      Context context = this.contextRef.get();
      if (context == null) {
         Intrinsics.throwNpe();
      }

      prefs.putString(context, "PREF_LOCALE_STRING", localeString);
   }

   public final void setCurrency(Currency currency) {
      PrefsHelper.Companion prefs = PrefsHelper.companion;
      Context context = this.contextRef.get();
      if (context == null) {
         Intrinsics.throwNpe();
      }

      Gson gson = new Gson();
      // The argument's runtime class is used as the serialization type, so a null currency fails
      // here before anything is written.
      Class currencyClass = currency.getClass();
      StringWriter writer = new StringWriter();
      try {
         // keeps the checked IOException catch below valid
         if (false) {
            throw (IOException) null;
         }
         gson.toJson(currency, currencyClass, gson.newJsonWriter(writer));
      } catch (IOException e) {
         throw new JsonIOException(e);
      }
      String currencyJson = writer.toString();
      prefs.putString(context, "PREF_CURRENCY_SYMBOL", currencyJson);
   }

   public final Currency getCurrency() {
      // Created first so it can be returned whenever the stored value is missing or cannot be
      // parsed.
      Currency defaultCurrency = Currency.getInstance(new Locale("EN", "IN"));

      PrefsHelper.Companion prefs = PrefsHelper.companion;
      Context context = this.contextRef.get();
      if (context == null) {
         Intrinsics.throwNpe();
      }

      // When no currency was ever saved, the empty default reaches fromJson and the method ends on
      // the fallback path.
      String currencyJson = prefs.getString(context, "PREF_CURRENCY_SYMBOL", "");
      try {
         Gson gson = new Gson();
         Currency parsed = gson.fromJson(currencyJson, Currency.class);
         // throws on a null result, so the default stays
         Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(currency…on, Currency::class.java)");
         defaultCurrency = parsed;
      } catch (Exception e) {
         // unreadable or missing value: keep the default currency
      }

      return defaultCurrency;
   }

   public final String getLocaleString() {
      PrefsHelper.Companion prefs = PrefsHelper.companion;
      Context context = this.contextRef.get();
      if (context == null) {
         Intrinsics.throwNpe();
      }

      // Returns "en" when no locale was saved.
      return prefs.getString(context, "PREF_LOCALE_STRING", "en");
   }

   public final boolean isFirstRun() {
      Context context = this.contextRef.get();
      boolean isFirstRun = false;
      if (context != null) {
         // A missing key reads as "true", so the app counts as on its first run until another
         // value is stored under PREF_FIRST_RUN. Because of the equals check, only the exact
         // string "true" gives true.
         String firstRun = PrefsHelper.companion.getString(context, "PREF_FIRST_RUN", "true");

         int hash = firstRun.hashCode();
         if (hash == 3569038 && firstRun.equals("true")) {
            isFirstRun = true;
         }

      }

      return isFirstRun;
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }

      public final synchronized PreferencesManager getInstance(Context context) {
         PreferencesManager manager = instance;
         if (manager == null) {
            synchronized (this) {
               manager = instance;
               if (manager == null) {
                  // Only the first Context is kept; later calls return this instance even when
                  // they pass a different Context.
                  manager = new PreferencesManager(new WeakReference<>(context), null);
                  instance = manager;
               }
            }
         }

         return manager;
      }
   }
}
