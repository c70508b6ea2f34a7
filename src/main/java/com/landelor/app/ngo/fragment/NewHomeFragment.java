/*
 * Builds a home screen with an image slider that advances itself every two seconds, two donate
 * buttons that send the same checkout address out as an ACTION_VIEW intent, a VideoView with a
 * media controller, and two ExoPlayer views that each stream one remote MP4. onCreateView wires
 * the views, then init sets up the buttons, the slider and its timer. The players are created in
 * onStart and released across onPause and onStop, and the timer is cancelled in onDestroyView. The
 * slider position lives in static fields that the timer's Runnable and the page listener both read
 * and write on the main thread.
 */
package com.landelor.app.ngo.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import com.landelor.app.ngo.R;
import com.landelor.app.ngo.adapter.SlidingImageAdapter;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NewHomeFragment extends Fragment {

    /**
     * Index of the next page the timer will show. It is static, so it keeps its value across
     * fragment instances and new views, and init does not reset it.
     */
    private static int currentPage = 0;
    /**
     * Set to IMAGES.length in init; Update wraps currentPage back to 0 when it reaches this count.
     */
    private static int NUM_PAGES = 0;
    /**
     * Slide drawables in display order; init copies them in this order into the list handed to the
     * adapter.
     */
    private static final Integer[] IMAGES= {R.drawable.sliderone,R.drawable.ic_slider2,R.drawable.ic_slider1};
    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();
    CirclePageIndicator CIindicator;
    Button btnDonateNow,btndonateSlider;
    ViewPager vpHomeSlider;
    SimpleExoPlayerView simpleExoPlayerView;
    SimpleExoPlayerView exoplayer2;
    /**
     * Built in onStart and set to null once released, so a null value means there is no live
     * player.
     */
    SimpleExoPlayer player,player1;
    VideoView videoView;
    VideoView video_view2;
    /**
     * Created anew in init for each view and cancelled in onDestroyView.
     */
    Timer swipeTimer;



    public NewHomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_new_home, container, false);
        CIindicator=view.findViewById(R.id.CIindicator);
        vpHomeSlider=view.findViewById(R.id.vpHomeSlider);
        btnDonateNow=view.findViewById(R.id.btnDonateNow);
        btndonateSlider=view.findViewById(R.id.btndonateSlider);
        simpleExoPlayerView = view.findViewById(R.id.exoplayer);
        exoplayer2=view.findViewById(R.id.exoplayer2);


        // The controller is anchored to the VideoView so its playback controls appear over that
        // view.
        MediaController mc = new MediaController(getActivity());
        videoView=view.findViewById(R.id.video_view);
        mc.setAnchorView(videoView);

        Uri u = Uri.parse("http://video-host.example/videoplayback.mp4");

        videoView.setMediaController(mc);
        videoView.setVideoURI(u);
        videoView.requestFocus();

        init();

        return view;
    }

    /**
     * Builds player1 for the exoplayer2 view: a bandwidth meter feeds an adaptive track selector,
     * a default data source carries the app's user agent, and an extractor source reads the MP4
     * address. prepare then starts loading it.
     */
    private void initializePlayer1() {
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player1 = ExoPlayerFactory.newSimpleInstance(getActivity(), trackSelector);
        exoplayer2.setPlayer(player1);

        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(getActivity(), Util.getUserAgent(getActivity(), "CloudinaryExoplayer"));
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        Uri videoUri = Uri.parse("http://video-host.example/videoplayback.mp4");

        // The two nulls mean no event handler or listener is attached to this source.
        MediaSource videoSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);

        player1.prepare(videoSource);

    }

    private void init() {
        btnDonateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons fire this same intent, so the system chooses which activity shows
                // the checkout page.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://secure.squarespace.com/checkout/donate?donatePageId=DONATE_PAGE_ID"));
                startActivity(intent);
            }
        });

        btndonateSlider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://secure.squarespace.com/checkout/donate?donatePageId=DONATE_PAGE_ID"));
                startActivity(intent);
            }
        });

        // Copies IMAGES in order into the list the adapter reads, once per view.
        ImagesArray.clear();
        for(int i=0;i<IMAGES.length;i++)
            ImagesArray.add(IMAGES[i]);



        // The adapter gets the list that was just filled, and the pager pages through it.
        vpHomeSlider.setAdapter(new SlidingImageAdapter(getActivity(),ImagesArray));



        CIindicator.setViewPager(vpHomeSlider);

        final float density = getResources().getDisplayMetrics().density;
        // Scales 5 dp to pixels; at a density of 2.0 the dot radius is 10 px.
        CIindicator.setRadius(5 * density);

        NUM_PAGES =IMAGES.length;

        // Auto start of viewpager
        final Handler handler = new Handler();
        // Worked case with 3 pages: successive ticks show pages 0, 1 and 2. When currentPage
        // reaches 3 it is reset, so the fourth tick shows page 0 again. The post-increment passes
        // the old value to setCurrentItem and then advances the index.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                vpHomeSlider.setCurrentItem(currentPage++, true);
            }
        };
        // The timer thread may not touch views, so each tick posts Update to the Handler. That
        // Handler was created on the main thread in onCreateView. The first tick comes after 2000
        // ms, then every 2000 ms, until the view is destroyed.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 2000, 2000);

        // Pager listener over indicator
        CIindicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // After a swipe to the last page (position 2 of 3), currentPage becomes 3, and the
            // next Update wraps it to 0.
            @Override
            public void onPageSelected(int position) {
                // Keeps the auto-advance in step with manual swipes. The next tick moves on to
                // the page after this one.
                currentPage = position + 1;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });

    }

    /**
     * Both players are built again on every start, because onPause and onStop release and null them.
     */
    @Override
    public void onStart() {
        super.onStart();
        initializePlayer();
        initializePlayer1();

    }

    /**
     * Built the same way as initializePlayer1, but for simpleExoPlayerView and the intro video
     * address; onStart calls it first.
     */
    private void initializePlayer() {
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(getActivity(), trackSelector);
        simpleExoPlayerView.setPlayer(player);

        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(getActivity(), Util.getUserAgent(getActivity(), "CloudinaryExoplayer"));
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        Uri videoUri = Uri.parse("https://ngo-site.example/wp-content/uploads/2018/08/intro-video.mp4?_=2");

        MediaSource videoSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);

        player.prepare(videoSource);

    }

    /**
     * Releases one player per pause: player if it is set, otherwise player1. In a normal pause
     * followed by a stop, player is released here and player1 in onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.release();
            player = null;
        }else {
            player1.release();
            player1 = null;
        }
    }

    /**
     * Releases player1 if onPause has not, so that no start leaves an old player behind.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (player1 != null) {
            player1.stop();
            player1.release();
            player1 = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further ticks, so Update is not posted against a pager whose view is gone. init
        // makes a new timer when the view is created again.
        swipeTimer.cancel();
    }

}
