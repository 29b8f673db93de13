/*
 * Builds a score sheet from the player names passed in the launching intent. onCreate inflates one
 * panel per name, each with a buy counter and its own minus and plus buttons. onPostCreate then
 * calls addScoreRow once per round name, so each panel gets one numeric box per round. Every edit
 * to a box recomputes that panel's total from all of its boxes. The score rows are added only
 * after onCreate has put every panel into the layout.
 */
package net.priretix.bazongascorekeeper;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

public class InGameActivity extends AppCompatActivity
{
    /**
     * Round labels in play order; the array's length sets how many score rows onPostCreate adds.
     */
    private static String[] ROUND_NAMES = {"Two 3's", "One 4", "Two 4's", "One 5", "Two 5's", "One 6"};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        //Explode playerNames onto the screen.
        setContentView(R.layout.activity_in_game);
        // The names keep the order they were entered in GameSetupActivity, which drops empty boxes
        // before sending.
        List<String> playerNames = getIntent().getStringArrayListExtra
                (GameSetupActivity.LIST_PLAYERS);

        ViewGroup playerList = findViewById(R.id.layoutPlayers);

        // Inflate a player info layout for each player name.
        for (String playerName : playerNames)
        {
            // Inflated without a parent; the panel joins the screen only through addView below.
            View playerInfoLayout = inflater.inflate(R.layout.fragment_player_info, null);

            TextView textPlayerName = playerInfoLayout.findViewById(R.id.textPlayerName);

            textPlayerName.setText(playerName);

            final TextView textNumberBuys = playerInfoLayout.findViewById(R.id.textNumberBuys);

            // Subtract a buy from this player and update the number
            playerInfoLayout.findViewById(R.id.buyMinus).setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // The buy count lives only as the displayed text, so it is parsed from the
                    // TextView on each click.
                    int numBuys = Integer.parseInt(textNumberBuys.getText().toString());

                    // Keeps the count from going below zero.
                    if (numBuys > 0)
                    {
                        numBuys--;
                        textNumberBuys.setText(Integer.toString(numBuys));
                    }
                }
            });

            // Add a buy to this player and update the number
            playerInfoLayout.findViewById(R.id.buyPlus).setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    int numBuys = Integer.parseInt(textNumberBuys.getText().toString());

                    // Caps buys at 6, so pressing plus at 6 leaves it at 6.
                    if (numBuys < 6)
                    {
                        numBuys++;
                        textNumberBuys.setText(Integer.toString(numBuys));
                    }
                }
            });

            playerList.addView(playerInfoLayout);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        // Show all the score textboxes
        for (int i = 0; i < ROUND_NAMES.length; i++)
        {
            // Each call appends one box to every panel, so after six calls each panel holds boxes
            // hinted "Two 3's" through "One 6".
            addScoreRow();
        }
    }

    private void addScoreRow()
    {
        ViewGroup playerList = findViewById(R.id.layoutPlayers);

        // Run through every player in the group.
        for (int i=0; i<playerList.getChildCount(); i++)
        {
            final View child = playerList.getChildAt(i);

            // Find the score layout to add a score detail box to.
            final ViewGroup scoreLayout = child.findViewById(R.id.layoutScore);

            EditText score = new EditText(this);

            // The index is the number of boxes this panel already has: the first call uses 0 ("Two
            // 3's") and the sixth uses 5 ("One 6"). Calls must therefore not exceed
            // ROUND_NAMES.length.
            score.setHint(ROUND_NAMES[scoreLayout.getChildCount()]);

            score.setInputType(InputType.TYPE_CLASS_NUMBER);
            score.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            score.setGravity(Gravity.CENTER_HORIZONTAL);
            score.setHeight(110);

            // If we change the score boxes, compute the total score.
            score.addTextChangedListener(new TextWatcher()
            {
                // Unused
                public void onTextChanged(final CharSequence s, int start, int before, int count) {}

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                public void afterTextChanged(Editable s)
                {
                    // The total is rebuilt from every box in this panel on each edit, not adjusted
                    // by the change, so any box can be edited in any order.
                    int total = 0;

                    // Compute the total score.
                    for(int j=0; j<scoreLayout.getChildCount(); j++)
                    {
                        EditText scoreDetail = (EditText) scoreLayout.getChildAt(j);

                        // A box whose text fails to parse, such as an empty one, adds nothing. For
                        // example, boxes "10", "" and "7" give 17.
                        try
                        {
                            // Make sure string to int conversion works.
                            total += Integer.parseInt(scoreDetail.getText().toString());
                        }
                        catch (Exception e)
                        {
                            continue;
                        }
                    }

                    // Show the new total at the bottom.
                    TextView textTotal = child.findViewById(R.id.textTotal);
                    // child is the panel captured for this box, so only that player's total
                    // changes.
                    textTotal.setText(Integer.toString(total));
                }
            });

            scoreLayout.addView(score);
        }
    }
}
