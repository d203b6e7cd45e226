/*
 * Sets up the app's shared data layer behind a splash layout and runs a DefaultDataTask while the
 * screen is in the foreground. onCreate gets the database from AppDatabaseHolder, hands it to four
 * repositories and creates the PreferencesManager instance. A new task starts on each resume, and
 * the current one is cancelled on stop.
 */
package com.peldetor.expensemanager.ui.splash;

import android.app.Application;
import android.os.Bundle;

import app.data.AppDatabaseHolder;
import app.expense.repository.AccountRepository;
import app.expense.repository.CategoryRepository;
import app.expense.repository.DateRangeRepository;
import app.expense.repository.PreferencesManager;
import app.expense.repository.SummaryRepository;
import app.ui.viewmodel.DefaultDataTask;
import app.ui.viewmodel.MainViewModel;

import com.peldetor.expensemanager.R;
import com.peldetor.expensemanager.data.AppDb;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public final class SplashActivity extends AppCompatActivity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_splash);
      this.viewModel = new ViewModelProvider(this).get(MainViewModel.class);
      AppDatabaseHolder.Companion databaseHolder = AppDatabaseHolder.Companion;
      Application application = this.getApplication();
      // The database is fetched first because every repository init below takes it.
      AppDb db = databaseHolder.getDatabase(application);
      SummaryRepository.Companion.init(db);
      DateRangeRepository.Companion.init(db);
      AccountRepository.Companion.init(db);
      CategoryRepository.Companion.init(db);
      PreferencesManager.Companion.getInstance(this.getApplication());
   }

   @Override
   public void onPostResume() {
      super.onPostResume();
      // Each resume builds a new task, and only the latest one is kept for onStop to cancel.
      this.task = new DefaultDataTask(this);
      this.task.execute(new Void[0]);
   }

   @Override
   public void onStop() {
      super.onStop();
      this.task.cancel(true);
   }

   public MainViewModel viewModel;
   public DefaultDataTask task;
}
