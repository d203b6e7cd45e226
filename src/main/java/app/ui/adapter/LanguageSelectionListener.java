/*
 * Reacts to the language radio group on the preferences screen. Each checked button id maps to a
 * two-letter language code, and that code flows into the Resources configuration, the view model
 * and then a jump to the list screen.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.RadioGroup;

import androidx.navigation.NavController;

import app.expense.main.MainActivityViewModel;

import com.peldetor.expensemanager.R;
import com.peldetor.expensemanager.ui.main.preferences.PreferenceFragment;

import java.util.Locale;

public final class LanguageSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final PreferenceFragment fragment;

    public LanguageSelectionListener(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int id) {
        String languageCode;
        switch (id) {
            case R.id.radio_english:
                languageCode = "en";
                break;
            case R.id.radio_hindi:
                languageCode = "hi";
                break;
            case R.id.radio_spanish:
                languageCode = "es";
                break;
            // Any id not listed, including -1 when the group's check is cleared, falls back to
            // English.
            default:
                languageCode = "en";
                break;
        }
        // apply the chosen language, store it and go back to the list screen
        Context context = this.fragment.getContext();
        // A detached fragment has no context. In that case the resources are left untouched, yet
        // the code is still saved and navigation still runs.
        Resources res = (context == null) ? null : context.getResources();
        Configuration config = (res == null) ? null : res.getConfiguration();
        if (config != null) {
            config.setLocale(new Locale(languageCode));
        }
        if (res != null) {
            // Resources are updated before navigating so the list screen inflates its texts in the
            // new language.
            res.updateConfiguration(config, (res).getDisplayMetrics());
        }
        MainActivityViewModel viewModel = this.fragment.viewModel;
        viewModel.setLocale(languageCode);
        NavController navController = this.fragment.navController;
        navController.navigate(R.id.action_global_ListFragment, null);
    }
}
