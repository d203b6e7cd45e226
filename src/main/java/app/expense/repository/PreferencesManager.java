package app.expense.repository;

import android.content.Context;

import app.prefs.PrefsHelper;

import c.d.a.b.e.n.p;
import c.d.c.j_2;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.Currency;
import java.util.Locale;

/**
 * Reads and writes app settings; the context is held weakly, so any call may find it already
 * collected.
 */
public final class PreferencesManager {

   public static final Companion Companion = new Companion(null);
   public static volatile PreferencesManager instance;
   public final WeakReference<Context> contextRef;

   public PreferencesManager(WeakReference contextRef, m.q.c.e marker) {
      this.contextRef = contextRef;
   }

   public final void setLocaleString(String localeString) {
      PrefsHelper.Companion prefs = PrefsHelper.companion;
      Context context = this.contextRef.get();
      if (context == null) {
         m.q.c.g_2.a();
      }

      prefs.putString(context, "PREF_LOCALE_STRING", localeString);
   }

   public final void setCurrency(Currency currency) {
      PrefsHelper.Companion prefs = PrefsHelper.companion;
      Context context = this.contextRef.get();
      if (context == null) {
         m.q.c.g_2.a();
      }

      // The currency is serialized to text and stored under PREF_CURRENCY_SYMBOL, the same key
      // getCurrency parses.
      j_2 gson = new j_2();
      Class currencyClass = currency.getClass();
      StringWriter writer = new StringWriter();
      try {
         // keeps the checked IOException catch below valid
         if (false) {
            throw (IOException) null;
         }
         gson.a(currency, currencyClass, gson.a(p.a(writer)));
      } catch (IOException e) {
         throw new c.d.c.p(e);
      }
      String currencyJson = writer.toString();
      prefs.putString(context, "PREF_CURRENCY_SYMBOL", currencyJson);
   }

   public final Currency getCurrency() {
      // Fallback when no currency is stored or when any exception occurs while parsing the stored
      // text.
      Currency defaultCurrency = Currency.getInstance(new Locale("EN", "IN"));

      PrefsHelper.Companion prefs = PrefsHelper.companion;
      Context context = this.contextRef.get();
      if (context == null) {
         m.q.c.g_2.a();
      }

      // A missing entry is read as empty text.
      String currencyJson = prefs.getString(context, "PREF_CURRENCY_SYMBOL", "");
      try {
         j_2 gson = new j_2();
         Object parsed = gson.a(currencyJson, Currency.class);
         // throws on a null result, so the default stays
         m.q.c.g_2.a(parsed, "Gson().fromJson(currency…on, Currency::class.java)");
         defaultCurrency = (Currency) parsed;
      } catch (Exception e) {
         // unreadable or missing value: keep the default currency
      }

      return defaultCurrency;
   }

   public final String getLocaleString() {
      PrefsHelper.Companion prefs = PrefsHelper.companion;
      Context context = this.contextRef.get();
      if (context == null) {
         m.q.c.g_2.a();
      }

      // Returns "en" when no locale has been saved.
      return prefs.getString(context, "PREF_LOCALE_STRING", "en");
   }

   public final boolean isFirstRun() {
      Context context = this.contextRef.get();
      boolean isFirstRun = false;
      // Without a context the answer is false.
      if (context != null) {
         // A missing entry defaults to "true", so a run before anything is written counts as
         // first.
         String firstRun = PrefsHelper.companion.getString(context, "PREF_FIRST_RUN", "true");

         // The hash comparison only pre-filters; equals decides, and only the exact lowercase
         // "true" passes.
         int hash = firstRun.hashCode();
         if (hash == 3569038 && firstRun.equals("true")) {
            isFirstRun = true;
         }

      }

      return isFirstRun;
   }

   public static final class Companion {
      public Companion(m.q.c.e marker) {
      }

      /**
       * Only the first context is kept, weakly; later arguments are ignored even after that
       * reference clears.
       */
      public final synchronized PreferencesManager getInstance(Context _context) {
         PreferencesManager manager = instance;
         if (manager == null) {
            synchronized (this) {
               manager = instance;
               if (manager == null) {
                  manager = new PreferencesManager(new WeakReference<>(_context), null);
                  instance = manager;
               }
            }
         }

         return manager;
      }
   }
}
