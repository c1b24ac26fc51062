/*
 * Connects a Cocos2d-x game running in native code to Android services: Admob and Facebook ads,
 * Google Play Games sign-in, leaderboards, achievements and real-time multiplayer rooms, plus
 * sharing and opening URLs. Requests come in through the static GG_JAVA_INBOX, GG_JAVA_RTMSG and
 * GG_JAVA_RTMSG_TO methods. These turn a command into a GG_CMD_ number and post a Message to
 * InboxMessageHandler, which calls the matching instance method on the activity held in gg_app.
 * Results go back through GG_Bridge and GG_Bridge_RTMSG, which queue runnables on the GL thread
 * that call the native GGCppInbox and GGCppRTMSG. Room state lives in gg_roomId, gg_Participants
 * and gg_MyId; the Play Games room listeners fill it in and the send methods read it. onCreate
 * must run first, because it sets gg_app and builds the API client and ad views that the other
 * paths use.
 */
package com.torvidex.hillracingpvp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.plus.Plus;
import com.pelreria.hillcarracing.AdConfig;
import com.pelreria.hillcarracing.AppLogger;
import com.pelreria.hillcarracing.R;
import com.pelreria.hillcarracing.RewardedVideoManager;
import com.pelreria.hillcarracing.mDex;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;

/**
 * Activity that hosts the GL surface and implements the listener interfaces of both ad SDKs, the
 * Play Games client, invitations, rooms and rewarded video, so this one object receives all their
 * callbacks.
 */
public class GGAndroidBase extends Cocos2dxActivity  implements com.facebook.ads.AdListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnInvitationReceivedListener, RealTimeMessageReceivedListener, RoomStatusUpdateListener, RoomUpdateListener, RewardedVideoManager.RewardCallback {

    /**
     * The live activity, set in onCreate. It is static so the handler and the static bridge
     * methods can reach it. While it is null the handler drops messages, and GG_Bridge and
     * GG_Bridge_RTMSG need it to be set.
     */
    private static GGAndroidBase gg_app = null;
    /**
     * Built in the static initializer with the no-argument Handler constructor, so it is tied to
     * the Looper of the thread that loads this class. Posted commands run there, not on the
     * caller's thread.
     */
    private static Handler gg_handler = new InboxMessageHandler(); // HANDLER
    /**
     * Created in onCreate with the Plus and Games APIs. It is connected in onStart and GG_Sign_In,
     * and disconnected in onStop and GG_Sign_Out. Its connected state is what gg_isSignedIn
     * reports.
     */
    private GoogleApiClient mGoogleApiClient; // API Google

    /**
     * Variant chosen in gg_Invite. It is held until the player picker returns, applied in
     * gg_HandleSelectPlayersResult and then reset to 0. A value of 0 means no variant is set on
     * the room.
     */
    int gg_InviteVariantID=0;    // Parámetro MUL_INVITE para enviar
    /**
     * Set in onConnectedToRoom. gg_broadcastData skips the participant with this id, so a
     * broadcast is not sent back to this player.
     */
    String gg_MyId=null;         // MUL My participant id
    /**
     * Snapshot of the room's participants. It is replaced on room status callbacks through
     * gg_UpdateRoom and read by gg_broadcastData.
     */
    ArrayList <Participant> gg_Participants=null;     // MUL Participants

    /**
     * Holds at most one pending invitation. A newer invitation overwrites it, a matching removal
     * clears it, and accepting with a null id consumes it.
     */
    String gg_incomingInvitationId =null;    // MUL Incoming Invitation ID && Accept Invitation
    /**
     * Non-null while this player is in a room. It gates broadcasts and direct sends, makes
     * onInvitationReceived drop invitations, and decides whether gg_leaveRoom does anything.
     */
    String gg_roomId=null;                            // ID ROOM

    /**
     * Facebook banner, used when the ads type is not admob. GG_HideAdd destroys it, and GG_ShowAdd
     * then builds a replacement.
     */
    private com.facebook.ads.AdView bannerAdView;
    private LinearLayout adContainer;
    /**
     * Admob banner. onCreate creates it whichever ads type is set, so the null checks in onPause,
     * onResume and onDestroy pass in both modes. Only the admob branch attaches and loads it.
     */
    private AdView mAdView = null;

    /**
     * Interstitial ad unit used by AdmobInterstitial.
     */
    public static final String ID = AdConfig.admobInterstitial;

    // Para Sign In
    private static final int RC_SIGN_IN = 9001;
    /**
     * True once a sign-in resolution has been started for a connection failure. While it stays
     * true, a further failure is reported to the game as SIGN_IN_FAILED and is not resolved again.
     */
    private boolean mResolvingConnectionFailure = false;
    /**
     * Set when the player asks to sign in. Only then does onConnectionFailed try to resolve a
     * failure, so the automatic connect in onStart fails without telling the game.
     */
    private boolean mSignInClicked = false;
    /**
     * Rewarded video helper. onCreate loads a video in admob mode, and GG_HideAdd shows it.
     */
    RewardedVideoManager myAdmob = null;
    /**
     * countAdsShow counts GG_ShowAdd calls and countRevAds counts GG_HideAdd calls. Each one
     * triggers an ad when it reaches a fixed value and is then reset to 0; both start at 0 for
     * each activity instance.
     */
    int countAdsShow=0, countRevAds = 0;
    /**
     * The rewarded video callbacks only log; the reward amount is not passed on to the game.
     */
    @Override
    public void onRewardedVideoAdLoaded() {	AppLogger.logError("msg","onRewardedVideoAdLoaded()");	}

    @Override
    public void onRewarded(int amount) { AppLogger.logError("msg","onRewarded :- "+amount); }

    /**
     * Facebook banner listener callbacks. The banner registers this activity as its listener, and
     * all four methods are empty, so banner errors, loads, clicks and impressions cause no action.
     */
    @Override
    public void onError(Ad ad, AdError adError) {}

