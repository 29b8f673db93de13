package net.priretix.bazongascorekeeper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;

public class GameSetupActivity extends AppCompatActivity
{
    /**
     * Extra key under which startGame passes the player names; InGameActivity reads the list with
     * the same key.
     */
    public final static String LIST_PLAYERS = "net.priretix.bazongascorekeeper.LIST_PLAYERS";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_setup);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        // Add an empty editText for the player input.
        addPlayerBox(findViewById(R.id.layoutPlayers));
    }

    /**
     * Appends one name box to the layout. Typing into a box appends a further box, and clearing a
     * box removes it, so an empty box stays available at the end.
     */
    public void addPlayerBox(final ViewGroup layout)
    {
        final EditText playerNameBox = new EditText(this);
        playerNameBox.setHint("Enter Player Name");

        // Capitalize the first letter of each word of a name.
        playerNameBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        playerNameBox.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {
                // Check if playerNameBox is empty and remove if it is
                String playerName = s.toString();
                // The child-count check keeps at least one box on screen, even when it is empty.
                if (playerName.equals("") && (layout.getChildCount() > 1))
                {
                    // Determine the EditText we'll need to refocus
                    int playerNameIndex = layout.indexOfChild(playerNameBox);

                    // The index is read before removal, so after this the same index points to the
                    // box that followed the removed one.
                    layout.removeView(playerNameBox);
                    layout.getChildAt(playerNameIndex).requestFocus();
                }
            }

            // Unused
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            // Fires when text goes into a box that was empty, such as the first letter typed.
            public void onTextChanged(final CharSequence s, int start, int before, int count)
            {
                // When text is first inserted into an empty box, addPlayerBox() again.
                if (before == 0 && start == 0 && count > 0 && count == s.length())
                {
                    addPlayerBox(layout);
                }
            }
        });

        layout.addView(playerNameBox);
    }

    public void startGame(View view)
    {
        Intent startIntent = new Intent(this, InGameActivity.class);

        ViewGroup playerList = findViewById(R.id.layoutPlayers);

        ArrayList<String> playerNames = new ArrayList<String>();

        // If no players, make them put one in.
        if (playerList.getChildCount() == 1)
        {
            // With a single child, it is the only box; if it is empty there is nothing to send.
            EditText playerBox = (EditText) playerList.getChildAt(0);
            if(playerBox.getText().toString().equals(""))
            {
                // Create and display a dialog telling the user to enter at least one player
                AlertDialog emptyPlayerMessage = new AlertDialog.Builder(this).create();
                emptyPlayerMessage.setTitle("No Players Found!");

                emptyPlayerMessage.setMessage("Please enter at least 1 player.");

                emptyPlayerMessage.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });

                emptyPlayerMessage.show();
                return;
            }
        }

        // Empty boxes, including the trailing one, are skipped. Names keep their on-screen order,
        // and duplicates are kept.
        for (int i = 0; i < playerList.getChildCount(); i++)
        {
            EditText playerNameBox = (EditText) playerList.getChildAt(i);

            String player_name = playerNameBox.getText().toString();

            // Only add non-empty playerNames
            if (!player_name.equals(""))
            {
                playerNames.add(player_name);
            }
        }

        startIntent.putStringArrayListExtra(LIST_PLAYERS, playerNames);

        startActivity(startIntent); // and.. GO!
    }
}
