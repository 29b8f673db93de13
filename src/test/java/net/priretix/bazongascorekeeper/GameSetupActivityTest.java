/*
 * Robolectric tests for the setup screen that collects player names. Each test boots the activity
 * that the launcher intent resolves to, then fills or clears its name boxes and presses start. The
 * tests check that a box is added when the last one gets text and removed when a box is emptied.
 * They check that starting with no names shows an alert instead of a new screen, and that names
 * reach the started intent in typed order. The launch and startGame helpers are also used by
 * InGameActivityTest to obtain a real start intent.
 */
package net.priretix.bazongascorekeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameSetupActivityTest
{
    /** Starts the activity that the manifest's launcher intent names, as Android would. */
    static GameSetupActivity launch() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not a
        // GameSetupActivity, so a manifest pointing elsewhere fails every test here.
        Class<?> activity = Class.forName(launcher.getComponent().getClassName());
        // setup() runs the activity through creation and resume, so its views exist before any
        // lookup.
        return (GameSetupActivity) Robolectric.buildActivity(activity.asSubclass(GameSetupActivity.class), launcher)
                .setup().get();
    }

    /** Types each name into the last box, presses start and returns the intent that it started. */
    static Intent startGame(String... names) throws Exception
    {
        GameSetupActivity activity = launch();
        ViewGroup boxes = activity.findViewById(R.id.layoutPlayers);
        for (String name : names)
        {
            ((EditText) boxes.getChildAt(boxes.getChildCount() - 1)).setText(name);
        }
        activity.findViewById(R.id.buttonStartGame).performClick();
        // Returns null when the click started nothing; startGameNeedsAPlayer depends on that.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherShowsOneEmptyNameBox() throws Exception
    {
        GameSetupActivity activity = launch();
        ViewGroup boxes = activity.findViewById(R.id.layoutPlayers);

        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(1, boxes.getChildCount());
        EditText box = (EditText) boxes.getChildAt(0);
        assertEquals("", box.getText().toString());
        assertEquals("Enter Player Name", box.getHint().toString());
    }

    @Test
    public void nameBoxesGrowAndShrink() throws Exception
    {
        ViewGroup boxes = launch().findViewById(R.id.layoutPlayers);
        EditText first = (EditText) boxes.getChildAt(0);

        // Setting empty text on the only box must not add a second one.
        first.setText("");
        assertEquals(1, boxes.getChildCount());

        first.setText("Ann");
        assertEquals(2, boxes.getChildCount());
        EditText second = (EditText) boxes.getChildAt(1);
        second.setText("Bob");
        assertEquals(3, boxes.getChildCount());
        EditText third = (EditText) boxes.getChildAt(2);

        // Clearing a middle box removes it, so the third box shifts from index 2 to 1 and must
        // take focus.
        second.getText().clear();
        assertEquals(2, boxes.getChildCount());
        assertEquals(third, boxes.getChildAt(1));
        assertTrue(third.isFocused());
    }

    @Test
    public void typingAtTheStartOfANameAddsNoBox() throws Exception
    {
        GameSetupActivity activity = launch();
        ViewGroup boxes = activity.findViewById(R.id.layoutPlayers);
        EditText first = (EditText) boxes.getChildAt(0);

        first.setText("nn");
        // The box already held text and so already added a second box; inserting at position 0
        // must not add a third, so the count stays 2.
        first.getText().insert(0, "A");
        assertEquals(2, boxes.getChildCount());

        first.getText().clear();
        // With every name box empty, pressing start must start nothing.
        activity.findViewById(R.id.buttonStartGame).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startGameNeedsAPlayer() throws Exception
    {
        // No names means a null intent plus an alert dialog.
        assertNull(startGame());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Players Found!", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void startGamePassesNamesInOrder() throws Exception
    {
        // The duplicate "Ann" is kept, and the order is preserved.
        Intent started = startGame("Ann", "Bob", "Ann");

        assertEquals(InGameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList("Ann", "Bob", "Ann"),
                started.getStringArrayListExtra(GameSetupActivity.LIST_PLAYERS));
    }
}