    @Override
    public void onAdLoaded(Ad ad) {}

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}
    // NATIVE LIB
    static {
        // Loads the native game library when the class is first loaded, before any call to
        // GGCppInbox or GGCppRTMSG.
        System.loadLibrary("cocos2dcpp");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLogger.logError("msg","onCreate");

        super.onCreate(savedInstanceState);
        // Published before the layout and ads are set up, so messages handled after this point
        // find the activity.
        gg_app = this;
        // 1. CREATE APIclient
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES).build();

        // 2. LAYOUT
        AppLogger.logError( "LAYOUT", "");
        // The custom layout holds both the GL surface and the ad container, so mGLSurfaceView is
        // looked up in it rather than created here.
        setContentView(R.layout.main1);

        myAdmob = new RewardedVideoManager(GGAndroidBase.this);
        adContainer = findViewById(R.id.lladView);
        mGLSurfaceView = findViewById(R.id.game_gl_surfaceview);
        // Requests a 5-6-5 red-green-blue surface with no alpha channel, a 16-bit depth buffer and
        // an 8-bit stencil buffer.
        mGLSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        mGLSurfaceView.setKeepScreenOn(true);
        // 3. ADS
        mAdView = new AdView(GGAndroidBase.this);

        // The ad network is chosen by comparing getAdsType with admob in upper case. "AdMob" or
        // "ADMOB" also select Admob, and any other value selects the Facebook path.
        if (mDex.getAdsType().toUpperCase().equals("admob".toUpperCase()))
        {
            MobileAds.initialize(this, AdConfig.admobAppId);
            // Fully transparent, so no background shows around the banner.
            mAdView.setBackgroundColor(Color.TRANSPARENT);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(AdConfig.admobBanner);
            AdRequest.Builder builder = new AdRequest.Builder();
            // Requests made from the emulator are marked as test requests.
            builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
            adContainer.addView(mAdView);
            mAdView.loadAd(builder.build());
            // Preloads a rewarded video with this activity as the callback, so GG_HideAdd can show
            // it later.
            myAdmob.loadRewardedVideo(AdConfig.admobRewardedVideo, this);

        } else {
            // R.bool.is_tablet picks a 90 dp banner on tablets and a 50 dp banner elsewhere.
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            bannerAdView = new com.facebook.ads.AdView(this, AdConfig.facebookBanner, isTablet ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adContainer.addView(bannerAdView);
            bannerAdView.setAdListener(this);
            bannerAdView.loadAd();

        }

    }


    // MANAGE THE INBOX...MESSAGE QUEUE
    static class InboxMessageHandler extends Handler {
        /**
         * Dispatches a posted command to the activity. msg.what is the GG_CMD_ number set by
         * GG_JAVA_INBOX, GG_JAVA_RTMSG or GG_JAVA_RTMSG_TO. A value with no case here, such as -1
         * for an unknown name, does nothing, and so does any message that arrives while gg_app is
         * null.
         */
        @Override
        public void handleMessage(Message msg) {
            AppLogger.logError("msg","C01811");

            if (gg_app !=null) switch (msg.what) {
                case GG_CMD_ALERT: gg_app.gg_alert((String)msg.obj); break;
                case GG_CMD_TOAST: gg_app.GG_Toast((String)msg.obj); break;
                case GG_CMD_SHOW_AD: gg_app.GG_ShowAdd();  break;
                case GG_CMD_HIDE_AD: gg_app.GG_HideAdd();  break;
                case GG_CMD_GOTO_URL: gg_app.GG_Goto_URL((String)msg.obj); break;

                case GG_CMD_SHARE_PIC: gg_app.GG_SharePic((String)msg.obj); break;
                case GG_CMD_SHARE_TEXT: gg_app.GG_ShareText((String)msg.obj); break;

                // Array payloads are read by position in the order GG_JAVA_INBOX packed them:
                // value1 first, then value2 and value3.
                case GG_CMD_SOCIAL: final String[] pa = (String[]) msg.obj; gg_app.GG_Social(pa[0],pa[1]); break;
                case GG_CMD_SIGN_IN: gg_app.GG_Sign_In(); break;
                case GG_CMD_SIGN_OUT: gg_app.GG_Sign_Out(); break;

                case GG_CMD_LEADERS: gg_app.GG_ShowLeaderBoards((String)msg.obj); break;
                case GG_CMD_ARCHIEVES: gg_app.GG_ShowAchievements(); break;

                // Index 0 names the leaderboard string resource, and index 1 holds the score as
                // text.
                case GG_CMD_SUBMIT_SCORE: final String[] pp = (String[]) msg.obj; gg_app.GG_SubmitScore(pp[0],pp[1]); break;
                case GG_CMD_UNLOCK_ARCH: gg_app.GG_UnlockArchievement((String)msg.obj); break;

                // Indices 0 to 2 are the minimum opponents, maximum opponents and variant, all as
                // text that is parsed later.
                case GG_CMD_MUL_REALTIME_QUICKGAME: final String[] p = (String[]) msg.obj; gg_app.gg_StartQuickGame(p[0],p[1],p[2]); break;

                case GG_CMD_MUL_INVITE: final String[] q = (String[]) msg.obj; gg_app.gg_Invite(q[0],q[1],q[2]); break;
                // Passing null makes gg_AcceptInviteToRoom use the invitation stored by
                // onInvitationReceived.
                case GG_CMD_MUL_ACCEPT_INV: gg_app.gg_AcceptInviteToRoom(null); break;
                case GG_CMD_MUL_SEE_INV: gg_app.gg_SeeInvations(); break;
                case GG_CMD_MUL_LEAVE_ROOM: gg_app.gg_leaveRoom(); break;

                case GG_CMD_RTMSG: gg_app.gg_broadcastData((String)msg.obj); break;
                // Payload built by GG_JAVA_RTMSG_TO, with the message first and the participant id
                // second.
                case GG_CMD_RTMSG_TO: final String[] s = (String[]) msg.obj; gg_app.gg_sendTo(s[0],s[1]); break;
            } // if...switch
        }
    }

    // CMD
    static final String[] GG_JAVA_INBOX_CMD = {
            "ALERT",
            "TOAST",

            "SHOW_AD",
            "HIDE_AD",

            "GOTO_URL",

            "SIGN_IN",
            "SIGN_OUT",
            "LEADERS",

            "ARCHIEVES",
            "SUBMIT_SCORE",
            "UNLOCK_ARCH",
            "SOCIAL",

            "CLOUD_SAVE",
            "CLOUD_LOAD",
            "MUL_LEAVE_ROOM",
            "MUL_REALTIME_QUICKGAME",
            "MUL_INVITE",
            "MUL_ACCEPT_INV",
            "MUL_SEE_INVITATIONS",
            "MUL_RTMSG",
            "MUL_RTMSG_TO",
            "SHARE_TEXT",
            "SHARE_PIC"};

