/*
 * Opens KeyboardActivity with the extras a caller passes and checks the result it returns, for the
 * alphanumeric type 0 and for a numeric type.
 */
package com.alreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class KeyboardTest extends StandInTest {

    /**
     * The value 42 only has to come back unchanged as view_id in the result.
     */
    private KeyboardActivity open(int type, String value) {
        Intent intent = new Intent(app, KeyboardActivity.class).putExtra("view_id", 42)
                .putExtra("keyboard_type_id", type).putExtra("text_title", "Title").putExtra("default_value", value);
        return Robolectric.buildActivity(KeyboardActivity.class, intent).setup().get();
    }

    @Test
    public void alphanumericEntryReturnsTheTrimmedTextWithTheCallersViewId() {
        // The expected text implies that the space on the empty field is dropped and that o comes
        // out upper case, while k after the caps key comes out lower case. Then 7 and x give
        // "Ok7x", clear gives "Ok7", and the last space gives "Ok7 ", which Done trims to "Ok7".
        KeyboardActivity keyboard = open(0, "");
        for (int id : new int[]{R.id.btn_space_bar, R.id.btn_o, R.id.btn_caps_locks, R.id.btn_k, R.id.btn_seven,
                R.id.btn_x, R.id.btn_clear, R.id.btn_space_bar}) {
            keyboard.findViewById(id).performClick();
        }
        assertEquals("Ok7 ", ((EditText) keyboard.findViewById(R.id.et_entered_value)).getText().toString());
        keyboard.findViewById(R.id.btn_done).performClick();

        assertTrue(keyboard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(keyboard).getResultCode());
        Intent result = shadowOf(keyboard).getResultIntent();
        assertEquals("Ok7", result.getStringExtra("edit_text_result"));
        assertEquals(42, result.getIntExtra("view_id", 0));
    }

    @Test
    public void anyOtherTypeIsNumericAndClearDropsTheLastCharacter() {
        // Starting from "12": three gives "123", the two clears give "1", and nine gives "19".
        KeyboardActivity keyboard = open(1, "12");
        // The numeric layout has no letter keys, so the lookup finds nothing.
        assertNull(keyboard.findViewById(R.id.btn_a));
        keyboard.findViewById(R.id.btn_three).performClick();
        keyboard.findViewById(R.id.btn_clear).performClick();
        keyboard.findViewById(R.id.btn_clear).performClick();
        keyboard.findViewById(R.id.btn_nine).performClick();
        keyboard.findViewById(R.id.btn_done).performClick();
        assertEquals("19", shadowOf(keyboard).getResultIntent().getStringExtra("edit_text_result"));
    }
}
