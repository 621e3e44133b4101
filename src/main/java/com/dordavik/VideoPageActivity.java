/*
 * Plays a full-screen video and, when it completes, switches to the home activity. The prepared
 * listener hides the placeholder and starts playback only on the first run. onStop pauses
 * playback, saves the position and clears isfirst, so a later onResume seeks back and resumes.
 * goNext sets a stored preference, opens Home40Activity on page 7 and finishes this screen.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;

public class VideoPageActivity extends BaseActivity {
    /** UI对象 **/
    RelativeLayout guideBody;
    /**
     * True until the first onStop. It tells a first play, started by onPrepared, apart from a
     * return, which onResume handles.
     */
    private boolean isfirst = true;

    /** 视频播放位置 */
    private int position;
    private View placeholder;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = false;
        mHasNavigateBar = false;
        mShowBody = true;
        isShowLoadingPage = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume nothing happens here, because playback waits for onPrepared.
        if (!isfirst) {
            if (videoView != null) {
                videoView.seekTo(position);
                videoView.start();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null) {
            videoView.pause();
            position = videoView.getCurrentPosition();
            isfirst = false;
        }
    }

    @Override
    protected void requestNetData() {

    }

    @Override
    protected View createLinearBody() {
        guideBody = (RelativeLayout) getLayoutInflater()
                .inflate(R.layout.videopage_body, null);
        videoView = (VideoView) guideBody.findViewById(R.id.videoView);
        placeholder = guideBody.findViewById(R.id.placeholder);
        return guideBody;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // initDatas attaches listeners to videoView, so videoView must already be bound by
        // createLinearBody at this point.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initDatas();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
        super.process(savedInstanceState);
    }

    private void initDatas() {

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // The placeholder covers the view until the media is ready. Once the first run has
                // stopped, starting is left to onResume.
                placeholder.setVisibility(View.GONE);
                if (isfirst) {
                    videoView.start();
                }
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                goNext();
            }
        });
    }

    private VideoView videoView;

    @Override
    public void inflateContentViews(Object result) {

    }

    public void goNext() {
        SharedPreferencesTools sharedPreferences = SharedPreferencesTools.getInstance(this);
        // Sets "nofirststart" to true before leaving.
        sharedPreferences.putBoolean("nofirststart", true);

        Intent it = new Intent(this, Home40Activity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        SingletonRecord sr = SingletonRecord.getInstance();
        // Page 7 is passed twice: as the string "7" in the shared record map and as an int extra.
        sr.getRecordMap().put("CURRENTPAGE", "7");
        it.putExtra("currentpage", 7);
        startActivity(it);
        finish();
    }
}
