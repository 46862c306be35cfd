/*
 * Shows one native express ad inside a FrameLayout that is laid over the activity's content, and
 * reports results to script. initAd builds the ad parameters and the container, then starts a
 * first load. The listener attaches each ready view, shows it only if a show was requested, and
 * answers a pending show request with nativeLoadEnd "1" or "0". showNativeExpress bumps a
 * persisted show counter: when the new count is a multiple of 4 it drops the cached view and loads
 * again, otherwise it reuses the cached view. A close hides the ad, tells script and schedules a
 * reload check.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeAd {
    /**
     * Created in initView and attached to the activity on the first onAdReady; removeAd,
     * checkAdShow and showNativeExpress use it without a null check, so initAd must run first.
     */
    private FrameLayout adContainer = null;
    private UnifiedVivoNativeExpressAd nativeExpressAd;
    private VivoNativeExpressView nativeExpressView;
    private Activity activity = null;
    private AdParams adParams = null;
    private String nativeId = "";
    private boolean isPlaying = false;
    /**
     * Whether script currently wants the ad visible; onAdReady makes the container visible only
     * when this is true, so a load that finishes after a hide stays hidden.
     */
    private boolean isShow = false;
    private int nativeType = 1;
    private int nativeWidth = 300;
    private int nativeHeight = 230;
    private int cocosWidth = 720;
    /**
     * True while a show request waits for a load outcome; it is cleared before nativeLoadEnd is
     * sent, so each request gets one answer.
     */
    private boolean isNeedLoad = false;
    /**
     * The order matters: the params need nativeId, and the container must exist before loadAd
     * because the listener adds views to it.
     */
    public void initAd(Activity _activity, String _id, int _w, int _h, int _type) {
        nativeId = _id;
        activity = _activity;
        nativeType = _type;
        initAdParams();
        initView();
        loadAd();
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        Log.i("======", "======加载原生广告===nativeType==" + nativeType);
        // Frees the previously attached view before a new ad object replaces it; the field keeps
        // pointing at that view until the next onAdReady.
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
        }
        nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, adParams, expressListener);
        nativeExpressAd.loadAd();
    }

    private void initView() {
        adContainer = new FrameLayout(activity);
    }

    private void initAdParams() {

        AdParams.Builder builder = new AdParams.Builder(nativeId);
        builder.setVideoPolicy(2);
        // Size is applied only when positive; with the defaults, 300 by 230 is always set.
        if (nativeWidth > 0) {
            builder.setNativeExpressWidth(nativeWidth);
        }

        if (nativeHeight > 0) {
            builder.setNativeExpressHegiht(nativeHeight);
        }
        adParams = builder.build();
    }

    private UnifiedVivoNativeExpressAdListener expressListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView adView) {
            Log.i("======", "======原生广告准备完成................");
            // The container is added to the activity only once; later ready events reuse it.
            if(adContainer.getParent() == null) {
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Types 1 and 2 are centred; any other type, for example 3, sits at the bottom,
                // centred horizontally.
                flp.gravity = nativeType == 1 || nativeType == 2 ? Gravity.CENTER : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                activity.addContentView(adContainer, flp);
            }

            // Clears the old view and hides the container before the new view goes in, so the
            // container holds at most one ad view and becomes visible again only through isShow.
            removeAd();
            if (adView != null) {
                nativeExpressView = adView;
                nativeExpressView.setMediaListener(mediaListener);
                adContainer.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if(isShow)
                    adContainer.setVisibility(View.VISIBLE);
            }
            // Loads started without a waiting show, such as the one from initAd or the reload
            // after a close, do not notify script.
            if (isNeedLoad) {
                isNeedLoad = false;
                nativeLoadEnd("1");
                return;
            }
        }

        @Override
        public void onAdClose(VivoNativeExpressView adView) {
            Log.i("======", "=======原生关闭===nativeType===" + nativeType);
            // isShow is cleared first so that an onAdReady arriving later keeps the ad hidden.
            isShow = false;
            closeNative();
            removeAd();
            // Reloads after 30000 ms, but only if the container is still empty and hidden then.
            // The timer is cancelled after its one task, so its thread ends.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    checkAdShow();
                    timer.cancel();
                }
            }, 30000);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.i("======", "=====nativeType===" + nativeType + "==原生错误==" + vivoAdError.toString());
            removeAd();
            // A failure reaches script as "0" only when a show request is waiting.
            if (isNeedLoad) {
                isNeedLoad = false;
                nativeLoadEnd("0");
                return;
            }
        }

        @Override
        public void onAdShow(VivoNativeExpressView adView) {
            Log.i("======", "=======原生显示===nativeType===" + nativeType);
        }

        @Override
        public void onAdClick(VivoNativeExpressView adView) {
            Log.i("======", "=======原生被点击====");
        }
    };

    /**
     * Uses INVISIBLE rather than GONE; checkAdShow reloads only when it sees exactly INVISIBLE
     * with no children.
     */
    private void removeAd() {
        Log.i("==========", "===移除原生广告==nativeType==" + nativeType);
        adContainer.removeAllViews();
        adContainer.setVisibility(View.INVISIBLE);
    }

    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.i("======", "=======原生Start===nativeType===" + nativeType);
        }

        @Override
        public void onVideoPause() {
            Log.i("======", "======原生Pause===nativeType===" + nativeType);
            isPlaying = false;
        }

        @Override
        public void onVideoPlay() {
            Log.i("======", "======原生Playe===nativeType===" + nativeType);
            isPlaying = true;
        }

        @Override
        public void onVideoError(VivoAdError error) {
            Log.i("======", "=====nativeType===" + nativeType + "==原生error==" + error.toString() + "==code==" + error.getCode());
        }

        @Override
        public void onVideoCompletion() {

        }

        @Override
        public void onVideoCached() {
            Log.i("======", "=======原生Cached===nativeType===" + nativeType);
        }
    };

    private void checkAdShow() {
        // Runs on the Timer thread, so loadAd is posted to the UI thread; the reload is skipped if
        // script has shown the ad again or a view has arrived during the wait.
        if (adContainer.getVisibility() == View.INVISIBLE && adContainer.getChildCount() == 0) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    loadAd();
                }
            });
        }
    }

    /**
     * 隐藏广告
     */
    public void hideNativeExpress() {
        Log.i("==========", "===隐藏原生广告==nativeType==" + nativeType);

        // The flag changes at once on the calling thread, while the visibility change waits for
        // the UI thread.
        isShow = false;
        if (adContainer != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    adContainer.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * 显示广告
     */
    public void showNativeExpress() {
        Log.i("==========", "===显示原生广告==nativeType==" + nativeType);
        isShow = true;
        // Set before the posted runnable, so the answer comes either from the cached path below or
        // from the listener after loadAd.
        isNeedLoad = true;
        upShowNativeValue();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The counter has already been incremented: a stored 3 becomes 4, 4 % 4 is 0, so
                // the view is dropped and a fresh load starts; a stored 4 becomes 5, and a cached
                // view is reused if present.
                if (checkIsUpNative()) {
                    Log.i("==========", "===到了4次开始刷新原生数据====");
                    removeAd();
                } else {
                    // A cached view answers "1" straight away without any load.
                    if (adContainer.getChildCount() > 0) {
                        adContainer.setVisibility(View.VISIBLE);
                        isNeedLoad = false;
                        nativeLoadEnd("1");
                        Log.i("==========", "===没到4的倍数不刷新原生数据===有缓存直接显示=");
                        return;
                    } else {
                        Log.i("==========", "===没到4的倍数不刷新原生数据===没缓存开始加载=");
                    }
                }
                loadAd();
            }
        });


    }

    private void closeNative() {
        Log.i("==========", "==closeNative===关闭原生====");
        // The Handler posts to the calling thread's Looper; after 200 ms the script call is handed
        // to the GL thread, where evalString runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("wVivoNativePlatform.closeNativeBack();");
                    }
                });
            }
        }, 200);
    }

    //原生加载结果
    private void nativeLoadEnd(final String result) {
        Log.i("==========", "===原生加载结果==nativeLoadEnd==" + result);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // result is "1" or "0" as passed in, inserted as a quoted string argument.
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("wVivoNativePlatform.nativeLoadBack(\"%s\");", result));
                    }
                });
            }
        }, 200);
    }

    private void upShowNativeValue() {
        int values = getShowNativeValue();
        values += 1;
        // commit writes synchronously, and the count persists across launches in the "user_info"
        // preferences.
        activity.getSharedPreferences("user_info", Activity.MODE_PRIVATE).edit().putInt("NativeValue", values).commit();
        Log.i("==========", "===更新原生刷新次数==values==" + values);
    }

    private int getShowNativeValue() {
        SharedPreferences preferences = activity.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        // Defaults to 0 when no show has been counted, so the first show stores 1 and reuses any
        // cached view.
        return preferences.getInt("NativeValue", 0);
    }

    // every 4th show refreshes the native ad data
    private boolean checkIsUpNative() {
        return getShowNativeValue() % 4 == 0;
    }
}
