/*
 * Robolectric tests for the game screen, built from the real intent the setup screen starts, so
 * they also cover the LIST_PLAYERS hand-off. The screen shows one view per player under
 * layoutPlayers, each with a name, a buys counter, a total and one score box per round. The
 * helpers read a player's text by view id and its score box by round index. The tests check that
 * buys stay within 0 to 6 per player and that the total sums only that player's numeric scores.
 */
package net.priretix.bazongascorekeeper;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InGameActivityTest
{
    /**
     * Per-round hints in display order; the array length is also the expected number of score
     * boxes per player.
     */
    private static final String[] HINTS = {"Two 3's", "One 4", "Two 4's", "One 5", "Two 5's", "One 6"};

    /** The player views of the game that the setup screen starts with these names. */
    private static ViewGroup players(String... names) throws Exception
    {
        // The names must be non-empty, because startGame returns a null intent when nothing is
        // started.
        return Robolectric.buildActivity(InGameActivity.class, GameSetupActivityTest.startGame(names))
                .setup().get().findViewById(R.id.layoutPlayers);
    }

    private static String text(View player, int id)
    {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private static EditText score(View player, int round)
    {
        // The round is a zero-based child position in layoutScore.
        return (EditText) ((ViewGroup) player.findViewById(R.id.layoutScore)).getChildAt(round);
    }

    @Test
    public void showsOneViewPerPlayer() throws Exception
    {
        ViewGroup players = players("Ann", "Bob");

        assertEquals(2, players.getChildCount());
        for (int i = 0; i < 2; i++)
        {
            View player = players.getChildAt(i);
            assertEquals(i == 0 ? "Ann" : "Bob", text(player, R.id.textPlayerName));
            assertEquals("0", text(player, R.id.textNumberBuys));
            assertEquals("0", text(player, R.id.textTotal));
            ViewGroup scores = player.findViewById(R.id.layoutScore);
            assertEquals(HINTS.length, scores.getChildCount());
            for (int round = 0; round < HINTS.length; round++)
            {
                assertEquals(HINTS[round], score(player, round).getHint().toString());
            }
        }
    }

    @Test
    public void buysStayBetweenZeroAndSix() throws Exception
    {
        ViewGroup players = players("Ann", "Bob");
        View ann = players.getChildAt(0);

        // Minus at zero leaves 0, and seven presses of plus stop at 6. Bob's counter must stay 0,
        // so each player has their own counter.
        ann.findViewById(R.id.buyMinus).performClick();
        assertEquals("0", text(ann, R.id.textNumberBuys));
        for (int i = 0; i < 7; i++)
        {
            ann.findViewById(R.id.buyPlus).performClick();
        }
        assertEquals("6", text(ann, R.id.textNumberBuys));
        ann.findViewById(R.id.buyMinus).performClick();
        assertEquals("5", text(ann, R.id.textNumberBuys));
        assertEquals("0", text(players.getChildAt(1), R.id.textNumberBuys));
    }

    @Test
    public void totalAddsThatPlayersScores() throws Exception
    {
        ViewGroup players = players("Ann", "Bob");
        View bob = players.getChildAt(1);

        score(bob, 0).setText("10");
        // A non-numeric entry adds nothing: 10 + 25 gives 35.
        score(bob, 2).setText("x");
        score(bob, 5).setText("25");
        assertEquals("35", text(bob, R.id.textTotal));
        assertEquals("0", text(players.getChildAt(0), R.id.textTotal));
    }

    @Test
    public void playerInfoFragmentShowsItsName() throws Exception
    {
        // The player container's context is the hosting InGameActivity.
        InGameActivity activity = (InGameActivity) players("Ann").getContext();
        PlayerInfoFragment fragment = PlayerInfoFragment.newInstance("Cy");

        // commitNow attaches the fragment at once, so getView is non-null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.layoutPlayers, fragment).commitNow();

        assertEquals("Cy", text(fragment.getView(), R.id.textPlayerName));
    }
}
