/*
 * Tests the password gate that stands before the mail app, run under Robolectric through the
 * AppStart helpers. Each test starts the app, answers the newest alert dialog with a button and
 * typed text, and then checks the dialog title, the latest toast, the stored preferences and the
 * intents the gate started.
 */
package ru.solranor;

import static android.app.AlertDialog.BUTTON_NEUTRAL;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import air.kukulive.mailnow.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GateTest {

    /**
     * Gives the title of the newest alert dialog, which is the gate's current step after each
     * answer.
     */
    private static String title() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /**
     * Opens the preferences file the gate writes: "password" holds the hash and "disable" turns
     * the gate off.
     */
    private static SharedPreferences store() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ru.solranor.password_preferences", 0);
    }

    /**
     * Gives the class name of the last intent in AppStart.started; an empty list throws, so call
     * it only after a start is expected.
     */
    private static String lastStarted() {
        return AppStart.started.get(AppStart.started.size() - 1).getComponent().getClassName();
    }

    @Test
    public void newPasswordThenRightAndWrong() {
        // A null intent starts the launcher; with no stored password the gate first asks for a new
        // one.
        Activity gate = AppStart.start(null);
        assertTrue(gate instanceof MainActivity);
        assertEquals("Новый пароль", title());
        // The two texts fill the new-password and confirm fields; a mismatch shows a toast and
        // keeps the same dialog.
        AppStart.answerDialog(BUTTON_POSITIVE, "1234", "4321");
        assertEquals("Пароли не совпадают или не введены!", ShadowToast.getTextOfLatestToast());
        assertEquals("Новый пароль", title());

        // Matching entries store the hash and switch the dialog to password entry.
        AppStart.answerDialog(BUTTON_POSITIVE, "1234", "1234");
        // md5(md5("1234")) in hex
        assertEquals("ece54310a036cf23654049e885ee2864", store().getString("password", ""));
        assertEquals("Введите пароль", title());

        // A wrong password keeps the gate open and starts nothing, as the next two asserts show.
        AppStart.answerDialog(BUTTON_POSITIVE, "0000");
        assertEquals("Неправильный пароль!", ShadowToast.getTextOfLatestToast());
        assertEquals("Введите пароль", title());
        assertTrue(AppStart.started.isEmpty());

        // The right password finishes the gate and starts the mail app's main activity.
        AppStart.answerDialog(BUTTON_POSITIVE, "1234");
        assertTrue(gate.isFinishing());
        assertEquals("air.kukulive.mailnow.MainActivity", lastStarted());
    }

    @Test
    public void nonAsciiPasswordIsHashedWhole() {
        AppStart.start(null);
        AppStart.answerDialog(BUTTON_POSITIVE, "ёжик", "ёжик");
        // "ёжаа" has the same length and first two letters as "ёжик" yet is rejected, so the check
        // covers more than those shared letters.
        AppStart.answerDialog(BUTTON_POSITIVE, "ёжаа");
        assertEquals("Неправильный пароль!", ShadowToast.getTextOfLatestToast());
        assertTrue(AppStart.started.isEmpty());
        AppStart.answerDialog(BUTTON_POSITIVE, "ёжик");
        assertEquals("air.kukulive.mailnow.MainActivity", lastStarted());
    }

    @Test
    public void changeThenDisable() {
        // Seeds the hash of "1234" from the first test, so the gate opens straight at password
        // entry.
        store().edit().putString("password", "ece54310a036cf23654049e885ee2864").commit();
        AppStart.start(null);
        assertEquals("Введите пароль", title());
        AppStart.answerDialog(BUTTON_NEUTRAL, "1234"); // "Изменить"
        assertEquals("Новый пароль", title());
        // Neutral with the current password leads to a new-password dialog, and the new hash
        // replaces the old one.
        AppStart.answerDialog(BUTTON_POSITIVE, "5678", "5678");
        assertEquals("1f5cba72f0b4e963f57fe3a2dfc3458a", store().getString("password", ""));

        // Neutral with the right password, then neutral and a yes confirmation, sets "disable" and
        // lets the app start.
        AppStart.answerDialog(BUTTON_NEUTRAL, "5678");
        AppStart.answerDialog(BUTTON_NEUTRAL); // "Отключить"
        AppStart.answerDialog(BUTTON_POSITIVE); // "ДА!"
        assertTrue(store().getBoolean("disable", false));
        assertEquals("air.kukulive.mailnow.MainActivity", lastStarted());

        // The next start skips the gate.
        AppStart.started.clear();
        // The list was cleared first, so lastStarted shows that this start, not the earlier one,
        // opened the main activity while the gate finished at once.
        Activity again = AppStart.start(null);
        assertTrue(again.isFinishing());
        assertEquals("air.kukulive.mailnow.MainActivity", lastStarted());
    }
}
