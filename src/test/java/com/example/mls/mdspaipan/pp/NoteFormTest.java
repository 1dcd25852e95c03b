/*
 * Robolectric tests of NoteForm. The static GlobalState.noteFormType picks which note the activity
 * shows. Each test sets it, builds and sets up a fresh activity, and reads back the title and body
 * TextViews.
 */
package com.example.mls.mdspaipan.pp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.mls.mdspaipan.R;

import common.app.base.core.state.GlobalState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoteFormTest {

    private NoteForm open(String key) {
        // This is set before the build because the form's texts are checked right after setup.
        GlobalState.noteFormType = key;
        return Robolectric.buildActivity(NoteForm.class).setup().get();
    }

    private static String text(NoteForm form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void eachKeyShowsItsTitleAndBody() {
        NoteForm form = open("luck_set");
        assertEquals("起运说明", text(form, R.id.note_form_title_title_iv));
        // Only the start and end of the long body are pinned, so edits in its middle leave the
        // test passing.
        assertTrue(text(form, R.id.note_form_note_tv).startsWith("八字起运时间与表示形式坊间说法不一"));
        assertTrue(text(form, R.id.note_form_note_tv).endsWith("欢迎广大易友提出宝贵意见。\n"));

        form = open("collection_net");
        assertEquals("网络收藏", text(form, R.id.note_form_title_title_iv));
        assertTrue(text(form, R.id.note_form_note_tv).startsWith("1. 网络收藏的案例存储在网络上"));

        form = open("collection_local");
        assertEquals("本地收藏", text(form, R.id.note_form_title_title_iv));

        form = open("zuichan");
        assertEquals("追魂铲度", text(form, R.id.note_form_title_title_iv));
        // The zuichan body is compared with the text of a fresh GlobalState, not with a literal.
        assertEquals(new GlobalState().getZuichan(), text(form, R.id.note_form_note_tv));
    }

    @Test
    public void unknownKeyKeepsTheLayoutTexts() {
        NoteForm form = open("no_such_note");
        assertEquals("说明", text(form, R.id.note_form_title_title_iv));
        assertEquals("暂无说明", text(form, R.id.note_form_note_tv));
    }

    @Test
    public void backIconFinishesThePage() {
        // The luma key is used only to have a form to close; its texts are not checked.
        NoteForm form = open("luma");
        form.findViewById(R.id.note_form_title_back_iv).performClick();
        assertTrue(form.isFinishing());
    }
}
