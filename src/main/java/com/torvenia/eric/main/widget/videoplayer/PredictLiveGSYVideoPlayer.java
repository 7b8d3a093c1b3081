/*
 * Subclasses the GSY video player for a live match stream. It adds a picture-quality picker and a
 * full-screen score overlay with one layout for CSGO and another for DOTA or LOL. Callers pass in
 * the stream data through setVideoDefinition and the scoreboard through initFullData.
 * startWindowFullscreen copies that state, plus the chosen quality, onto the new full-screen
 * player and then draws the overlay. resolveNormalVideoShow copies the chosen quality back when
 * full screen ends. The player-state hooks decide which controls, loading spinner and retry layout
 * show in each playback state. The gesture hooks show custom volume and brightness popups and no
 * seek preview.
 */
package com.torvenia.eric.main.widget.videoplayer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.torvenia.eric.R;
import com.torvenia.eric.common.analytics.AnalyticsTracker;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.predict.bean.PredictLivingScoreBoardEntity;
import com.torvenia.eric.main.predict.bean.PredictLivingStreamEntity;
import com.torvenia.eric.main.widget.view.BlinkLayout;
import com.torvenia.eric.utils.DateUtils;
import com.torvenia.eric.utils.DialogBetUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class PredictLiveGSYVideoPlayer extends GSYVideoPlayer {
	
	/**
	 * Retry layout. It is shown only in full screen, on completion or error, and tapping it
	 * restarts playback.
	 */
	private RelativeLayout rlErrorLayout;
	private RelativeLayout rlVideoDefinition;
	private TextView tvVideoDefinition;

	private ConstraintLayout clProcessFull;
	private TextView tvCsgoFullRound;
	private TextView tvCsgoFullTime;
	private TextView tvFullLeftCamp;
	private TextView tvFullRightCamp;
	private TextView tvProcessScore;
	private ImageView ivProcessLeftLogo;
	private ImageView ivProcessLeftK1;
	private ImageView ivProcessLeftK2;
	private ImageView ivProcessLeftK3;
	private ImageView ivProcessRightLogo;
	private ImageView ivProcessRightK1;
	private ImageView ivProcessRightK2;
	private ImageView ivProcessRightK3;
	private ImageView ivFullRoundLeftWin;
	private ImageView ivFullRoundRightWin;
	private ImageView ivFullRefresh;
	private ImageView ivFullClose;
	private ImageView ivFullVideo;

	/**
	 * Last stream data passed to setVideoDefinition. The quality picker reads its definition list,
	 * and chooseIndex indexes into that same list.
	 */
	private PredictLivingStreamEntity.Data livingStreamEntity;
	/**
	 * Label of the selected quality. When it is empty, the quality label is hidden.
	 */
	private String chooseDefinition;
	private int chooseIndex;
	/**
	 * Scoreboard that both overlay fillers read. It may be null, and each filler then returns
	 * without drawing.
	 */
	private PredictLivingScoreBoardEntity boardEntity;
	/**
	 * Starts empty, so no overlay branch matches until initFullData or a full-screen copy sets a
	 * game type.
	 */
	private String gameType = "";

	protected Dialog mVolumeDialog;
	protected Dialog mBrightnessDialog;
	protected ProgressBar mDialogVolumeProgressBar;
	protected TextView mBrightnessDialogTv;
	protected Drawable mVolumeProgressDrawable; //音量progress的样式

	//dota navigation views
	private TextView tvDotaFullRound;
	private TextView tvDotaFullTimeMinute;
	private TextView tvDotaFullTimeSecond;
	private BlinkLayout blinkDotaFullTime;
	private ImageView dotaLolLeftTeamLogoIv;
	private ImageView dotaLolRightTeamLogoIv;
	private TextView leftTeamTypeView;
	private TextView rightTeamTypeView;
	private ImageView leftRoundWinFullIv;
	private ImageView rightRoundWinFullIv;
	private TextView leftGoldDiffTv;
	private TextView rightGoldDiffTv;
	private ConstraintLayout clProcessFullForDotaOrLol;
	private TextView dataProcessScoreTv;
	private ImageView leftFirstBloodIv;
	private ImageView leftFirstTowerIv;
	private ImageView leftTenKillsIv;
	private ImageView rightFirstBloodIv;
	private ImageView rightFirstTowerIv;
	private ImageView rightTenKillsIv;

	/**
	 * All three constructors only delegate. Setup happens in init, which the base player calls.
	 */
	public PredictLiveGSYVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PredictLiveGSYVideoPlayer(Context context, Boolean fullFlag) {
		super(context, fullFlag);
	}

	public PredictLiveGSYVideoPlayer(Context context) {
		super(context);
	}
	
	@Override
	public int getLayoutId() {
		// The base player inflates this layout, and initView finds every overlay and control view
		// by id inside it.
		return R.layout.video_layout_predict_live_stream;
	}
	
	@Override
	protected void init(Context context) {
		super.init(context);
		// Turns on the GSY library's debug logging, which the Debuger.printfLog calls in the state
		// hooks write to.
		Debuger.enable();
		// Runs after super.init so that the layout from getLayoutId is already inflated and
		// findViewById can resolve the views.
		initView(context);
	}
	
	private void initView(final Context context) {
		// Binds the quality picker, both score overlays (CSGO, and DOTA/LOL) and the full-screen
		// controls. It then attaches the click handlers, which use NoDoubleClickListener to ignore
		// double taps.
		rlVideoDefinition = (RelativeLayout) findViewById(R.id.definitionRl);
		tvVideoDefinition = (TextView) findViewById(R.id.definition);

		clProcessFullForDotaOrLol = (ConstraintLayout) findViewById(R.id.clFullProcessDataForDotaLol);
		dataProcessScoreTv = (TextView) findViewById(R.id.dataProcessScoreFullTv);

		dotaLolLeftTeamLogoIv = (ImageView) findViewById(R.id.dotaLolLeftTeamLogoFullIv);
		dotaLolRightTeamLogoIv = (ImageView) findViewById(R.id.dotaLolRightTeamLogoFullIv);
		leftGoldDiffTv = (TextView) findViewById(R.id.leftGoldDiffFullTv);
		rightGoldDiffTv = (TextView) findViewById(R.id.rightGoldDiffFullTv);
		leftFirstBloodIv = (ImageView) findViewById(R.id.leftFirstBloodFullIv);
		leftFirstTowerIv = (ImageView) findViewById(R.id.leftFirstTowerFullIv);
		leftTenKillsIv = (ImageView) findViewById(R.id.leftTenKillsFullIv);
		rightFirstBloodIv = (ImageView) findViewById(R.id.rightFirstBloodFullIv);
		rightFirstTowerIv = (ImageView) findViewById(R.id.rightFirstTowerFullIv);
		rightTenKillsIv = (ImageView) findViewById(R.id.rightTenKillsFullIv);
		leftTeamTypeView = (TextView) findViewById(R.id.leftTeamTypeFullView);
		rightTeamTypeView = (TextView) findViewById(R.id.rightTeamTypeFullView);
		tvDotaFullRound = (TextView) findViewById(R.id.dotaRoundFullTv);
		tvDotaFullTimeMinute = (TextView) findViewById(R.id.tvFullMatchTimeMinute);
		tvDotaFullTimeSecond = (TextView) findViewById(R.id.tvFullMatchTimeSecond);
		blinkDotaFullTime = (BlinkLayout) findViewById(R.id.blinkFullTimeLayout);
		leftRoundWinFullIv = (ImageView) findViewById(R.id.leftRoundWinFullIv);
		rightRoundWinFullIv = (ImageView) findViewById(R.id.rightRoundWinFullIv);

		clProcessFull = (ConstraintLayout) findViewById(R.id.clFullProcessData);
		tvProcessScore = (TextView) findViewById(R.id.tvFullProcessScore);
		ivProcessLeftLogo = (ImageView) findViewById(R.id.ivFullProcessLeftLogo);
		ivProcessLeftK1 = (ImageView) findViewById(R.id.ivFullProcessLeftK1);
		ivProcessLeftK2 = (ImageView) findViewById(R.id.ivFullProcessLeftK2);
		ivProcessLeftK3 = (ImageView) findViewById(R.id.ivFullProcessLeftK3);
		ivProcessRightLogo = (ImageView) findViewById(R.id.ivFullProcessRightLogo);
		ivProcessRightK1 = (ImageView) findViewById(R.id.ivFullProcessRightK1);
		ivProcessRightK2 = (ImageView) findViewById(R.id.ivFullProcessRightK2);
		ivProcessRightK3 = (ImageView) findViewById(R.id.ivFullProcessRightK3);
		tvFullLeftCamp = (TextView) findViewById(R.id.tvFullLeftCamp);
		tvFullRightCamp = (TextView) findViewById(R.id.tvFullRightCamp);
		tvCsgoFullRound = (TextView) findViewById(R.id.tvCsgoFullRound);
		tvCsgoFullTime = (TextView) findViewById(R.id.tvCsgoFullTime);
		ivFullRoundLeftWin = (ImageView) findViewById(R.id.ivFullRoundLeftWin);
		ivFullRoundRightWin = (ImageView) findViewById(R.id.ivFullRoundRightWin);

		ivFullRefresh = (ImageView) findViewById(R.id.ivFullRefresh);
		ivFullClose = (ImageView) findViewById(R.id.ivFullClose);
		ivFullVideo = (ImageView) findViewById(R.id.ivFullVideo);
		
		rlErrorLayout = (RelativeLayout) findViewById(R.id.layout_error);
		// Retry tap on the error layout reruns the same start sequence as a first play.
		rlErrorLayout.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View view) {
				startPlayLogic();
			}
		});
		ivFullRefresh.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View view) {
				startPlayLogic();
			}
		});
		// Close hides both overlays whichever game is shown, then hides the close button itself.
		// Nothing here shows it again until initFullUi runs on a later full-screen entry.
		ivFullClose.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View view) {
				clProcessFull.setVisibility(INVISIBLE);
				VdsAgent.onSetViewVisibility(clProcessFull, INVISIBLE);
				clProcessFullForDotaOrLol.setVisibility(INVISIBLE);
				VdsAgent.onSetViewVisibility(clProcessFullForDotaOrLol, INVISIBLE);
				ivFullClose.setVisibility(INVISIBLE);
			}
		});
		ivFullVideo.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View view) {
				// Opens full screen with both the action bar and the status bar flags set. The
				// overridden startWindowFullscreen then copies this player's state onto the new
				// instance.
				startWindowFullscreen(context, true, true);
			}
		});
		
		// Opens a side dialog in full screen and a top dialog otherwise. Both receive the current
		// index to highlight and return the picked index through the same handling.
		rlVideoDefinition.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View view) {
				if (mIfCurrentIsFullscreen) {
					// For the picked index this updates the index and label, calls setUp with the
					// URL of that definition (cache off, same title), restarts playback, and logs
					// the chosen quality as an analytics property.
					DialogBetUtils.Companion.showVideoStreamRightDialog(context, livingStreamEntity, chooseIndex, index -> {
						chooseIndex = index;
						chooseDefinition = livingStreamEntity.getLiveStreamDefinition().get(chooseIndex).getDefinition();
						tvVideoDefinition.setText(chooseDefinition);
						setUp(livingStreamEntity.getLiveStreamDefinition().get(chooseIndex).getLiveStreamUrl(), false, null, null, mTitle);
						startPlayLogic();
						Map<String, String> map = new HashMap<>();
						map.put("Picture_quality", chooseDefinition);
						AnalyticsTracker.trackWithProperties("APP_YC_GPXQ_HZQH_DJ", map);
					});
				} else {
					// Same callback body as the full-screen branch. A change to the quality
					// handling has to be made in both places.
					DialogBetUtils.Companion.showVideoStreamTopDialog(context, livingStreamEntity, chooseIndex, index -> {
						chooseIndex = index;
						chooseDefinition = livingStreamEntity.getLiveStreamDefinition().get(chooseIndex).getDefinition();
						tvVideoDefinition.setText(chooseDefinition);
						setUp(livingStreamEntity.getLiveStreamDefinition().get(chooseIndex).getLiveStreamUrl(), false, null, null, mTitle);
						startPlayLogic();
						Map<String, String> map = new HashMap<>();
						map.put("Picture_quality", chooseDefinition);
						AnalyticsTracker.trackWithProperties("APP_YC_GPXQ_HZQH_DJ", map);
					});
				}
            }
		});
	}

	/**
	 * Stores the game type and scoreboard, then refreshes the matching overlay. An unrecognised
	 * game type stores both values and draws nothing. gameType must not be null, because
	 * equalsIgnoreCase is called on it.
	 */
	public void initFullData(String gameType, PredictLivingScoreBoardEntity boardEntity) {
		this.gameType = gameType;
		this.boardEntity = boardEntity;
		if (gameType.equalsIgnoreCase("csgo")) {
			setProcessNavigation();
		} else if (gameType.equalsIgnoreCase("dota") || gameType.equalsIgnoreCase("lol")) {
			setProcessNavigationForDotaOrLol();
		}
	}

	/**
	 * Called on the full-screen instance. A non-null entity reveals the overlay and close button
	 * for the game type, and a null entity leaves the overlays as they are. The quality label
	 * shows only when a quality has been chosen.
	 */
	public void initFullUi(PredictLivingScoreBoardEntity entity) {
		if (entity != null) {
			if (gameType.equalsIgnoreCase("csgo")) {
				clProcessFull.setVisibility(VISIBLE);
				VdsAgent.onSetViewVisibility(clProcessFull, VISIBLE);
				ivFullClose.setVisibility(VISIBLE);
			} else if (gameType.equalsIgnoreCase("dota") || gameType.equalsIgnoreCase("lol")) {
				clProcessFullForDotaOrLol.setVisibility(VISIBLE);
				VdsAgent.onSetViewVisibility(clProcessFullForDotaOrLol, VISIBLE);
				ivFullClose.setVisibility(VISIBLE);
			}
		}
		if (!TextUtils.isEmpty(chooseDefinition)) {
			tvVideoDefinition.setText(chooseDefinition);
			tvVideoDefinition.setVisibility(VISIBLE);
			VdsAgent.onSetViewVisibility(tvVideoDefinition, VISIBLE);
		} else {
			tvVideoDefinition.setVisibility(GONE);
			VdsAgent.onSetViewVisibility(tvVideoDefinition, GONE);
		}

		// Hides the enter-full-screen button, since this instance is already the full-screen one.
		ivFullVideo.setVisibility(INVISIBLE);
	}
	
	/**
	 * Scans the definition list and keeps the entry flagged as default. If several are flagged,
	 * the last one wins. If none is flagged, chooseDefinition and chooseIndex keep their earlier
	 * values. Callers must pass non-null stream data.
	 */
	public void setVideoDefinition(PredictLivingStreamEntity.Data livingStreamEntity) {
		this.livingStreamEntity = livingStreamEntity;
		if (livingStreamEntity.getLiveStreamDefinition() != null) {
			for (int i = 0; i < livingStreamEntity.getLiveStreamDefinition().size(); i++) {
				if (livingStreamEntity.getLiveStreamDefinition().get(i).getDefault()) {
					chooseDefinition = livingStreamEntity.getLiveStreamDefinition().get(i).getDefinition();
					chooseIndex = i;
				}
			}
		}
		
		// Shows or hides the label according to whether any quality is chosen. This is the same
		// rule initFullUi applies in full screen.
		if (!TextUtils.isEmpty(chooseDefinition)) {
			tvVideoDefinition.setText(chooseDefinition);
			tvVideoDefinition.setVisibility(VISIBLE);
			VdsAgent.onSetViewVisibility(tvVideoDefinition, VISIBLE);
		} else {
			tvVideoDefinition.setVisibility(GONE);
			VdsAgent.onSetViewVisibility(tvVideoDefinition, GONE);
		}
	}

	/**
	 * Fills the CSGO overlay. Team 0 goes on the left, and team 1, if present, goes on the right.
	 * Any exception, including one from a missing match object, is caught and printed, and that
	 * leaves the overlay partly filled.
	 */
	public void setProcessNavigation() {
		try {
			if (boardEntity == null || boardEntity.getData() == null || boardEntity.getData().getTeams() == null || boardEntity.getData().getTeams().isEmpty()) {
				return;
			}

			// The left team is required; the earlier guard returns on an empty list. Glide shows
			// the default logo as a placeholder until the image loads.
			PredictLivingScoreBoardEntity.Team left = boardEntity.getData().getTeams().get(0);
			Glide.with(this).load(left.getLogo()).dontAnimate().placeholder(R.mipmap.default_vp_logo).into(ivProcessLeftLogo);
			// The left team's camp decides both badges. "police" gives left CT (blue) and right T
			// (yellow), and any other value gives the reverse. The right team's own camp is never
			// read.
			if (left.getCamp().equalsIgnoreCase("police")) {
				tvFullLeftCamp.setBackgroundResource(R.drawable.bg_ladder_left_blue_deep);
				tvFullLeftCamp.setText("CT");
				tvFullRightCamp.setBackgroundResource(R.drawable.bg_ladder_right_yellow_deep);
				tvFullRightCamp.setText("T");
			} else {
				tvFullLeftCamp.setBackgroundResource(R.drawable.bg_ladder_left_yellow_deep);
				tvFullLeftCamp.setText("T");
				tvFullRightCamp.setBackgroundResource(R.drawable.bg_ladder_right_blue_deep);
				tvFullRightCamp.setText("CT");
			}
			String[] arrRound = getResources().getStringArray(R.array.match_revision_item_round_title);
			// The match index is 1-based and only 1 to 20 are accepted. For example, index 3 shows
			// arrRound[2], and 0 or 21 shows an empty title. The string array must hold at least
			// 20 entries.
			if (boardEntity.getData().getMatch().getMatchIndex() > 0 && boardEntity.getData().getMatch().getMatchIndex() <= 20) {
				tvCsgoFullRound.setText(arrRound[boardEntity.getData().getMatch().getMatchIndex() - 1]);
			} else {
				tvCsgoFullRound.setText("");
			}
			// Shows the map name in the CSGO overlay.
			tvCsgoFullTime.setText(boardEntity.getData().getMatch().getMapName());
			// The team's flags list drives each badge: ROUND1_WIN, ROUND16_WIN and
			// LEAD_FIVE_ROUND. A null list hides every badge the same way a missing flag does.
			if (left.getFlags() != null && left.getFlags().contains("ROUND1_WIN")) {
				ivProcessLeftK1.setImageResource(R.mipmap.icon_csgo_k_1);
				ivProcessLeftK1.setVisibility(VISIBLE);
			} else {
				ivProcessLeftK1.setVisibility(GONE);
			}
			if (left.getFlags() != null && left.getFlags().contains("ROUND16_WIN")) {
				ivProcessLeftK2.setImageResource(R.mipmap.icon_csgo_k_16);
				ivProcessLeftK2.setVisibility(VISIBLE);
			} else {
				ivProcessLeftK2.setVisibility(GONE);
			}
			if (left.getFlags() != null && left.getFlags().contains("LEAD_FIVE_ROUND")) {
				ivProcessLeftK3.setImageResource(R.mipmap.icon_csgo_f_5);
				ivProcessLeftK3.setVisibility(VISIBLE);
			} else {
				ivProcessLeftK3.setVisibility(GONE);
			}
			// The win mark uses INVISIBLE, unlike the GONE used for badges, so it keeps its space
			// in the layout when hidden.
			if (left.getFlags() != null && left.getFlags().contains("GAME_WIN")) {
				ivFullRoundLeftWin.setVisibility(VISIBLE);
			} else {
				ivFullRoundLeftWin.setVisibility(INVISIBLE);
			}

			// With only one team, the right side keeps whatever it showed before, and so does the
			// score text.
			if (boardEntity.getData().getTeams().size() > 1){
				PredictLivingScoreBoardEntity.Team right = boardEntity.getData().getTeams().get(1);
				Glide.with(this).load(right.getLogo()).dontAnimate().placeholder(R.mipmap.default_vp_logo).into(ivProcessRightLogo);
				if (right.getFlags() != null && right.getFlags().contains("ROUND1_WIN")) {
					ivProcessRightK1.setImageResource(R.mipmap.icon_csgo_k_1);
					ivProcessRightK1.setVisibility(VISIBLE);
				} else {
					ivProcessRightK1.setVisibility(GONE);
				}
				if (right.getFlags() != null && right.getFlags().contains("ROUND16_WIN")) {
					ivProcessRightK2.setImageResource(R.mipmap.icon_csgo_k_16);
					ivProcessRightK2.setVisibility(VISIBLE);
				} else {
					ivProcessRightK2.setVisibility(GONE);
				}
				if (right.getFlags() != null && right.getFlags().contains("LEAD_FIVE_ROUND")) {
					ivProcessRightK3.setImageResource(R.mipmap.icon_csgo_f_5);
					ivProcessRightK3.setVisibility(VISIBLE);
				} else {
					ivProcessRightK3.setVisibility(GONE);
				}
				if (right.getFlags() != null && right.getFlags().contains("GAME_WIN")) {
					ivFullRoundRightWin.setVisibility(VISIBLE);
				} else {
					ivFullRoundRightWin.setVisibility(INVISIBLE);
				}

				// Score text has the form "left - right", for example "13 - 9".
				tvProcessScore.setText(left.getScore() + " - " + right.getScore());
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@SuppressLint("SetTextI18n")
	public void setProcessNavigationForDotaOrLol() {
		try {
            if (boardEntity == null || boardEntity.getData() == null || boardEntity.getData().getTeams() == null
				|| boardEntity.getData().getTeams().isEmpty()) {
                return;
            }

            PredictLivingScoreBoardEntity.Team left = boardEntity.getData().getTeams().get(0);
            Glide.with(this).load(left.getLogo()).dontAnimate().placeholder(R.mipmap.default_vp_logo)
                    .into(dotaLolLeftTeamLogoIv);
            // 左边逻辑
            if ("radiant".equals(left.getCamp())) {
                leftTeamTypeView.setBackgroundResource(R.drawable.bg_ladder_left_green);
                leftTeamTypeView.setText(getContext().getString(R.string.predict_black_bar_left_radiant));
            } else {
                leftTeamTypeView.setBackgroundResource(R.drawable.bg_ladder_left_blue);
                leftTeamTypeView.setText(getContext().getString(R.string.predict_black_bar_left_blue));
            }
			// While the pick/ban phase runs, the minute field shows the BP label, and the seconds
			// field and blinking separator are hidden.
			if (boardEntity.getData().getMatch().getBpOngoing()) {
				tvDotaFullTimeMinute.setText(getContext().getString(R.string.match_revision_item_round_bp));
				tvDotaFullTimeSecond.setVisibility(GONE);
				VdsAgent.onSetViewVisibility(tvDotaFullTimeSecond, GONE);
				blinkDotaFullTime.setVisibility(GONE);
				VdsAgent.onSetViewVisibility(blinkDotaFullTime, GONE);
			} else {
				// Game time is in seconds and is split into minutes and seconds. For example, 754
				// passes 12 and 34 to DateUtils.unitFormat2.
				tvDotaFullTimeMinute.setText(DateUtils.unitFormat2(boardEntity.getData().getMatch().getGameTime() / 60));
				tvDotaFullTimeSecond.setText(DateUtils.unitFormat2(boardEntity.getData().getMatch().getGameTime() % 60));
				tvDotaFullTimeSecond.setVisibility(VISIBLE);
				VdsAgent.onSetViewVisibility(tvDotaFullTimeSecond, VISIBLE);
				blinkDotaFullTime.setVisibility(VISIBLE);
				VdsAgent.onSetViewVisibility(blinkDotaFullTime, VISIBLE);
				// The separator blinks only while the match status is "ongoing", compared without
				// case; any other status stops the animation.
				blinkDotaFullTime.setStopAnim(!boardEntity.getData().getMatch().getMatchStatus().equalsIgnoreCase("ongoing"));
			}
			String[] arrRound = getResources().getStringArray(R.array.match_revision_item_round_title);
			// Same 1-to-20 round-title lookup as the CSGO overlay.
			if (boardEntity.getData().getMatch().getMatchIndex() > 0 && boardEntity.getData().getMatch().getMatchIndex() <= 20) {
				tvDotaFullRound.setText(arrRound[boardEntity.getData().getMatch().getMatchIndex() - 1]);
			} else {
				tvDotaFullRound.setText("");
			}
			// Only a positive gold lead is shown, in thousands with one decimal. For example,
			// 12340 becomes 12.34 and shows as "+12.3K"; 0 or a negative value hides the view.
			if (left.getGoldDiff() <= 0) {
				leftGoldDiffTv.setVisibility(GONE);
				VdsAgent.onSetViewVisibility(leftGoldDiffTv, GONE);
			} else {
				leftGoldDiffTv.setVisibility(VISIBLE);
				VdsAgent.onSetViewVisibility(leftGoldDiffTv, VISIBLE);
				DecimalFormat df = new DecimalFormat("0.0");
				String temp = df.format(left.getGoldDiff() / 1000d);
				leftGoldDiffTv.setText("+" + temp + "K");
			}
			if (left.getFlags() != null && left.getFlags().contains("FIRST_BLOOD")) {
				leftFirstBloodIv.setVisibility(VISIBLE);
			} else {
				leftFirstBloodIv.setVisibility(GONE);
			}
			// One badge view serves both games. DOTA shows FIRST_TEN_KILL with the ten-kill icon,
			// and LOL shows FIRST_FIVE_KILL with the five-kill icon. Any other game type leaves
			// the view untouched.
			if (gameType.equalsIgnoreCase("dota")) {
				if (left.getFlags() != null && left.getFlags().contains("FIRST_TEN_KILL")) {
					leftTenKillsIv.setVisibility(VISIBLE);
					leftTenKillsIv.setImageResource(R.mipmap.icon_ten_kills);
				} else {
					leftTenKillsIv.setVisibility(GONE);
				}
			} else if (gameType.equalsIgnoreCase("lol")) {
				if (left.getFlags() != null && left.getFlags().contains("FIRST_FIVE_KILL")) {
					leftTenKillsIv.setVisibility(VISIBLE);
					leftTenKillsIv.setImageResource(R.mipmap.icon_five_kills);
				} else {
					leftTenKillsIv.setVisibility(GONE);
				}
			}
			if (left.getFlags() != null && left.getFlags().contains("FIRST_TOWER")) {
				leftFirstTowerIv.setVisibility(VISIBLE);
			} else {
				leftFirstTowerIv.setVisibility(GONE);
			}
			if (left.getFlags() != null && left.getFlags().contains("GAME_WIN")) {
				leftRoundWinFullIv.setVisibility(VISIBLE);
			} else {
				leftRoundWinFullIv.setVisibility(INVISIBLE);
			}

            // The right side is filled only when a second team exists.
            if (boardEntity.getData().getTeams().size() > 1){
                PredictLivingScoreBoardEntity.Team right = boardEntity.getData().getTeams().get(1);
                Glide.with(this).load(right.getLogo()).dontAnimate().placeholder(R.mipmap.default_vp_logo)
                        .into(dotaLolRightTeamLogoIv);
                // 右边逻辑
				if ("dire".equals(right.getCamp())) {
					rightTeamTypeView.setText(getContext().getString(R.string.predict_black_bar_right_dire));
				} else {
					rightTeamTypeView.setText(getContext().getString(R.string.predict_black_bar_right_red));
				}
				// Same positive-only rule for the gold lead as on the left side.
				if (right.getGoldDiff() <= 0) {
					rightGoldDiffTv.setVisibility(GONE);
					VdsAgent.onSetViewVisibility(rightGoldDiffTv, GONE);
				} else {
					rightGoldDiffTv.setVisibility(VISIBLE);
					VdsAgent.onSetViewVisibility(rightGoldDiffTv, VISIBLE);
					DecimalFormat df = new DecimalFormat("0.0");
					String temp = df.format(right.getGoldDiff() / 1000d);
					rightGoldDiffTv.setText("+" + temp + "K");
				}
				if (right.getFlags() != null && right.getFlags().contains("FIRST_BLOOD")) {
					rightFirstBloodIv.setVisibility(VISIBLE);
				} else {
					rightFirstBloodIv.setVisibility(GONE);
				}
				if (gameType.equalsIgnoreCase("dota")) {
					if (right.getFlags() != null && right.getFlags().contains("FIRST_TEN_KILL")) {
						rightTenKillsIv.setVisibility(VISIBLE);
						rightTenKillsIv.setImageResource(R.mipmap.icon_ten_kills);
					} else {
						rightTenKillsIv.setVisibility(GONE);
					}
				} else if (gameType.equalsIgnoreCase("lol")) {
					if (right.getFlags() != null && right.getFlags().contains("FIRST_FIVE_KILL")) {
						rightTenKillsIv.setVisibility(VISIBLE);
						rightTenKillsIv.setImageResource(R.mipmap.icon_five_kills);
					} else {
						rightTenKillsIv.setVisibility(GONE);
					}
				}
				if (right.getFlags() != null && right.getFlags().contains("FIRST_TOWER")) {
					rightFirstTowerIv.setVisibility(VISIBLE);
				} else {
					rightFirstTowerIv.setVisibility(GONE);
				}
				if (right.getFlags() != null && right.getFlags().contains("GAME_WIN")) {
					rightRoundWinFullIv.setVisibility(VISIBLE);
				} else {
					rightRoundWinFullIv.setVisibility(INVISIBLE);
				}

				// Score text has the form "left - right".
				dataProcessScoreTv.setText(left.getScore() + " - " + right.getScore());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
	}
	
	@Override
	public void startPlayLogic() {
		if (mVideoAllCallBack != null) {
			Debuger.printfLog("onClickStartThumb");
			mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
		}
		prepareVideo();
		startDismissControlViewTimer();
	}
	
	@Override
	protected void showWifiDialog() {
		// When NetworkUtils.isAvailable(mContext) is false, playback starts with no prompt.
		if (!NetworkUtils.isAvailable(mContext)) {
			startPlayLogic();
			return;
		}
		// Shows the library's not-on-Wi-Fi prompt. Confirm starts playback and cancel only closes
		// the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
		builder.setMessage(getResources().getString(R.string.tips_not_wifi));
		builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				dialog.dismiss();
				startPlayLogic();
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		VdsAgent.showDialog(alertDialog);
	}
	
	@Override
	protected void showVolumeDialog(float deltaY, int volumePercent) {
		if (mVolumeDialog == null) {
			View localView = LayoutInflater.from(getActivityContext()).inflate(getVolumeLayoutId(), null);
			// The progress bar is bound only when the id resolves to a ProgressBar. Otherwise the
			// popup still shows but its value never updates.
			if (localView.findViewById(getVolumeProgressId()) instanceof ProgressBar) {
				mDialogVolumeProgressBar = localView.findViewById(getVolumeProgressId());
				if (mVolumeProgressDrawable != null && mDialogVolumeProgressBar != null)
					mDialogVolumeProgressBar.setProgressDrawable(mVolumeProgressDrawable);
			}
			mVolumeDialog = new Dialog(getActivityContext(), R.style.video_style_dialog_progress);
			mVolumeDialog.setContentView(localView);
			// Not focusable, not touch-modal and not touchable, so touches pass through to the
			// player while the swipe gesture continues.
			mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			mVolumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			WindowManager.LayoutParams params = mVolumeDialog.getWindow().getAttributes();
			// Anchors the popup's top-left corner at the player's on-screen position and sizes it
			// to the player, so it covers the video area.
			params.gravity = Gravity.TOP | Gravity.START;
			params.width = getWidth();
			params.height = getHeight();
			int location[] = new int[2];
			getLocationOnScreen(location);
			params.x = location[0];
			params.y = location[1];
			mVolumeDialog.getWindow().setAttributes(params);
		}
		if (!mVolumeDialog.isShowing()) {
			mVolumeDialog.show();
			VdsAgent.showDialog(mVolumeDialog);
		}
		if (mDialogVolumeProgressBar != null) {
			mDialogVolumeProgressBar.setProgress(volumePercent);
		}
	}
	
	@Override
	protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
	}
	
	@Override
	protected void showBrightnessDialog(float percent) {
		if (mBrightnessDialog == null) {
			View localView = LayoutInflater.from(getActivityContext()).inflate(getBrightnessLayoutId(), null);
			if (localView.findViewById(getBrightnessTextId()) instanceof TextView) {
				mBrightnessDialogTv = (TextView) localView.findViewById(getBrightnessTextId());
			}
			mBrightnessDialog = new Dialog(getActivityContext(), R.style.video_style_dialog_progress);
			mBrightnessDialog.setContentView(localView);
			mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			mBrightnessDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			mBrightnessDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			WindowManager.LayoutParams params = mBrightnessDialog.getWindow().getAttributes();
			params.gravity = Gravity.TOP | Gravity.END;
			params.width = getWidth();
			params.height = getHeight();
			int location[] = new int[2];
			getLocationOnScreen(location);
			params.x = location[0];
			params.y = location[1];
			mBrightnessDialog.getWindow().setAttributes(params);
		}
		if (!mBrightnessDialog.isShowing()) {
			mBrightnessDialog.show();
			VdsAgent.showDialog(mBrightnessDialog);
		}
		if (mBrightnessDialogTv != null)
			mBrightnessDialogTv.setText((int) (percent * 100) + "%");
	}
	
	@Override
	protected void dismissVolumeDialog() {
		// Clearing the field makes the next swipe rebuild the popup, so it picks up the player's
		// current size and position.
		if (mVolumeDialog != null) {
			mVolumeDialog.dismiss();
			mVolumeDialog = null;
		}
	}
	
	@Override
	protected void dismissProgressDialog() {
	}
	
	@Override
	protected void dismissBrightnessDialog() {
		// Cleared so that the next brightness swipe rebuilds the popup at the current size and
		// position.
		if (mBrightnessDialog != null) {
			mBrightnessDialog.dismiss();
			mBrightnessDialog = null;
		}
	}
	
	@Override
	protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
		// Adds the full-animation flag to the base copy when the library clones one player into
		// another.
		super.cloneParams(from, to);
		PredictLiveGSYVideoPlayer sf = (PredictLiveGSYVideoPlayer) from;
		PredictLiveGSYVideoPlayer st = (PredictLiveGSYVideoPlayer) to;
		st.mShowFullAnimation = sf.mShowFullAnimation;
	}
	
	@Override
	public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
		// The base call returns the new full-screen player, which is cast to this class. It then
		// receives the scoreboard, stream data, game type and chosen quality, because its own
		// fields start empty.
		PredictLiveGSYVideoPlayer gsyVideoPlayer = (PredictLiveGSYVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
		gsyVideoPlayer.boardEntity = boardEntity;
		gsyVideoPlayer.livingStreamEntity = livingStreamEntity;
		gsyVideoPlayer.gameType = gameType;
		gsyVideoPlayer.chooseIndex = chooseIndex;
		gsyVideoPlayer.chooseDefinition = chooseDefinition;

		// Shows the overlay and quality label first, then fills the overlay for the copied game
		// type.
		gsyVideoPlayer.initFullUi(boardEntity);

		if (gsyVideoPlayer.gameType.equalsIgnoreCase("csgo")) {
			gsyVideoPlayer.setProcessNavigation();
		} else if (gsyVideoPlayer.gameType.equalsIgnoreCase("dota") || gsyVideoPlayer.gameType.equalsIgnoreCase("lol")) {
			gsyVideoPlayer.setProcessNavigationForDotaOrLol();
		}

		return gsyVideoPlayer;
	}
	
	@Override
	protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
		// Reads the quality chosen in full screen before the base call restores this player, then
		// applies it here. This keeps a change made in full screen after exiting.
		PredictLiveGSYVideoPlayer player = (PredictLiveGSYVideoPlayer) gsyVideoPlayer;
		String def = player.chooseDefinition;
		int index = player.chooseIndex;
		super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
		chooseDefinition = def;
		chooseIndex = index;
		// Only the label text is updated. The stream URL is the one the base restore carries over.
		tvVideoDefinition.setText(chooseDefinition);
	}
	
	/**
	 * Layout and view ids for the volume and brightness popups. showVolumeDialog and
	 * showBrightnessDialog look these up by id.
	 */
	protected int getVolumeLayoutId() {
		return R.layout.video_volume_dialog;
	}
	
	protected int getVolumeProgressId() {
		return R.id.volume_progressbar;
	}
	
	protected int getBrightnessLayoutId() {
		return R.layout.video_brightness;
	}
	
	protected int getBrightnessTextId() {
		return R.id.app_video_brightness;
	}
	
	@Override
	protected void touchDoubleUp() {
	
	}
	
	@Override
	protected void onClickUiToggle() {
		setViewShowState(mBottomContainer, VISIBLE);
		setViewShowState(mTopContainer, VISIBLE);
	}
	
	@Override
	protected void hideAllWidget() {
		setViewShowState(mBottomContainer, INVISIBLE);
		setViewShowState(mTopContainer, INVISIBLE);
		setViewShowState(mStartButton, INVISIBLE);
	}
	
	@Override
	protected void changeUiToNormal() {
		Debuger.printfLog("changeUiToNormal");
		setViewShowState(mStartButton, INVISIBLE);//隐藏初始播放键
		setViewShowState(mTopContainer, INVISIBLE);
		setViewShowState(mBottomContainer, INVISIBLE);
		setViewShowState(mBottomMask, INVISIBLE);
		setViewShowState(mLoadingProgressBar, INVISIBLE);
		rlErrorLayout.setVisibility(GONE);
		VdsAgent.onSetViewVisibility(rlErrorLayout, GONE);
	}
	
	/**
	 * 准备中
	 */
	@Override
	protected void changeUiToPreparingShow() {
		Debuger.printfLog("changeUiToPreparingShow");
		setViewShowState(mStartButton, INVISIBLE);//隐藏初始播放键
		setViewShowState(mTopContainer, VISIBLE);
		setViewShowState(mBottomContainer, VISIBLE);
		// The bottom mask shows only in full screen. The same rule holds in every state hook
		// below.
		setViewShowState(mBottomMask, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
		setViewShowState(mLoadingProgressBar, VISIBLE);
		rlErrorLayout.setVisibility(GONE);
		VdsAgent.onSetViewVisibility(rlErrorLayout, GONE);
	}
	
	/**
	 * 播放中
	 */
	@Override
	protected void changeUiToPlayingShow() {
		Debuger.printfLog("changeUiToPlayingShow");
		setViewShowState(mStartButton, INVISIBLE);//隐藏初始播放键
		setViewShowState(mTopContainer, VISIBLE);
		setViewShowState(mBottomContainer, VISIBLE);
		setViewShowState(mBottomMask, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
		setViewShowState(mLoadingProgressBar, INVISIBLE);
		rlErrorLayout.setVisibility(GONE);
		VdsAgent.onSetViewVisibility(rlErrorLayout, GONE);
	}
	
	/**
	 * 暂停中
	 */
	@Override
	protected void changeUiToPauseShow() {
		Debuger.printfLog("changeUiToPauseShow");
		// Pause is the only state that shows the start button.
		setViewShowState(mStartButton, VISIBLE);//显示初始播放键
		setViewShowState(mTopContainer, VISIBLE);
		setViewShowState(mBottomContainer, VISIBLE);
		setViewShowState(mBottomMask, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
		setViewShowState(mLoadingProgressBar, INVISIBLE);
		rlErrorLayout.setVisibility(GONE);
		VdsAgent.onSetViewVisibility(rlErrorLayout, GONE);
	}
	
	/**
	 * 缓冲中
	 */
	@Override
	protected void changeUiToPlayingBufferingShow() {
		Debuger.printfLog("changeUiToPlayingBufferingShow");
		setViewShowState(mStartButton, INVISIBLE);//隐藏初始播放键
		setViewShowState(mTopContainer, VISIBLE);
		setViewShowState(mBottomContainer, VISIBLE);
		setViewShowState(mBottomMask, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
		setViewShowState(mLoadingProgressBar, VISIBLE);
		rlErrorLayout.setVisibility(GONE);
		VdsAgent.onSetViewVisibility(rlErrorLayout, GONE);
	}
	
	/**
	 * 播放完成
	 */
	@Override
	protected void changeUiToCompleteShow() {
		Debuger.printfLog("changeUiToCompleteShow");
		setViewShowState(mStartButton, INVISIBLE);//隐藏初始播放键
		setViewShowState(mTopContainer, VISIBLE);
		setViewShowState(mBottomContainer, VISIBLE);
		setViewShowState(mBottomMask, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
		setViewShowState(mLoadingProgressBar, INVISIBLE);
		// The retry layout appears only in full screen; in normal size it stays hidden even when
		// playback completes.
		rlErrorLayout.setVisibility(mIfCurrentIsFullscreen ? VISIBLE : GONE);
		VdsAgent.onSetViewVisibility(rlErrorLayout, mIfCurrentIsFullscreen ? VISIBLE : GONE);
	}
	
	/**
	 * 播放出错
	 */
	@Override
	protected void changeUiToError() {
		Debuger.printfLog("changeUiToError");
		setViewShowState(mStartButton, INVISIBLE);//隐藏初始播放键
		setViewShowState(mTopContainer, VISIBLE);
		setViewShowState(mBottomContainer, VISIBLE);
		setViewShowState(mBottomMask, mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
		setViewShowState(mLoadingProgressBar, INVISIBLE);
		// Same full-screen-only rule for the retry layout on error.
		rlErrorLayout.setVisibility(mIfCurrentIsFullscreen ? VISIBLE : GONE);
		VdsAgent.onSetViewVisibility(rlErrorLayout, mIfCurrentIsFullscreen ? VISIBLE : GONE);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
