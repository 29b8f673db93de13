package net.priretix.bazongascorekeeper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

//Fragment to contain player info: buys and score
public class PlayerInfoFragment extends Fragment
{
    /**
     * Argument key under which newInstance stores the name and onCreate reads it.
     */
    private static final String PLAYER_NAME = "player_name";

    private static String[] ROUND_NAMES = {
            "Two 3's",
            "One 4",
            "Two 4's",
            "One 5",
            "Two 5's",
            "One 6"
    };

    private String playerName;

    /**
     * The name travels in the arguments Bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static PlayerInfoFragment newInstance(String player_name)
    {
        PlayerInfoFragment fragment = new PlayerInfoFragment();

        // attach the player name to the fragment's arguments
        Bundle args = new Bundle();
        args.putString(PLAYER_NAME, player_name);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without arguments, playerName stays null.
        if (getArguments() != null)
        {
            playerName = getArguments().getString(PLAYER_NAME);
        }
    }

    // Show the player name in the textView
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // getView() is the view returned by onCreateView, the same one passed in as view.
        TextView playerNameHeader = getView().findViewById(R.id.textPlayerName);

        playerNameHeader.setText(playerName);
    }

    // Inflate the player info layout.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false: container only supplies layout parameters, and the fragment
        // manager attaches the view.
        return inflater.inflate(R.layout.fragment_player_info, container, false);
    }
}
