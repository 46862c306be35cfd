/*
 * Wraps the SDK's rewarded video for script. initAd builds the parameters from Constants.VIDEO_ID
 * and starts a load; _isLoading keeps at most one load in flight, and each close reports to script
 * and starts the next load. showVideo plays only when the media is cached; otherwise it starts a
 * load and reports a failure straight away through videoEnd. _isRewarded is reset by showVideo and
 * by each load that actually starts, set by onRewardVerify, and read by videoEnd to pick
 * onVideoClose or onVideoFail.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Keeps one rewarded video preloaded. hasCache is set only once the media is cached, and every
 * close, shown or not, is reported to script through videoEnd.
 */
public class VideoAd {

    private Activity activity = null;
    private AdParams adParams;
    private UnifiedVivoRewardVideoAd mRewardVideoAd;
    /**
     * Load guard, cleared on ready, load failure, video error, close, and when a show starts.
     */
    private boolean _isLoading = false;
    private boolean _isRewarded = false;
    private boolean hasCache = false;

    public void initAd(Activity _activity) {
        activity = _activity;
        adParams = new AdParams.Builder(Constants.VIDEO_ID).build();
        loadAd();
    }

    /**
     * Returns true whatever hasCache or _isLoading hold; whether a video actually plays is decided
     * in showVideo.
     */
    public boolean hasVideo() {
        return true;
    }

    private void loadAd() {
        // A second call while a load is in flight only logs, so showVideo without a cache during a
        // load starts nothing new.
        if (!_isLoading) {
            Log.d("===========", "===开始====加载视频======");
            _isLoading = true;
            _isRewarded = false;
            // Both listeners are attached before loadAd, so the cached and reward callbacks reach
            // this instance.
            mRewardVideoAd = new UnifiedVivoRewardVideoAd(activity, adParams, rewardVideoAdListener);
            mRewardVideoAd.setMediaListener(mediaListener);
            mRewardVideoAd.loadAd();
        } else {
            Log.d("===========", "=======视频正在加载中======");
        }
    }


    private UnifiedVivoRewardVideoAdListener rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            _isLoading = false;
            Log.d("===========", "=======视频加载错误============" + vivoAdError.toString());
        }

        @Override
        public void onAdReady() {
            _isLoading = false;
            Log.d("===========", "=======视频加载完成============");
        }

        @Override
        public void onAdShow() {
            Log.d("===========", "=======视频展示成功============");
        }

        @Override
        public void onAdClick() {
            Log.d("===========", "=======视频被点击============");
        }

        @Override
        public void onAdClose() {
            Log.d("===========", "=======视频被关闭============");
            // Flags are cleared before loadAd so the guard lets the next load start; videoEnd
            // reads _isRewarded before loadAd resets it.
            _isLoading = false;
            hasCache = false;
            videoEnd();
            loadAd();
        }

        @Override
        public void onRewardVerify() {
            Log.d("===========", "=======视频播放完成可以发放奖励============");
            _isRewarded = true;
        }
    };


    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.d("===========", "=======视频=====Start=======");
        }

        @Override
        public void onVideoPause() {
            Log.d("===========", "=======视频=====Pause=======");
        }

        @Override
        public void onVideoPlay() {
            Log.d("===========", "=======视频=====play=======");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.d("===========", "=======视频=====error=======" + vivoAdError.toString());
            // A video error clears the load guard so the next showVideo can start a new load;
            // hasCache is left unchanged.
            _isLoading = false;
        }

        @Override
        public void onVideoCompletion() {
            Log.d("===========", "=======视频=====播放完成======");
        }

        @Override
        public void onVideoCached() {
            Log.d("===========", "=======视频缓存======");
            hasCache = true;
            onVideoAdLoaded();
        }
    };


    private void onVideoAdLoaded() {

        Log.i("==========", "==onVideoAdLoaded===视频广告加载成功====");

    }

    private void videoEnd() {
        // Captured now because loadAd, which can run right after this call, resets the field
        // before the delayed runnable executes.
        final boolean rewarded = _isRewarded;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (rewarded) {
                            // rewarded is always true on this branch, so script receives the
                            // string "true".
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("wVivoNativePlatform.onVideoClose(\"%s\");", rewarded));
                        } else {
                            Cocos2dxJavascriptJavaBridge.evalString("wVivoNativePlatform.onVideoFail();");
                        }
                    }
                });
            }
        }, 200);
    }


    public void showVideo() {
        // Requires cached media, not merely onAdReady, before playing.
        if (mRewardVideoAd != null && hasCache) {
            Log.d("===========", "=======有视频缓存直接播放======");
            hasCache = false;
            _isRewarded = false;
            // Clears the guard so the reload that onAdClose starts is not blocked.
            _isLoading = false;
            mRewardVideoAd.showAd(activity);
        } else {
            Log.d("===========", "=======没有视频缓存加载视频======");
            // Reset first so that videoEnd captures false and script gets onVideoFail.
            _isRewarded = false;
            loadAd();
            videoEnd();
        }
    }


}