//---------------------ENUM---------------------------

    static final int GG_CMD_ALERT = 0;
    /**
     * Each GG_CMD_ value equals the index of its name in GG_JAVA_INBOX_CMD (ALERT is 0, TOAST is
     * 1, and so on up to SHARE_PIC at 22), because GG_JAVA_INBOX uses the array index as the
     * command number. Inserting or reordering an entry in one list without the other sends
     * commands to the wrong case.
     */
    static final int GG_CMD_TOAST = 1;

    static final int GG_CMD_SHOW_AD = 2;
    static final int GG_CMD_HIDE_AD = 3;

    static final int GG_CMD_GOTO_URL = 4;

    static final int GG_CMD_SIGN_IN = 5;
    static final int GG_CMD_SIGN_OUT = 6;
    static final int GG_CMD_LEADERS = 7;
    static final int GG_CMD_ARCHIEVES = 8;

    static final int GG_CMD_SUBMIT_SCORE = 9;
    static final int GG_CMD_UNLOCK_ARCH = 10;

    static final int GG_CMD_SOCIAL = 11;

    static final int GG_CMD_CLOUD_SAVE = 12;
    static final int GG_CMD_CLOUD_LOAD = 13;

    static final int GG_CMD_MUL_LEAVE_ROOM=14;
    static final int GG_CMD_MUL_REALTIME_QUICKGAME = 15;
    static final int GG_CMD_MUL_INVITE = 16;
    static final int GG_CMD_MUL_ACCEPT_INV = 17;
    static final int GG_CMD_MUL_SEE_INV = 18;
    static final int GG_CMD_RTMSG = 19;
    static final int GG_CMD_RTMSG_TO = 20;
    static final int GG_CMD_SHARE_TEXT = 21;
    static final int GG_CMD_SHARE_PIC = 22;


    /**
     * Request codes for screens started with startActivityForResult. GG_RC_UNUSE marks the
     * leaderboard and achievement screens, whose results match no case in onActivityResult and are
     * ignored.
     */
    static final int GG_RC_UNUSE = 10000;
    static final int GG_RC_WAITING_ROOM = 10001;
    static final int GG_RC_SELECT_PLAYERS = 10002;
    static final int GG_RC_INVITATION_INBOX = 10003;

    //---------------------FROM JAVA MSG -> C++---------------------------
    public native static void GGCppInbox(String cmd, String arg1, String arg2);
    /**
     * Implemented in the native library. In this file both are called only from the runnables that
     * GG_Bridge and GG_Bridge_RTMSG queue on the GL thread.
     */
    public native static void GGCppRTMSG(String message, String sender);


    /**
     * Posts a broadcast of m to the room. The send itself happens in gg_broadcastData on the
     * handler's thread.
     */
    public static void GG_JAVA_RTMSG(final String m)
    {
        AppLogger.logError("msg","GG_JAVA_RTMSG");
        final Message msg = new Message();
        msg.what = GG_CMD_RTMSG;
        msg.obj = m;
        gg_handler.sendMessage(msg);
    }

    /**
     * Posts message m for participant p. The two strings are packed in that order, and gg_sendTo
     * receives them as message, then participant id.
     */
    public static void GG_JAVA_RTMSG_TO(final String m, final String p)
    {
        AppLogger.logError("msg","GG_JAVA_RTMSG_TO");
        final Message msg = new Message();
        msg.what = GG_CMD_RTMSG_TO;
        msg.obj = new String[] {m,p};
        gg_handler.sendMessage(msg);
    }

    /**
     * Turns a command name into a Message and posts it. The lookup ignores case and stops at the
     * first match; for example, type "toast" matches index 1, so what becomes GG_CMD_TOAST and obj
     * becomes value1. A name not in the table leaves what at -1 and obj null, and the handler
     * ignores it. value2 and value3 are used only by commands whose case packs an array.
     */
    public static void GG_JAVA_INBOX(final String type, final String value1, final String value2, final String value3)
    {
        AppLogger.logError("msg", "GG_JAVA_INBOX");

        // 1. CONVERT CMD STRING TO INT
        AppLogger.logError("msg","JAVA INBOX: "+type + " - "+ value1 + " - "+value2+" - "+value3);

        // -1 matches no GG_CMD_ constant, so it marks an unknown command.
        int int_msg = -1;
        for (int i=0; i<GG_JAVA_INBOX_CMD.length; i++) {
            if (type.equalsIgnoreCase(GG_JAVA_INBOX_CMD[i])) {
                int_msg = i;
                break;
            }
        }

        // 2. CREATE JAVA MESSAGE
        final Message msg = new Message();
        msg.what = int_msg;

        // Para determinar el comando;

        AppLogger.logError("msg","GG_JAVA_INBOX cmdID:- "+int_msg);

        // 3. Config MSGOBJ.
        switch (int_msg)
        {
            // Single String
            case GG_CMD_ALERT: msg.obj = value1; break;
            case GG_CMD_TOAST: msg.obj = value1; break;
            case GG_CMD_GOTO_URL: msg.obj = value1; break;
            case GG_CMD_LEADERS: msg.obj = value1; break;
            case GG_CMD_UNLOCK_ARCH: msg.obj = value1; break;
            case GG_CMD_CLOUD_LOAD: msg.obj = value1; break;
            case GG_CMD_SHARE_TEXT: msg.obj = value1; break;

            // SHOW_AD carries no payload. Its case only logs, and obj stays null, as it does for
            // each command without a case here.
            case GG_CMD_SHOW_AD:  AppLogger.logError("msg","GG_JAVA_INBOX setNull");break;
            case GG_CMD_SHARE_PIC: msg.obj = value1; break;

            // Dual / Triple String
            case GG_CMD_SOCIAL: msg.obj = new String[] {value1, value2}; break;
            case GG_CMD_SUBMIT_SCORE: msg.obj = new String[] {value1, value2}; break;
            case GG_CMD_CLOUD_SAVE: msg.obj = new String[] {value1, value2, value3}; break;

            // Triple String
            case GG_CMD_MUL_INVITE: msg.obj = new String[] {value1, value2, value3}; break;
            case GG_CMD_MUL_REALTIME_QUICKGAME: msg.obj = new String[] {value1, value2, value3}; break;
        }

        // POST message
        gg_handler.sendMessage(msg);
    }

    /**
     * Opens url with ACTION_VIEW and lets the system pick the app that handles the URI.
     */
    public void GG_Goto_URL(String url) {
        AppLogger.logError("msg", "GG_Goto_URL");

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);

    }

    public void GG_Toast(String message) {
        AppLogger.logError("msg", "GG_Toast");

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called each time the game shows its banner. It shows or rebuilds the banner of the chosen
     * network, and countAdsShow decides when an interstitial also starts.
     */
    @SuppressLint("WrongConstant")
    public  void GG_ShowAdd()
    {
        AppLogger.logError("msg", "GG_ShowAdd");

        if (mDex.getAdsType().toUpperCase().equals("admob".toUpperCase()))
        {
            // In admob mode the first load starts on the 8th call (count 7). The next comes on the
            // 21st call (count 20, reset to 0 and then incremented to 1). After that, loads start
            // at calls 28, 41, 48, 61 and so on, alternately 7 and 13 calls apart.
            if (countAdsShow == 7){
                // Each call replaces the loader that an earlier call started, on one shared
                // scheduler; the new loader runs at once and then every 30 minutes.
                AdmobInterstitial.loadInterstitial(GGAndroidBase.this);
            }
            if (countAdsShow == 20) {
                countAdsShow = 0;
               AdmobInterstitial.loadInterstitial(GGAndroidBase.this);
            }
            countAdsShow++;

            // Only a hidden banner is made visible and resumed, so repeated show calls do not
            // resume it again.
            if (mAdView.getVisibility() != View.VISIBLE) {
                AppLogger.logError("msg","SHOW AD");
                mAdView.setVisibility(View.VISIBLE);
                mAdView.resume();
            }
        }
        else {

            // The interstitial fires on the 9th call (count 8), then every 8 calls after that,
            // because the reset to 0 is followed by the increment below.
            if (countAdsShow == 8) {
                countAdsShow = 0;
                // A full-screen transparent dialog with the progress layout covers the game while
                // the Facebook interstitial loads. It cannot be cancelled, so it is dismissed only
                // by the listener's onError or onAdLoaded.
                final Dialog progressDialog = new Dialog(GGAndroidBase.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(R.layout.design_ads_progress_dialog);
                progressDialog.setCancelable(false);
                if (progressDialog.getWindow() != null) {
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                progressDialog.show();
                final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), AdConfig.facebookInterstitial);
                interstitialAd.loadAd();
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shows the ad, then removes the dialog that covered the wait.
                        interstitialAd.show();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }
            countAdsShow++;

            // GG_HideAdd destroys the banner and sets it to GONE. The next show therefore removes
            // that instance and builds, attaches and loads a new one, using the same size rule as
            // onCreate.
            if (bannerAdView.getVisibility() != View.VISIBLE) {
                AppLogger.logError("msg","SHOW AD");
                adContainer.removeView(bannerAdView);
                boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                bannerAdView = new com.facebook.ads.AdView(this, AdConfig.facebookBanner, isTablet ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adContainer.addView(bannerAdView);
                bannerAdView.setAdListener(this);
                bannerAdView.loadAd();
            }
        }
    }

    /**
     * Hides the banner of the chosen network. In admob mode, countRevAds decides when a rewarded
     * video is shown.
     */
    @SuppressLint("WrongConstant")
    public void GG_HideAdd()
    {
        AppLogger.logError( "msg","GG_HideAdd");

        if (mDex.getAdsType().toUpperCase().equals("admob".toUpperCase()))
        {
            // The video shows on the 15th call (count 14). The reset to 0 is followed by the
            // increment below, so later videos come every 14 calls, at calls 29, 43 and so on.
            if(countRevAds == 14) {

                countRevAds = 0 ;
                if (mAdView != null){
                    mAdView.destroy();
                }

                myAdmob.showRewardedVideo();
            }
            countRevAds++;
            if (mAdView.getVisibility() != View.GONE) {
                AppLogger.logError("msg","HIDE_AD");
                mAdView.pause();
                mAdView.setVisibility(View.GONE);
            }
        }
        else {

            // The Facebook banner is destroyed rather than paused; GG_ShowAdd replaces it with a
            // new view on the next show.
            if (bannerAdView.getVisibility() != View.GONE) {
                AppLogger.logError("msg","HIDE_AD");
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Connects only when not already connected. mSignInClicked lets onConnectionFailed start a
     * resolution if this connect fails. Success arrives in onConnected.
     */
    public void GG_Sign_In(){
        AppLogger.logError("msg", "GG_Sign_In");

         // check Inicie sesión
        if (!gg_isSignedIn()){
            AppLogger.logError( "msg", "SignIn/Connect");
            mSignInClicked = true;
            mGoogleApiClient.connect();
        }
    }

    /**
     * Signs out of Games, disconnects and tells the game SIGNED_OUT. Clearing mSignInClicked stops
     * a later failure from starting a resolution.
     */
    public void GG_Sign_Out(){

        AppLogger.logError("msg", "GG_Sign_Out");

        if (gg_isSignedIn()){
            AppLogger.logError( "msg","SignOut");
            mSignInClicked=false;
            Games.signOut(mGoogleApiClient);
            mGoogleApiClient.disconnect();
            
            GG_Bridge("SIGNED_OUT");

        }else AppLogger.logError("msg","Already SignedOut");

    }


    //---------------------Social---------------------------

    public void GG_Social(String social,String id)
    {
    }


    /**
     * Offers message as plain text to apps that accept ACTION_SEND, through a chooser. Any
     * exception is printed, and the game gets no notice.
     */
    public void GG_ShareText(String message)
    {
        AppLogger.logError("msg", "GG_ShareText");

        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, "Share using"));
        }
        catch (Exception e) {
            System.out.println(e.toString());
        }

    }
    /**
     * Shares an image that the game wrote to its Cocos2d-x writable directory. The file is decoded
     * and re-encoded as PNG; PNG ignores the quality value of 100. The result is written under the
     * same name to the public DCIM directory, replacing any file already there, and shared as a
     * file URI. A missing file makes decodeFile return null, so compress throws and, like any
     * failure here, ends in the catch, which only prints.
     */
    public void GG_SharePic(String fileName)
    {
        AppLogger.logError("msg", "GG_SharePic");

        try {

            Bitmap bitmap = BitmapFactory.decodeFile(Cocos2dxHelper.getCocos2dxWritablePath()+"/"+fileName);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + fileName;

            File file = new File(path);
            if(file.exists())
                file.delete();
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            // The inner finally closes the stream even when write fails; the exception still
            // reaches the outer catch.
            try {
                fo.write(stream.toByteArray());
            } finally {
                fo.close();
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            Uri uri = Uri.parse("file://" + path);

            shareIntent.setType("image/*");

            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Share using"));
        }

        catch (Exception e) {
            System.out.println(e.toString());
        }

    }

    //---------------------Google Services ---------------------------


    // 1.2 Android code: Get resource id
    public int GG_GetResourceID(String valueID, String typeID) {

        // Looks up a resource of type typeID by name in this app's package. getIdentifier returns
        // 0 when no such resource exists.
        AppLogger.logError( "msg", "GG_GetResourceID");

        return getResources().getIdentifier(valueID, typeID, getPackageName());
    }

    /**
     * Resolves a string resource by name; this turns the game's leaderboard and achievement names
     * into Play Games ids. A name with no resource gives id 0, and getString(0) throws
     * Resources.NotFoundException.
     */
    public String GG_getStringValue(String valueID) {

        AppLogger.logError( "msg","GG_getStringValue");

        // 1. Encontrar R
        int no = GG_GetResourceID(valueID, "string");

        // 2. R-value to string
        return getString(no);
    }

    // 2.1 Android code: Muestre tabla de clasificación
    public void GG_ShowLeaderBoards(String ResourceID) {
        // Requires a connected client. An empty ResourceID opens the list of all leaderboards; any
        // other value is a string resource name whose value is the leaderboard id. The screen's
        // result comes back under GG_RC_UNUSE and is ignored.
        AppLogger.logError( "msg", "GG_ShowLeaderBoards");

        // Tiene que iniciar sesión
        if (!gg_isSignedIn()) {
            AppLogger.logError("msg", "LeaderBoards: Signed In Required");
        } else {
            // i. ¿Mostrar clasificación específica?
            if (ResourceID.length() > 0) {
                // 1. Obtener el tablón de clasificación
                String gameLeaderBoards = GG_getStringValue(ResourceID);
                AppLogger.logError( "msg","Lraderboards: "+ResourceID+" - "+gameLeaderBoards);
                startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, gameLeaderBoards), GG_RC_UNUSE);
            } else
                startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), GG_RC_UNUSE);
        }
    }

    // 2.2 Android code: Mostrar logros
    public void GG_ShowAchievements() {

        // Opens the achievements screen when signed in. Otherwise it only logs, and the game is
        // not told.
        AppLogger.logError( "msg", "GG_ShowAchievements");
        if (gg_isSignedIn())
            startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), GG_RC_UNUSE);
        else AppLogger.logError( "msg", "Achievements: Signed In Required");
    }

    // 3.1 Android code: enviar resultado
    public void GG_SubmitScore(String leaderboard, String value) {
        // The score text is parsed with Integer.parseInt, so "1500" submits 1500 and text that is
        // not an int throws NumberFormatException. leaderboard is a string resource name, not the
        // board id itself.
        AppLogger.logError( "msg",  "GG_SubmitScore");

        if (gg_isSignedIn()) {
            // 1. Obtener tablón de clasificación
            String gameLeaderboard = GG_getStringValue(leaderboard);
            int score = Integer.parseInt(value);
            AppLogger.logError("msg","Submit Score: "+ score+" - "+leaderboard+" - "+gameLeaderboard);
            // 2. Enviar puntuación
            Games.Leaderboards.submitScore(mGoogleApiClient, gameLeaderboard, score);
        } else AppLogger.logError("msg", "Submit Score: Signed In Required");

    }

    // 3.2 Android code: Unlock Archievement
    public void GG_UnlockArchievement(String gameArchievementID) {

        // gameArchievementID is a string resource name; that resource's value is the id passed to
        // unlock.
        AppLogger.logError("msg","GG_UnlockArchievement");

        if (gg_isSignedIn()) {
            // 1. Resource ID
            String achievement = GG_getStringValue(gameArchievementID);
            AppLogger.logError( "msg", "Unlock Archievement: "+ gameArchievementID+" - ID: "+achievement);
            Games.Achievements.unlock(mGoogleApiClient, achievement);
        } else AppLogger.logError("msg", "Unlock Archievement: Signed In Required");

    }


    // 3.4 Android code: Quick EXEC
    private RoomConfig.Builder gg_MakeBasicRoomConfigBuilder() {
        // Common room setup. builder(this) makes this activity the room update listener, and it
        // also receives the room's real-time messages and status updates. Callers add auto-match
        // criteria, invitees or an invitation id before building.
        AppLogger.logError( "msg","gg_MakeBasicRoomConfigBuilder");
        return RoomConfig.builder(this)
                .setMessageReceivedListener(this)
                .setRoomStatusUpdateListener(this);
    }

    /**
     * Creates an auto-matched room from counts given as text. For example, "1", "3", "2" asks for
     * one to three opponents with variant 2. A variant of 0 or less leaves the variant unset, and
     * the exclusive bit mask is 0. The outcome arrives in onRoomCreated.
     */
    public void gg_StartQuickGame(String min,String max, String value)
    {
        AppLogger.logError( "msg","gg_StartQuickGame");

        // Check Sigin
        if (gg_isSignedIn()) {

            // i. Create auto-match criteria to match against
            int minOpponents = Integer.parseInt(min);
            int maxOpponents = Integer.parseInt(max);
            Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minOpponents, maxOpponents, 0);
            // ii. Variant
            int variant = Integer.parseInt(value);

            // iii. Create and start real time game
            RoomConfig.Builder builder = gg_MakeBasicRoomConfigBuilder();
            builder.setAutoMatchCriteria(autoMatchCriteria);
            if (variant > 0)  builder.setVariant(variant);

            RoomConfig roomConfig = builder.build();
            AppLogger.logError( "msg", "START QUICK GAME: Min: "+minOpponents+" Max: "+maxOpponents+" VariantID: "+variant);
            Games.RealTimeMultiplayer.create(mGoogleApiClient, roomConfig);

            // Keeps the screen on during matchmaking; onStop clears the flag.
            gg_keepScreenOn();

            //  Mensaje esperado onRoomCreated
        } else AppLogger.logError( "msg", "START QUICK GAME: Signed In Required");

    }

    /**
     * Opens the Play Games opponent picker with the given player bounds; the final true lets it
     * offer auto-match slots. The variant is parsed now and kept in gg_InviteVariantID, because
     * the picker's result reaches gg_HandleSelectPlayersResult without it.
     */
    public void gg_Invite(String minP, String maxP,String vP)
    {
        AppLogger.logError("msg","gg_Invite");

        if (gg_isSignedIn()){
            // i. Crear intent para seleccionar Invitados
            Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(mGoogleApiClient, Integer.parseInt(minP), Integer.parseInt(maxP), true);
            gg_InviteVariantID = Integer.parseInt(vP);
            AppLogger.logError( "msg", "GG_Invite: Variant =  " + gg_InviteVariantID);

            //  escuchar resultado del intent vía  onActivityResult
            startActivityForResult(intent, GG_RC_SELECT_PLAYERS);

        } else AppLogger.logError("msg", "INVITE: Signed In Required");

    }


    // 3.5 Android code: Accept Invite
    public void gg_AcceptInviteToRoom(String invitationId) {
        // A null id means the stored incoming invitation. It is taken and cleared, so a second
        // null call reports MUL_INVITATION_EMPTY. A given id, such as one from the invitation
        // inbox, is joined directly. The outcome arrives in onJoinedRoom.
        AppLogger.logError("msg", "gg_AcceptInviteToRoom");

        // I. Tiene que determinar el ID de invitación
        if (invitationId==null) {
            // Invitacion recibida disponible
            if (gg_incomingInvitationId == null) {
                AppLogger.logError("Dont Have Any Invitation!", "");
                GG_Bridge("MUL_INVITATION_EMPTY");
                return;
            }
            invitationId = gg_incomingInvitationId;
            gg_incomingInvitationId = null;
        }
        // 2. accept invitation
        AppLogger.logError("Accepting invitation: ",""+invitationId);
        RoomConfig.Builder builder = gg_MakeBasicRoomConfigBuilder();
        builder.setInvitationIdToAccept(invitationId);
        Games.RealTimeMultiplayer.join(mGoogleApiClient, builder.build());
        gg_keepScreenOn();
    }

    // 3.6 Android code: Invitation View
    public void gg_SeeInvations()    {
        // Opens the invitation inbox. A chosen invitation comes back under GG_RC_INVITATION_INBOX.
        AppLogger.logError( "msg","gg_SeeInvations");

        if (gg_isSignedIn()){
            Intent i = Games.Invitations.getInvitationInboxIntent(mGoogleApiClient);
            startActivityForResult(i,GG_RC_INVITATION_INBOX);
        }
        else AppLogger.logError("msg", "SEE INVITATIONS: Signed In Required");
    }


    //---------------------Real Time----------------------------
    // #1 RoomUpdateListener
    @Override
    public void onRoomCreated(int statusCode, Room room) {

        // First room callback after create. A failed status shows the error dialog and sends
        // MUL_ERROR; success records the room id and opens the waiting room.
        AppLogger.logError("msg", "onRoomCreated");

        if (statusCode != GamesStatusCodes.STATUS_OK) {
            AppLogger.logError( "msg","#1 ON ROOM CREATED FAILED");
            gg_showGameError();
            return;
        }
        AppLogger.logError("msg", "#1 ON ROOM CREATED SUCCESSFULL ID: "+room.getRoomId()+" Room Variant: "+room.getVariant());
        gg_roomId=room.getRoomId();
        gg_ShowWaitingRoom(room);

    }


    // #2 RoomUpdateListener
    @Override
    public void onJoinedRoom(int statusCode, Room room) {

        // Reached after joining through an invitation. The game is told MUL_INV_JOINED with the
        // room's variant before the waiting room opens.
        AppLogger.logError("msg", "onJoinedRoom");

        if (statusCode != GamesStatusCodes.STATUS_OK) {
            AppLogger.logError( "msg", "#2 ON JOINED ROOM  FAILED");
            gg_showGameError();
            return;
        }
        GG_Bridge("MUL_INV_JOINED", String.valueOf(room.getVariant()));

        AppLogger.logError("msg", "#2 ON JOINED ROOM  SUCCESSFULL: RoomID: "+room.getRoomId()+"  Room Variant: "+room.getVariant());
        gg_roomId=room.getRoomId();

        gg_ShowWaitingRoom(room);


    }

    // #3 RoomUpdateListener
    @Override
    public void onRoomConnected(int statusCode, Room room) {
        // Success only refreshes gg_Participants; the match start is driven by the waiting room's
        // result.
        AppLogger.logError("msg", "onRoomConnected");

        if (statusCode != GamesStatusCodes.STATUS_OK) {
            AppLogger.logError( "msg", "#3 ON ROOM CONNECTED FAILED");
            gg_showGameError();
            return;
        }
        AppLogger.logError("msg", "#3 ON ROOM CONNECTED SUCCESSFULL");
        gg_UpdateRoom(room);


    }

    // #4 RoomUpdateListener
    @Override
    public void onLeftRoom(int statusCode, String roomID) {

        // Fires after Games.RealTimeMultiplayer.leave. The status code is not checked, and the
        // game gets MUL_END_GAME.
        AppLogger.logError("msg", "onLeftRoom");

        AppLogger.logError("msg", "#4 ON LEFT ROOM "+roomID);
        gg_endGame(false);
    }

    //---------------------RoomStatusUpdateListener---------------------------

    @Override
    public void onConnectedToRoom(Room room) {

        // Fills in the three pieces of room state that the send methods use. getParticipantId maps
        // the current player's id to this player's participant id in the room, which
        // gg_broadcastData compares against.
        AppLogger.logError("msg", "onConnectedToRoom");
        AppLogger.logError("msg", "-> ON CONNECTED TO ROOM");

        // get room ID, participants and my ID:
        gg_roomId = room.getRoomId();
        gg_Participants = room.getParticipants();
        gg_MyId = room.getParticipantId(Games.Players.getCurrentPlayerId(mGoogleApiClient));

        // log my participant id (for debug purposes)
        AppLogger.logError("msg", "ParticipantID:  " + gg_MyId);

    }

    @Override
    public void onDisconnectedFromRoom(Room room) {
        // Clears gg_roomId so that sends and gg_leaveRoom stop acting on the lost room. It then
        // reports MUL_END_GAME_FORCED, unlike the plain MUL_END_GAME sent from onLeftRoom.
        AppLogger.logError("msg", "onDisconnectedFromRoom");
        AppLogger.logError("msg", "ON DISCONNECTED FROM ROOM: ID "+room.getRoomId());

        gg_roomId = null;

        // tell the game the match ended
        gg_endGame(true);

    }

    @Override
    public void onP2PConnected(String participant) {
        // P2P connection changes are only logged; the participant list is refreshed by the peer
        // callbacks.
        AppLogger.logError("msg", "onP2PConnected");

        AppLogger.logError("msg", "ON P2P CONNECTED");
    }

    @Override
    public void onP2PDisconnected(String participant) {
        AppLogger.logError("msg", "onP2PDisconnected");
        AppLogger.logError("msg", "ON P2P DISCONNECTED: "+participant);
    }

    @Override
    public void onPeerDeclined(Room room, List<String> participantIds) {
        // This and the other peer and room status callbacks below keep gg_Participants current
        // through gg_UpdateRoom.
        AppLogger.logError("msg", "onPeerDeclined");
        AppLogger.logError("msg", "ON PEER DECLINED");
        gg_UpdateRoom(room);

    }

    @Override
    public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
        AppLogger.logError("msg", "onPeerInvitedToRoom");

        AppLogger.logError("msg", "ON PEER INVITED TO ROOM");
        gg_UpdateRoom(room);

    }

    @Override
    public void onPeerJoined(Room room, List<String> participantIds) {

        AppLogger.logError("msg", "onPeerJoined");

        AppLogger.logError("msg", "ON PEER JOINTED");

        gg_UpdateRoom(room);

    }

    @Override
    public void onPeerLeft(Room room, List<String> participantIds) {
        // Besides refreshing the list, sends the game one DISCONNECTED message for each
        // participant id that left.
        AppLogger.logError("msg", "onPeerLeft");
        AppLogger.logError("msg", "ON PEER LEFT");

        gg_UpdateRoom(room);
        for (String p : participantIds) {
            GG_Bridge("DISCONNECTED", p);
        }

    }

    @Override
    public void onPeersConnected(Room room, List<String> participantIds) {
        AppLogger.logError("msg", "onPeersConnected");

        AppLogger.logError("msg", "ON PEERS CONNECTED");
        gg_UpdateRoom(room);

    }

    @Override
    public void onPeersDisconnected(Room room, List<String> participantIds) {
        AppLogger.logError("msg", "onPeersDisconnected");

        AppLogger.logError("msg", "ON PEERS DISCONNECTED");
        gg_UpdateRoom(room);

    }

    @Override
    public void onRoomAutoMatching(Room room) {
        AppLogger.logError("msg", "onRoomAutoMatching");

        AppLogger.logError("msg", "ON ROOM AUTOMATCHING");
        gg_UpdateRoom(room);

    }

    @Override
    public void onRoomConnecting(Room room) {
        AppLogger.logError("msg", "onRoomConnecting");

        AppLogger.logError("msg", "ON ROOM CONNECTING");
        gg_UpdateRoom(room);

    }


    //---------------------RealTimeMessageReceivedListener---------------------------
    @Override
    public void onRealTimeMessageReceived(RealTimeMessage rtm) {
        // Decodes the bytes into a String with the platform charset, which matches getBytes on the
        // sending side. The string is handed to the GL thread together with the sender's
        // participant id.
        AppLogger.logError("msg", "onRealTimeMessageReceived");

        GG_Bridge_RTMSG(new String(rtm.getMessageData()), rtm.getSenderParticipantId());
    }

    /**
     * Sends msg to each other participant whose status is JOINED, using unreliable messages, which
     * may be lost or arrive out of order. Nothing is sent outside a room. Inside one, it relies on
     * gg_Participants and gg_MyId, which onConnectedToRoom sets.
     */
    void gg_broadcastData(String msg ) {
        AppLogger.logError("msg", "gg_broadcastData");

        if (gg_roomId!=null)
            for (Participant p : gg_Participants) {
            // Solo participantes unidos, excepto yo
            if (p.getStatus() != Participant.STATUS_JOINED) continue;
            if (p.getParticipantId().equals(gg_MyId)) continue;
            Games.RealTimeMultiplayer.sendUnreliableMessage(mGoogleApiClient, msg.getBytes(), gg_roomId, p.getParticipantId());
        }


    }

    /**
     * Sends to one participant id chosen by the game, without the status and self checks of
     * gg_broadcastData.
     */
    void gg_sendTo(String msg, String participantID) {
        AppLogger.logError("msg", "gg_sendTo");

        // Solo cuando estoy en una habitación
        if (gg_roomId!=null)   Games.RealTimeMultiplayer.sendUnreliableMessage(mGoogleApiClient, msg.getBytes(), gg_roomId, participantID);
    }

    //---------------------InvitationListener---------------------------
    @Override
    public void onInvitationReceived(Invitation invitation) {
        // Invitations that arrive while in a room are dropped. Otherwise the id is stored for a
        // later null accept, and the game gets MUL_INVITATION with the inviter's display name and
        // the variant as text.
        AppLogger.logError("msg", "onInvitationReceived");

        // 1. Ignora invitaciones si ya estoy en una habitación
        if (gg_roomId!=null)   return;

        AppLogger.logError( "msg", ">>>>>>> onInvitationReceived <<<<<<<<<< Variant: "+invitation.getVariant());

        gg_incomingInvitationId = invitation.getInvitationId();
        GG_Bridge("MUL_INVITATION", invitation.getInviter().getDisplayName(), String.valueOf(invitation.getVariant()));
    }

    @Override
    public void onInvitationRemoved(String invitationId) {
        // Only the removal of the stored invitation clears it and tells the game
        // MUL_INVITATION_CANCEL; other ids are ignored.
        AppLogger.logError("msg", "onInvitationRemoved");

        AppLogger.logError("msg", ">>>>>>> onInvitationRemoved <<<<<<<<<<");
        // Detectar Invitaciones Canceladas

        if (invitationId!=null && gg_incomingInvitationId!=null && gg_incomingInvitationId.equals(invitationId))
        {
            gg_incomingInvitationId=null;
            GG_Bridge("MUL_INVITATION_CANCEL");
        }
    }
    //--------------------------------------------------------	MULTIPLAYER


    // Mostrar sala de espera
    void gg_ShowWaitingRoom(Room room)    {

        // Integer.MAX_VALUE as the minimum number of participants to start is a count the room
        // cannot reach, so the waiting room does not enable an early start. Its result comes back
        // under GG_RC_WAITING_ROOM.
        AppLogger.logError( "msg", "gg_ShowWaitingRoom");

        final int MIN_PLAYERS = Integer.MAX_VALUE;
        Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(mGoogleApiClient, room, MIN_PLAYERS);

        //  escuchar resultado del intento
        startActivityForResult(i, GG_RC_WAITING_ROOM);
    }


    // Actualizar Estatus Room
    void gg_UpdateRoom(Room room)
    {
        // A null room leaves the previous participant list in place.
        AppLogger.logError( "msg", "gg_UpdateRoom");
        if (room!=null )  gg_Participants = room.getParticipants();
    }


    @Override
    public void onActivityResult(int request, int response, Intent data) {
        // Routes results by request code; GG_RC_UNUSE and other codes match no case and cause no
        // action. super runs first so the base activity still sees each result.
        AppLogger.logError("msg", "onActivityResult");
        super.onActivityResult(request, response, data);
        switch (request) {


            case GG_RC_SELECT_PLAYERS:
                gg_HandleSelectPlayersResult(response, data);
                break;

            case GG_RC_INVITATION_INBOX:
                gg_HandleInvitationInboxResult(response, data);
                break;

            // 2. Ventana de espera de los multijugadores
            case GG_RC_WAITING_ROOM:
                // Only RESULT_OK starts the match. Left-room, cancel and any other code send
                // MUL_ABORT_WAIT and leave the room.
                switch (response) {
                    case Activity.RESULT_OK:
                        // (start game)
                        AppLogger.logError("msg", "Starting game (waiting room returned OK).");
                        gg_startGame();
                        break;

                    case GamesActivityResultCodes.RESULT_LEFT_ROOM:
                        AppLogger.logError( "msg", "Starting game (waiting room returned LEFT ROOM).");
                        GG_Bridge("MUL_ABORT_WAIT");
                        gg_leaveRoom();

                        break;

                    case Activity.RESULT_CANCELED:

                        AppLogger.logError( "msg", "Starting game (waiting room returned CANCEL).");
                        GG_Bridge("MUL_ABORT_WAIT");
                        gg_leaveRoom();

                        break;
                    default:
                        AppLogger.logError( "msg", "Starting game (waiting room returned UNKNOW).");
                        GG_Bridge("MUL_ABORT_WAIT");
                        gg_leaveRoom();


                }
                break;

            case RC_SIGN_IN:

                // Both flags are cleared so the next failure is handled fresh. On RESULT_OK the
                // resolution worked and connect is retried; otherwise an error dialog is shown and
                // the game gets SIGN_IN_FAILED.
                mSignInClicked = false;
                mResolvingConnectionFailure = false;
                if (response == Activity.RESULT_OK) {
                	AppLogger.logError("msg", "Resilution Connect");
                    mGoogleApiClient.connect();
                } else {
                	
                    BaseGameUtils.showActivityResultError(this, request, response, R.string.signin_other_error);
                    AppLogger.logError("msg", "onSignInFailed");
                    GG_Bridge("SIGN_IN_FAILED");
                }
                break;
        }

    }

    /**
     * Tells the game the match may begin; it runs once the waiting room returns OK.
     */
    void gg_startGame()  {
        AppLogger.logError("msg", "gg_startGame");

        AppLogger.logError("msg", "START GAME");
        GG_Bridge("MUL_START_GAME");

    }


    /**
     * forcedBecauseJoinCanceled chooses MUL_END_GAME_FORCED, sent after a disconnect, over
     * MUL_END_GAME, sent after a normal leave.
     */
    void gg_endGame(boolean forcedBecauseJoinCanceled)
    {
        AppLogger.logError("msg", "gg_endGame");

        AppLogger.logError("msg", "END GAME");
        GG_Bridge(forcedBecauseJoinCanceled ? "MUL_END_GAME_FORCED" : "MUL_END_GAME");
    }

    // Abandonar habitación
    void gg_leaveRoom()   {
        // Calls leave only while in a room and clears gg_roomId at once, so repeated calls, such
        // as the one from onStop, do nothing more. The end of the match reaches the game later
        // through onLeftRoom.
        AppLogger.logError("msg", "gg_leaveRoom");

        AppLogger.logError( "msg", "LEAVE ROOM CALLED");

        if (gg_roomId!=null) {

            AppLogger.logError( "msg","LEAVING ROOM ID: "+ gg_roomId);

            Games.RealTimeMultiplayer.leave(mGoogleApiClient, this, gg_roomId);
            gg_roomId = null;

        }
    }

    // Maneja el resultado de la selección de jugadores
    private void gg_HandleSelectPlayersResult(int response, Intent data)
    {
    	
    	// Handles the opponent picker's result. A result other than OK sends MUL_CANCEL_INVITE.
    	// Otherwise the room invites the picked players, adds auto-match slots only when the
    	// picker asked for any, and takes the variant stored by gg_Invite.
    	AppLogger.logError("msg", "gg_HandleSelectPlayersResult");
        if (response != Activity.RESULT_OK) {
        	
        	AppLogger.logError("msg","Select players UI cancelled, " + response);
            GG_Bridge("MUL_CANCEL_INVITE");
            return;
        }

        AppLogger.logError("msg","Select players UI succeeded");

        ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
        AppLogger.logError("msg","Invitee count: " + invitees.size());

        final int maxAutoPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
        final int minAutoPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
        Bundle autoMatchCriteria = null;
        // For example, if the picker returns minimum 1 and maximum 1 auto-match players, criteria
        // for one auto-matched opponent are added. With both at 0, the room holds only the
        // invitees.
        if (minAutoPlayers > 0 || maxAutoPlayers > 0) {


            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoPlayers, maxAutoPlayers, 0);
            AppLogger.logError("msg","Automatch criteria: " + autoMatchCriteria);
        }

        // create the room and specify a variant if appropriate
        AppLogger.logError("msg","Creating room...");
        RoomConfig.Builder roomConfigBuilder = gg_MakeBasicRoomConfigBuilder();
        roomConfigBuilder.addPlayersToInvite(invitees);
        if (autoMatchCriteria != null) {
            roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
            AppLogger.logError("msg", "AUTO MATCH CRITERIA: MIN:" + minAutoPlayers + "  MAX: " + maxAutoPlayers);
        }


        // Reset to 0 so that a later invite or room does not inherit this variant.
        if (gg_InviteVariantID>0) { roomConfigBuilder.setVariant(gg_InviteVariantID); AppLogger.logError( "msg", "Room Invite Set VariantID: "+ gg_InviteVariantID); gg_InviteVariantID=0; }

        Games.RealTimeMultiplayer.create(mGoogleApiClient, roomConfigBuilder.build());
        AppLogger.logError("msg","Room created, waiting for it to be ready...");
        gg_keepScreenOn();

    }

    private void gg_HandleInvitationInboxResult(int response, Intent data)
    {
        // A result other than OK sends MUL_CANCEL_INBOX. Otherwise the chosen Invitation
        // parcelable is read from the extras and joined by its id.
        AppLogger.logError( "msg", "gg_HandleInvitationInboxResult");
        if (response != Activity.RESULT_OK) {
            AppLogger.logError( "msg","invitation inbox UI cancelled, " + response);
            GG_Bridge("MUL_CANCEL_INBOX");

            return;
        }

        AppLogger.logError( "msg", "Invitation inbox UI succeeded.");
        Invitation invitation = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);

        // accept invitation
        gg_AcceptInviteToRoom(invitation.getInvitationId());

    }

 	/**
 	 * Sends a command and up to two arguments to the native game on the GL thread; the call
 	 * returns before the native side runs. gg_app must already have been set by onCreate.
 	 */
 	public static void GG_Bridge(final String...  args)  {
    	AppLogger.logError("msg", "GG_Bridge");
         // Se envía a C++ en el hilo de OpenGL

         gg_app.runOnGLThread(new InboxRunnable(args));



    }

    /**
     * Holds the varargs array so it can be passed to the GL thread. With three entries, all three
     * go through. With two, the third argument is an empty string. With any other count, only
     * args[0] is sent; for example, GG_Bridge("MUL_START_GAME") becomes ("MUL_START_GAME", "",
     * "").
     */
    static class InboxRunnable implements Runnable {
        private final String[] args;

        InboxRunnable(String[] args) {
            this.args = args;
        }

        @Override
        public void run() {
            AppLogger.logError("msg", "C01822");
            if (args.length == 3) {
                GGCppInbox(args[0], args[1], args[2]);
            } else if (args.length == 2) {
                GGCppInbox(args[0], args[1], "");
            } else {
                GGCppInbox(args[0], "", "");
            }
        }
    }

    /**
     * Carries one received real-time message and its sender's participant id to the GL thread for
     * GGCppRTMSG.
     */
    static class RtmsgRunnable implements Runnable {
        private final String json;
        private final String sender;

        RtmsgRunnable(String json, String sender) {
            this.json = json;
            this.sender = sender;
        }

        @Override
        public void run() {
            AppLogger.logError("C01833", "gg_Invite");
            GGCppRTMSG(json, sender);
        }
    }

    /**
     * Called from onRealTimeMessageReceived. As with GG_Bridge, the native call happens later on
     * the GL thread.
     */
    public static void GG_Bridge_RTMSG(final String json, final String sender)  {
        AppLogger.logError("msg", "GG_Bridge_RTMSG");

        gg_app.runOnGLThread(new RtmsgRunnable(json, sender));

    }

    //---------------------GOOGLE CLIENT---------------------------

    // #4 OnConnectionFailedListener
    @Override
    public void onConnectionFailed(ConnectionResult result) {

        // If a resolution is already pending, the failure is reported as SIGN_IN_FAILED and
        // nothing more is tried. Otherwise a resolution is attempted only if the player asked to
        // sign in, and its boolean result records whether one is now pending. Failures of
        // automatic connects send nothing to the game.
        AppLogger.logError("msg", "onConnectionFailed");

        AppLogger.logError("msg", "Connection failed");
        if (mResolvingConnectionFailure) {
            // ya resolviendo en esta conexión... ignorar
            AppLogger.logError("msg", "onConnectionFailed() ignoring connection failure; already resolving.");
            AppLogger.logError("msg", "onSignInFailed");
            GG_Bridge("SIGN_IN_FAILED");

            return;
        }

        if (mSignInClicked) {
            mSignInClicked = false;
            mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, result, RC_SIGN_IN,
                    getString(R.string.signin_other_error));

        }


    }

    // #1 ConnectionCallbacks
    @Override
    public void onConnected(Bundle connectionHint) {
        // Reports SIGN_IN_SUCCEEDED with the short name from gg_getPlayerName, then registers for
        // invitations, which needs a connected client.
        AppLogger.logError("msg", "onConnected");

        AppLogger.logError("msg", "SignInSucceeded");

        GG_Bridge("SIGN_IN_SUCCEEDED", gg_getPlayerName());

        // registra para invitaciones multijugador
        Games.Invitations.registerInvitationListener(mGoogleApiClient, this);
    }

    // #2 ConnectionCallbacks
    @Override
    public void onConnectionSuspended(int cause) {

        // Reconnects at once after a suspension; the game is not told about the gap.
        AppLogger.logError("msg", "onConnectionSuspended");
        // intento simple de conexión
        AppLogger.logError("msg", "onConnectionSuspended() called. Trying to reconnect.");
        mGoogleApiClient.connect();

    }


    //---------------------Util---------------------------

    public boolean gg_isSignedIn()
    {
        // Signed in means the client exists and is connected. The client is null until onCreate
        // builds it.
        AppLogger.logError("msg", "gg_isSignedIn");
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
    }


    /**
     * Shows message in a simple dialog; used by the ALERT command and gg_showGameError.
     */
    public void gg_alert(String message) {
        AppLogger.logError("msg", "gg_alert");
        BaseGameUtils.makeSimpleDialog(this,message);

    }

    public void gg_alert(String message,String title)
    {
        AppLogger.logError("msg", "gg_alert");

        BaseGameUtils.makeSimpleDialog(this,message,title);
    }


    // Muestra mensaje de error y avisa al juego
    void gg_showGameError() {
        // Shows the game_problem text and sends MUL_ERROR; each of the three room callbacks calls
        // this on a failed status.
        AppLogger.logError("msg", "gg_showGameError");

        gg_alert( getString(R.string.game_problem));
        GG_Bridge("MUL_ERROR");

    }


    // CONSOLE.LOG
    public static void CCLOG(String text) {
    }

    /**
     * Sets the window flag that keeps the display on. It is set in onStart and whenever a room is
     * created or joined, and cleared in onStop.
     */
    void gg_keepScreenOn() {
        AppLogger.logError("msg", "CCLOG");
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    void gg_stopKeepingScreenOn()
    {
        AppLogger.logError("msg", "gg_stopKeepingScreenOn");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

// ---------------------- Obtiene nombre de jugador
    String gg_getPlayerName() {
        // Supplies the name sent with SIGN_IN_SUCCEEDED.
        AppLogger.logError("msg", "gg_getPlayerName");

        String playerName;
        if (!gg_isSignedIn()) {
            playerName = "Guest";
        }
        else{
            Player player = Games.Players.getCurrentPlayer(mGoogleApiClient);
            // Only the last three characters of the player id are reported. For example,
            // "anonymous" becomes "ous". Math.max keeps ids shorter than three characters whole.
            // "Guest" above is returned untrimmed.
            playerName = (player == null) ? "anonymous" : player.getPlayerId();
            playerName = playerName.substring(Math.max(0,playerName.length()-3));
        }
        return  playerName;
    }


//---------------------------------------------------------------------	APP

    @Override
    public void onStop() {
        // Stopping the activity ends any room, clears the keep-screen-on flag and disconnects the
        // client, so onStart reconnects when the player returns.
        AppLogger.logError("msg", "onStop");
        AppLogger.logError("msg", "ON STOP");
        gg_leaveRoom();
        gg_stopKeepingScreenOn();

        if (gg_isSignedIn()) {
        	AppLogger.logError("msg","Disconnect");
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        AppLogger.logError("msg", "onStart");

        AppLogger.logError("msg", "ON START");

        // A client that is already connected will not fire onConnected again, so success is sent
        // again here. Otherwise it connects and waits for onConnected or onConnectionFailed.
        if (mGoogleApiClient != null){
            if (mGoogleApiClient.isConnected())
            {
            	AppLogger.logError("msg","SignInSucceeded On Start");
                GG_Bridge("SIGN_IN_SUCCEEDED", gg_getPlayerName());
            }
            else
            {
            	AppLogger.logError("msg", "Connect");
                mGoogleApiClient.connect();
            }
        }
        gg_keepScreenOn();
        super.onStart();
    }

    @Override
    public void onPause() {
        AppLogger.logError("msg", "onPause");

        // Only the Admob banner is paused and resumed with the activity; the Facebook banner is
        // left as it is.
        if (mAdView != null) {
        	 AppLogger.logError("msg","Ad Paused");
            mAdView.pause();
        }



        super.onPause();
    }

    @Override
    public void onResume() {
        AppLogger.logError("msg", "onResume");

        super.onResume();
        if (mAdView != null) {
        	AppLogger.logError("msg","Ad Resumed");
            mAdView.resume();

        }
    }


    @Override
    public void onDestroy() {
        AppLogger.logError("msg", "onDestroy");

        // Releases the rewarded video and the Admob banner, and cancels the repeating interstitial
        // loader so it stops running for this activity. cancel(false) lets a run already in
        // progress finish.
        if (myAdmob != null) {
            myAdmob.destroyAds();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (AdmobInterstitial.loaderHandler != null) {
            AdmobInterstitial.loaderHandler.cancel(false);
        }
        super.onDestroy();
    }


    /**
     * Periodically loads and displays Admob interstitial ads behind a progress dialog
     */
    public static class AdmobInterstitial {
        /**
         * The log tag is the outer class's simple name.
         */
        public static final String TAG = GGAndroidBase.class.getSimpleName();
        /**
         * The dialog is static, so each loader run dismisses and replaces it, and the listener
         * dismisses the latest one.
         */
        private static Dialog progressDialog;
        /**
         * Handle of the current repeating loader, kept so that a new loadInterstitial call or
         * onDestroy can cancel it.
         */
        private static ScheduledFuture loaderHandler;
        /**
         * A single background thread runs the loader, so runs never overlap; the UI work is posted
         * to the activity's UI thread.
         */
        private static final ScheduledExecutorService loaderScheduler = Executors.newSingleThreadScheduledExecutor();

        /**
         * Tries to load an interstitial
         */
        public static void loadInterstitial(final Activity activity) {
            // Each run shows a new progress dialog and starts loading an interstitial for unit ID.
            // The listener then shows the ad or dismisses the dialog.
            Runnable loader = new Runnable() {
                public void run() {
                    AppLogger.logWarning(TAG, "Loading Admob interstitial...");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            progressDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            progressDialog.setContentView(R.layout.design_ads_progress_dialog);
                            progressDialog.setCancelable(false);
                            if (progressDialog.getWindow() != null) {
                                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            }
                            progressDialog.show();

                            final InterstitialAd interstitial = new InterstitialAd(activity);
                            interstitial.setAdUnitId(ID);
                            interstitial.loadAd(new AdRequest.Builder().build());
                            interstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    displayInterstitial(interstitial);
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // A failed load only dismisses the dialog. The next try is the
                                    // next scheduled run, 30 minutes after this run finishes.
                                    progressDialog.dismiss();
                                }
                            });
                        }
                    });
                }
            };
            // Repeats every 30 minutes
            if (loaderHandler != null) {
                loaderHandler.cancel(false);
            }
            // An initial delay of zero starts a run at once. With a fixed delay, the 30 minutes
            // are counted from the end of each run. The runnable keeps a reference to the activity
            // passed in.
            loaderHandler = loaderScheduler.scheduleWithFixedDelay(loader, 0L, 30L, TimeUnit.MINUTES);
        }

        /**
         * Displays the interstitial to the user
         */
        private static void displayInterstitial(InterstitialAd interstitial) {
            // Once the ad is loaded, dismissing and showing happen together. After a failed load
            // onAdFailedToLoad dismisses the dialog alone.
            if (interstitial.isLoaded()) {
                progressDialog.dismiss();
                interstitial.show();
            }
        }
    }


}
