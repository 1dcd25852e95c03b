/*
 * Robolectric tests of the ZwView chart screen. setBirth fills the static BirthData fields and the
 * ZwSettings term fields, the screen builds its chart from them on setup, and the tests read
 * palace, star and middle-panel TextViews by id. The chart mode and the leap-month option are
 * saved to the zw_settings preferences before a build. The last test follows the round trip
 * through ZwSetNote back to a prompt to re-chart.
 */
package com.example.mls.mdspaipan.zw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;

import lib.paipan.engine.core.birth.BirthData;
import lib.paipan.engine.core.ziwei.ZwSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ZwViewTest {

    // The README's chart: lunar 1990 五月十七 卯时 (solar 1990-6-9 6:30), male.
    @Before
    public void setBirth() {
        BirthData.solarYear = 1990; BirthData.solarMonth = 6; BirthData.solarDay = 9;
        BirthData.solarHour = 6; BirthData.solarMinute = 30;
        BirthData.lunarYear = 1990; BirthData.lunarMonth = 5; BirthData.lunarDay = 17;
        BirthData.lunarMonthText = "五"; BirthData.lunarDayText = "十七";
        BirthData.leapMonth = false; BirthData.hourUnknown = false; BirthData.summerTime = false;
        BirthData.gender = 1;
        BirthData.yearPillar = "庚午"; BirthData.monthPillar = "壬午";
        BirthData.dayPillar = "乙巳"; BirthData.hourPillar = "己卯";
        ZwSettings.termMonth = 5; ZwSettings.termDay = 3; ZwSettings.termName = "芒种";
        // All these fields are static, so every test starts from these values rather than from
        // whatever the previous test left.
        ZwSettings.settingsOpened = false;
    }

    private static String text(ZwView view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void save(String key, String value) {
        // commit writes synchronously, so the activity built next reads the saved value.
        ZwSettings.prefs(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
    }

    @Test
    public void lunarChartShowsPalacesStarsAndMiddlePanel() {
        ZwView view = Robolectric.buildActivity(ZwView.class).setup().get();
        assertEquals("出生时间: 阳历1990年6月9日6时30分\n出生时间: 农历1990年五月十七,卯时",
                text(view, R.id.srg_view_bothtime_tv));
        assertEquals("庚  壬  乙  己\n午  午  巳  卯  乾", text(view, R.id.srg_view_bz_tv));
        assertEquals("以农历时间排盘", text(view, R.id.srg_view_pp_note_tv));
        assertEquals("紫微斗数", text(view, R.id.zwsrg_view_title_title));
        // 命宫 卯 with 大限 5-14, going forward: 父母 in 辰, 兄弟 in 寅.
        assertEquals("己卯", text(view, R.id.seg_gong_dizhi_tv_8));
        // In this chart, id slot 8 shows 卯, slot 4 shows 辰, slot 12 shows 寅 and slot 3 shows 申.
        assertEquals("命宫", text(view, R.id.seg_gong_name_tv_8));
        assertEquals("5-14", text(view, R.id.seg_gong_dx_tv_8));
        assertEquals("父母", text(view, R.id.seg_gong_name_tv_4));
        assertEquals("15-24", text(view, R.id.seg_gong_dx_tv_4));
        assertEquals("兄弟", text(view, R.id.seg_gong_name_tv_12));
        assertEquals("115-124", text(view, R.id.seg_gong_dx_tv_12));
        // 紫微 and 天府 in 寅, 紫微 first; 禄存 in 申 with 博士.
        String yin = text(view, R.id.seg_gong_ss_zhu_tv_12);
        assertTrue(yin, yin.startsWith("紫微") && yin.contains("\n天府"));
        String shen = text(view, R.id.seg_gong_ss_tv_3);
        assertTrue(shen, shen.contains("禄存") && shen.contains("博士"));
        assertEquals("紫微在寅", text(view, R.id.seg_gong_name_tv_mid));
        String mid = text(view, R.id.seg_gong_ss_tv_mid);
        // Only the head of the 四化 line is fixed. The tail pins the bureau, 子斗, 命宫, 身宫 and the two
        // masters, one per line and in that order.
        assertTrue(mid, mid.startsWith("四化：") && mid.endsWith(
                "\n土五局\n子斗在亥\n命宫在卯\n身宫在酉\n命主文曲\n身主火星"));
    }

    @Test
    public void termChartUsesTheTermFields() {
        save(ZwSettings.modeKey, "jq_pp");
        ZwView view = Robolectric.buildActivity(ZwView.class).setup().get();
        assertEquals("紫微斗数(节气版)", text(view, R.id.zwsrg_view_title_title));
        // Term mode uses 芒种, month 5 and day 3 from ZwSettings instead of lunar day 17, which
        // moves 紫微 from 寅 to 辰.
        assertTrue(text(view, R.id.srg_view_bothtime_tv).endsWith("\n芒种(5月)后第3日"));
        assertEquals("以节气时间排盘", text(view, R.id.srg_view_pp_note_tv));
        // Day 3 of a 土五局 puts 紫微 in 辰.
        assertEquals("紫微在辰", text(view, R.id.seg_gong_name_tv_mid));
    }

    @Test
    public void leapMonthFollowsTheLeapMonthOption() {
        BirthData.leapMonth = true;
        // Each case is option, lunar day, and expected 命宫 branch. With "this" the leap month stays
        // 五. With "next" it counts as the sixth month, moving 命宫 one branch on to 辰. With "half",
        // day 16 moves it and day 15 does not.
        String[][] cases = {{"this", "17", "卯"}, {"next", "1", "辰"}, {"half", "16", "辰"}, {"half", "15", "卯"}};
        for (String[] c : cases) {
            save(ZwSettings.optionKey, c[0]);
            BirthData.lunarDay = Integer.parseInt(c[1]);
            assertEquals(c[0] + c[1], c[2], Robolectric.buildActivity(ZwView.class).setup().get().mingBranch);
        }
    }

    @Test
    public void backIconFinishesTheChart() {
        ZwView view = Robolectric.buildActivity(ZwView.class).setup().get();
        view.findViewById(R.id.srg_view_title_back_iv).performClick();
        assertTrue(view.isFinishing());
    }

    @Test
    public void changedSettingAsksToRechart() {
        ActivityController<ZwView> chart = Robolectric.buildActivity(ZwView.class).setup();
        ZwView view = chart.get();

        // Unchanged settings bring no prompt.
        view.findViewById(R.id.srg_view_pp_set_tv).performClick();
        // Robolectric only records the started Intent, so the test builds ZwSetNote itself.
        Intent opened = shadowOf(view).getNextStartedActivity();
        assertEquals(ZwSetNote.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(ZwSetNote.class).setup();
        // The prompt, if any, appears on the chart's resume. With nothing changed, none appears.
        chart.pause().resume();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A new chart mode does, and 重排 starts the chart again.
        view.findViewById(R.id.srg_view_pp_set_tv).performClick();
        ZwSetNote setNote = Robolectric.buildActivity(ZwSetNote.class).setup().get();
        // Clicking this radio button saves jq_pp, as the last assertion shows.
        setNote.findViewById(R.id.zw_set_mode_jq_rb).performClick();
        chart.pause().resume();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("排盘设置已改变，是否重排？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the button's handling run before checking that a new ZwView
        // was started and this one is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ZwView.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        assertTrue(view.isFinishing());
        assertEquals("jq_pp", ZwSettings.getChartMode(view));
    }
}
