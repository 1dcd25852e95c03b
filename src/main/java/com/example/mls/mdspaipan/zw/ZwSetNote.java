/*
 * Shows two radio groups bound to the 紫微 chart settings. On create it loads the stored mode and
 * leap-month option into ZwSettings and checks the matching buttons; after that, each new choice
 * is saved to preferences as soon as the user makes it.
 */
package com.example.mls.mdspaipan.zw;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.example.mls.mdspaipan.R;

import lib.paipan.engine.core.ziwei.ZwSettings;

/**
 * The 紫微 chart settings screen: the chart mode and the leap-month option, each saved when chosen.
 */
public class ZwSetNote extends Activity {
    public RadioGroup modeGroup;
    public RadioGroup optionGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zw_set_note);

        // Before and Now start out equal; the listeners below update only Now, so the two differ
        // once a choice changes on this screen.
        ZwSettings.modeBefore = ZwSettings.modeNow = ZwSettings.getChartMode(this);
        ZwSettings.optionBefore = ZwSettings.optionNow = ZwSettings.getLeapMonthOption(this);

        modeGroup = findViewById(R.id.zw_set_mode_rg);
        // Any stored mode other than "jq_pp" shows the nl button checked. check runs before the
        // listener is attached, so opening the screen writes nothing.
        modeGroup.check(ZwSettings.modeNow.equals("jq_pp") ? R.id.zw_set_mode_jq_rb : R.id.zw_set_mode_nl_rb);
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ZwSettings.modeNow = checkedId == R.id.zw_set_mode_jq_rb ? "jq_pp" : "nl_pp";
                // apply writes the preference in the background without blocking the click.
                ZwSettings.prefs(ZwSetNote.this).edit().putString(ZwSettings.modeKey, ZwSettings.modeNow).apply();
            }
        });

        optionGroup = findViewById(R.id.zw_set_option_rg);
        // Any stored value other than "this" or "next" shows the half button checked.
        optionGroup.check(ZwSettings.optionNow.equals("this") ? R.id.zw_set_option_this_rb
                : ZwSettings.optionNow.equals("next") ? R.id.zw_set_option_next_rb : R.id.zw_set_option_half_rb);
        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ZwSettings.optionNow = checkedId == R.id.zw_set_option_this_rb ? "this"
                        : checkedId == R.id.zw_set_option_next_rb ? "next" : "half";
                ZwSettings.prefs(ZwSetNote.this).edit().putString(ZwSettings.optionKey, ZwSettings.optionNow).apply();
            }
        });
    }
}
