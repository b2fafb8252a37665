/*
 * Builds the home screen: the coin label, a two-column grid of tiles, sound ids, and the app-wide
 * ads and backend URLs that are loaded at start. A tile click either pushes a screen into the
 * container with a back-stack entry or runs an action directly. A back-stack listener swaps which
 * of grid and container is visible, so pushing and popping screens is enough to move between them.
 * Constant.SetUrls runs first in onCreate so the URL list is filled before any screen can use it.
 */
package com.brilerel.cashtospin.activity;

import android.graphics.Color;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilerel.cashtospin.Fragment.FragMission;
import com.brilerel.cashtospin.Fragment.FragNetwork;
import com.brilerel.cashtospin.Fragment.FragSpin;
import com.brilerel.cashtospin.R;
import com.brilerel.cashtospin.other.Constant;
import com.brilerel.cashtospin.other.DataManager;
import com.brilerel.cashtospin.other.Native_Banner;

/**
 * The home screen: one tile per entry of Constant.titles and the coin balance; the screens open
 * over the tiles, and Back returns to them.
 */
public class MainActivity extends FragmentActivity {

    /** True while this activity is in front. */
    public static boolean active;
    /**
     * Ids returned by SoundPool.load; these are the values to pass to playSound.
     */
    public int sclick, sspin, swin;
    SoundPool soundPool;
    DataManager manager;
    TextView coin;
    RecyclerView home;
    View container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Constant.SetUrls();
        Constant.setDialog(this);
        manager = new DataManager(this);
        // At most three sounds play at the same time.
        soundPool = new SoundPool.Builder().setMaxStreams(3).build();
        sclick = soundPool.load(this, R.raw.click, 1);
        sspin = soundPool.load(this, R.raw.spin, 1);
        swin = soundPool.load(this, R.raw.win, 1);
        // Starts loading the interstitial and native banner that Native_Banner keeps in static
        // fields for all screens.
        Native_Banner.loadAds(this);

        coin = findViewById(R.id.coin);
        container = findViewById(R.id.container);
        home = findViewById(R.id.home_recycle);
        home.setLayoutManager(new GridLayoutManager(this, 2));
        home.setAdapter(new HomeAdapter());
        // This listener is the only place that swaps the tiles and the container. With no entries
        // the tiles show; with any entry the pushed screen shows.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                boolean atHome = getSupportFragmentManager().getBackStackEntryCount() == 0;
                home.setVisibility(atHome ? View.VISIBLE : View.GONE);
                container.setVisibility(atHome ? View.GONE : View.VISIBLE);
            }
        });
        setcoin();
        Constant.requestStoragePermission(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
    }

    public void playSound(int sound) {
        // Full volume on both channels, priority 1, no loop, normal playback rate.
        soundPool.play(sound, 1, 1, 1, 0, 1);
    }

    public void setcoin() {
        // Reads the stored balance on each call, so it must be called again after the stored coins
        // change.
        coin.setText("Coins: " + manager.getcoins());
    }

    /**
     * Replaces the current screen and records the transaction, so Back pops it, the entry count
     * returns to 0 and the listener shows the tiles again.
     */
    void open(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, tag)
                .addToBackStack(null)
                .commit();
    }

    public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(MainActivity.this).inflate(R.layout.home_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, final int position) {
            // The icons, titles and colors arrays are read at the same position, and getItemCount
            // uses the titles length, so the other two arrays need at least as many entries.
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            holder.icon.setImageResource(Constant.icons[position]);
            holder.title.setText(Constant.titles[position]);
            holder.itemView.setBackgroundColor(Color.parseColor(Constant.colors[position]));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tiles whose screens are not part of this program do nothing
                    switch (Constant.titles[position]) {
                        // Tiles are matched by their title text, so renaming a title in Constant
                        // disconnects its tile from its screen.
                        case "Cash To Spin":
                            open(new FragSpin(), "spin");
                            break;
                        case "Today Task":
                            FragMission mission = new FragMission();
                            Bundle args = new Bundle();
                            // The mission screen receives the stored interstitial unit id under
                            // the key "adid".
                            args.putString("adid", manager.getinterad());
                            mission.setArguments(args);
                            open(mission, "mission");
                            break;
                        case "My Network":
                            open(new FragNetwork(), "network");
                            break;
                        case "Rate Us":
                            Constant.rateus(MainActivity.this);
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return Constant.titles.length;
        }

        public class Holder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title;

            public Holder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.home_icon);
                title = itemView.findViewById(R.id.home_title);
            }
        }
    }
}
