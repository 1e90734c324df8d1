/*
 * Settings screen that hosts a framework PreferenceFragment with four switches. The switches are
 * loaded from, and written back to, the app's own Prefs keys, so their state does not depend on
 * the preference framework's stored values. Each accepted change vibrates the device. Two of the
 * switches store inverted ints, where checked means 0.
 */
package com.solmeren.publicdomainbible.activity;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.util.Prefs;
import com.solmeren.publicdomainbible.util.VibrationUtil;

public class SettingsActivity extends AppCompatActivity {

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        getSupportActionBar().setTitle(R.string.action_settings);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        SettingsFragment preferencesFragment = new SettingsFragment();
        // The fragment is added only on first creation. After a recreation, the fragment manager
        // restores the one already added under the tag, so adding it again would stack a second
        // copy.
        if(savedInstanceState == null) {
            ft.add(R.id.llContent, preferencesFragment, "configuracoes");
        } else {
            getFragmentManager().findFragmentByTag("configuracoes");
        }
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // There is no break or return here, so control reaches the super call after finish().
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out applies only when the animations preference is on, and it is set after
        // super.finish so it replaces the default exit.
        if(Prefs.shouldShowAnimations(this)) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    @SuppressLint("NewApi")
    public static class SettingsFragment
            extends PreferenceFragment
            implements Preference.OnPreferenceChangeListener {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The XML has to be loaded first, because findPreference only finds keys declared in
            // it.
            addPreferencesFromResource(R.xml.app_preferences);

            SwitchPreference showAnimationsSwitch = (SwitchPreference) findPreference("show_animations");
            SwitchPreference modoNoturnoSwitch = (SwitchPreference) findPreference("modo_noturno");
            SwitchPreference bookListSwitch = (SwitchPreference) findPreference("book_list");
            SwitchPreference telaDefaultVersiculosSwitch = (SwitchPreference) findPreference("tela_default_versiculos");

            // Defaults: animations on, night mode 0, book list 0, default verse screen 1.
            boolean showAnimations = Prefs.getBoolean(getActivity(), "SHOW_ANIMATIONS", true);
            int isModoNoturno = Prefs.getInt(getActivity(), "MODO_NOTURNO_ON", 0);
            int showBookList = Prefs.getInt(getActivity(), "ELA_BOOK_SELECIONADA", 0);
            int telaDefaultVersiculos = Prefs.getInt(getActivity(), "TELA_DEFAULT_VERSICULOS", 1);

            showAnimationsSwitch.setChecked(showAnimations);
            showAnimationsSwitch.setDefaultValue(showAnimations);

            modoNoturnoSwitch.setChecked(isModoNoturno == 1);
            modoNoturnoSwitch.setDefaultValue(isModoNoturno == 1);

            // Inverted mapping: the switch is checked when the stored int is 0, so a stored 1
            // shows it unchecked.
            bookListSwitch.setChecked(showBookList == 0);
            bookListSwitch.setDefaultValue(showBookList == 0);

            // Also inverted; with the default of 1, the switch starts unchecked.
            telaDefaultVersiculosSwitch.setChecked(telaDefaultVersiculos == 0);
            telaDefaultVersiculosSwitch.setDefaultValue(telaDefaultVersiculos == 0);

            // The fragment listens to all four switches, and onPreferenceChange maps each
            // preference key to its Prefs key.
            showAnimationsSwitch.setOnPreferenceChangeListener(this);
            modoNoturnoSwitch.setOnPreferenceChangeListener(this);
            bookListSwitch.setOnPreferenceChangeListener(this);
            telaDefaultVersiculosSwitch.setOnPreferenceChangeListener(this);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            String key = preference.getKey();
            // The preference key chooses which Prefs entry is written. For example, turning
            // book_list on stores ELA_BOOK_SELECIONADA = 0, and turning it off stores 1.
            switch (key) {
                case "show_animations": {
                    Boolean value = (Boolean) newValue;
                    Prefs.setBoolean(getActivity(), "SHOW_ANIMATIONS", value);
                    break;
                }
                case "modo_noturno": {
                    Boolean value = (Boolean) newValue;
                    Prefs.setInt(getActivity(), "MODO_NOTURNO_ON", value ? 1 : 0);
                    break;
                }
                case "book_list": {
                    Boolean value = (Boolean) newValue;
                    Prefs.setInt(getActivity(), "ELA_BOOK_SELECIONADA", value ? 0 : 1);
                    break;
                }
                case "tela_default_versiculos": {
                    Boolean value = (Boolean) newValue;
                    Prefs.setInt(getActivity(), "TELA_DEFAULT_VERSICULOS", value ? 0 : 1);
                    break;
                }
                default:
                    // Returning false rejects the change, so the switch keeps its state and the
                    // device does not vibrate.
                    return false;
            }
            VibrationUtil.vibrate(getActivity());
            // Returning true lets the switch take the new checked state.
            return true;
        }
    }
}
