/*
 * Loads the settings screen from XML and lets a "setTimerKey" checkbox enable or disable the
 * start-time and end-time preferences. Tapping either time opens a 24-hour TimePickerDialog. The
 * chosen time is written to the default shared preferences three ways: as padded "HH:MM" text, and
 * as separate hour and minute strings. The first time the checkbox is turned on with no saved
 * times, it seeds a start of 21:00 and an end of 09:00. Turning it off only disables the two
 * entries and keeps the stored times.
 */
package com.bradadex.android.dreamproject;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.TimePicker;

public class Settings extends PreferenceActivity {
    private Preference startTime;
    private Preference endTime;
    private CheckBoxPreference checkBox;

    /**
     * Shared by all the listeners below, and every batch of writes through it ends with commit.
     */
    SharedPreferences.Editor editor; // this is to store time
    SharedPreferences sharedpref;

    private TimePickerDialog timePickerDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings);

        final Context context = getApplicationContext();
        // These are the same preferences the checkbox saves into, so reading "setTimerKey" here
        // sees its last saved state.
        sharedpref = PreferenceManager.getDefaultSharedPreferences(context); // return the default shared preferences
        editor = sharedpref.edit(); // allow modify the values in the shared preference database

        // obtain the preferences
        startTime = findPreference("startTimeKey");
        endTime = findPreference("endTimeKey");
        checkBox = (CheckBoxPreference) findPreference("setTimerKey");


        // processing in order to know the initial state of the checkbox
        if (sharedpref.getBoolean("setTimerKey", false) == true) {

            startTime.setEnabled(true);
            endTime.setEnabled(true);
            // If no time has been saved yet this is null, and passing null to setSummary leaves
            // the entry without a summary.
            String start_time = sharedpref.getString("startTimeKey", null);
            String end_time = sharedpref.getString("endTimeKey", null);

            //check their summary
            startTime.setSummary(start_time);
            endTime.setSummary(end_time);
        } else {
            // the following code is to disable the 2 preferences (start time and end time)
            startTime.setEnabled(false);
            endTime.setEnabled(false);
        }



        startTime.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference arg0) {

                // The dialog always opens at 00:00, not at the stored time. The final true selects
                // the 24-hour view.
                timePickerDialog = new TimePickerDialog(Settings.this, new
                        TimePickerDialog.OnTimeSetListener() {

                            @Override
                            // the following function returns the time that has been set within the dialog
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                                // pad hour and minute to two digits
                                String hourText = (selectedHour >= 0 && selectedHour <= 9) ? "0" + selectedHour : "" + selectedHour;
                                String minuteText = (selectedMinute >= 0 && selectedMinute <= 9) ? "0" + selectedMinute : "" + selectedMinute;
                                // For example, hour 7 and minute 5 give "07:05", while 21 and 30
                                // give "21:30".
                                String time_in_number = hourText + ":" + minuteText;

                                editor.putString("startTimeKey", time_in_number);
                                // The raw values are stored without padding, so 7:05 is saved as
                                // "7" and "5" next to "07:05".
                                editor.putString("startHourKey", selectedHour+"");
                                editor.putString("startMinuteKey", selectedMinute+"");
                                // commit writes synchronously, so the new value is saved before
                                // the summary changes.
                                editor.commit();
                                startTime.setSummary(time_in_number);
                            }
                            // this parameter true for showing 24 hours view
                        }, 0, 0, true);
                // when click ok button, return the time
                timePickerDialog.show();
                // Returning true marks the click as handled.
                return true;
            }
        });


        endTime.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference arg0) {

                timePickerDialog = new TimePickerDialog(Settings.this, new
                        TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                                // pad hour and minute to two digits
                                String hourText = (selectedHour >= 0 && selectedHour <= 9) ? "0" + selectedHour : "" + selectedHour;
                                String minuteText = (selectedMinute >= 0 && selectedMinute <= 9) ? "0" + selectedMinute : "" + selectedMinute;
                                String time_in_number = hourText + ":" + minuteText;

                                // The end time uses the same three-key layout as the start time,
                                // under the "end" keys.
                                editor.putString("endTimeKey", time_in_number);
                                editor.putString("endHourKey", selectedHour+"");
                                editor.putString("endMinuteKey", selectedMinute+"");
                                editor.commit();
                                endTime.setSummary(time_in_number);
                            }
                            // this parameter true for showing 24 hours view
                        }, 0, 0, true);
                // when click ok button, return the time
                timePickerDialog.show();
                return true;
            }
        });



        checkBox.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // newValue holds the checkbox's new state as a Boolean.
                if ((Boolean) newValue == true) {// yes, the checkbox is checked

                    startTime.setEnabled(true);
                    endTime.setEnabled(true);

                    String start_time = sharedpref.getString("startTimeKey", null);
                    String end_time = sharedpref.getString("endTimeKey", null);

                    // If either time is missing, both are reset, so an existing start time is
                    // replaced by 21:00 when only the end time is absent.
                    if(start_time == null || end_time == null) { // first time user has selected

                        // initializing the start_time
                        editor.putString("startTimeKey", "21:00");
                        editor.putString("startHourKey", "21");
                        editor.putString("startMinuteKey", "00");
                        editor.commit();

                        startTime.setSummary("21:00");

                        // initializing the end_time
                        editor.putString("endTimeKey", "09:00");
                        // The hour is stored unpadded as "9", matching the form the picker writes
                        // for single-digit hours.
                        editor.putString("endHourKey", "9");
                        editor.putString("endMinuteKey", "00");
                        editor.commit();

                        endTime.setSummary("09:00");


                    }
                    else{
                        // The previously saved times come back unchanged when the checkbox is
                        // re-enabled.
                        startTime.setSummary(start_time);
                        endTime.setSummary(end_time);
                    }



                } else { // no, the checkbox becomes unchecked

                    // The stored times are kept, so turning the checkbox back on shows them again.
                    startTime.setEnabled(false);
                    endTime.setEnabled(false);
                }
                // Returning true accepts the change, so the checkbox keeps and saves its new
                // value.
                return true;
            }
        });
    }
}
