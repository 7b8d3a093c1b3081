/*
 * Shows a live two-team match scoreboard inside this RelativeLayout. It has a header with a game
 * icon and title, and one of two panels: an in-progress panel or a not-started panel. Both panels
 * are inflated once from a single layout in init and kept as fields. Callers set the header with
 * setFightToolbar or setFightToolbarToEvent, then push each scoreboard snapshot through
 * setFightData, which may be called again with fresh data. setFightData picks the panel by whether
 * both teams have player rows, then fills the round, bomb icon, map pick text, logos, names,
 * scores and two player lists, with the first team on the left and the second on the right. Views
 * a snapshot does not cover keep what the previous call put in them.
 */
package com.torvenia.eric.main.predict.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.torvenia.eric.R;
import com.torvenia.eric.app.AppApplication;
import com.torvenia.eric.main.match.ui.activity.MatchEventsDetailActivity;
import com.torvenia.eric.main.predict.bean.PredictLivingScoreBoardEntity;
import com.torvenia.eric.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LivingCsgoAnimLayout extends RelativeLayout {

    //公共部分
    private ImageView ivFightGameLogo;
    private TextView tvFightGameTitle;

    //比赛进行中
    private TextView tvFightPickDes;
    /**
     * Shows the round number; round values above 30 go through a separate overtime string (see
     * setFightData).
     */
    private TextView tvFightRound;
    private ImageView ivFightLeftLogo;
    private TextView tvFightLeftName;
    private ImageView ivFightRightLogo;
    private TextView tvFightRightName;
    private TextView tvFightLeftScore;
    private TextView tvFightRightScore;
    /**
     * Bomb icon; it is shown only while the match events list contains one of two exact event
     * strings, otherwise it is GONE.
     */
    private ImageView ivFightBomb;
    /**
     * Player lists for the first team (left) and the second team (right); every in-progress call
     * of setFightData installs a new adapter on each.
     */
    private RecyclerView rvFightLeft;
    private RecyclerView rvFightRight;
    /**
     * Container of the in-progress panel; it becomes VISIBLE, and the not-started one INVISIBLE,
     * once both teams report player rows.
     */
    private ConstraintLayout clFightContainer;

    //比赛未开始
    private ConstraintLayout clUnStartContainer;
    /**
     * Not-started panel views; they are refreshed only while clUnStartContainer is still VISIBLE.
     */
    private ImageView ivUnStartLeftLogo;
    private TextView ivUnStartLeftName;
    private ImageView ivUnStartRightLogo;
    private TextView ivUnStartRightName;

    /**
     * Code-side constructor; it delegates with no attributes, so every path ends in init.
     */
    public LivingCsgoAnimLayout(Context context) {
        this(context, null);
    }

    /**
     * Constructor used by LayoutInflater for XML; it forwards a zero default style attribute.
     */
    public LivingCsgoAnimLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; the child layout is inflated and attached before any setter can
     * run.
     */
    public LivingCsgoAnimLayout(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent, so the root's own layout_* attributes from XML are not
        // applied; explicit LayoutParams are set below before it is added.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_living_csgo_fight, null);

        //公用部分
        this.ivFightGameLogo = root.findViewById(R.id.ivFightGameLogo);
        this.tvFightGameTitle = root.findViewById(R.id.tvFightGameTitle);

        //比赛进行中
        this.tvFightPickDes = root.findViewById(R.id.tvFightPickDes);
        this.tvFightRound = root.findViewById(R.id.tvFightRound);
        this.ivFightLeftLogo = root.findViewById(R.id.ivFightLeftLogo);
        this.tvFightLeftName = root.findViewById(R.id.tvFightLeftName);
        this.ivFightRightLogo = root.findViewById(R.id.ivFightRightLogo);
        this.tvFightRightName = root.findViewById(R.id.tvFightRightName);
        this.tvFightLeftScore = root.findViewById(R.id.tvFightLeftScore);
        this.tvFightRightScore = root.findViewById(R.id.tvFightRightScore);
        this.ivFightBomb = root.findViewById(R.id.ivFightBomb);
        this.rvFightLeft = root.findViewById(R.id.rvFightLeft);
        this.rvFightRight = root.findViewById(R.id.rvFightRight);
        this.clFightContainer = root.findViewById(R.id.clFightContainer);

        //比赛未开始
        this.clUnStartContainer = root.findViewById(R.id.clUnStartContainer);
        this.ivUnStartLeftLogo = root.findViewById(R.id.ivUnStartLeftLogo);
        this.ivUnStartLeftName = root.findViewById(R.id.ivUnStartLeftName);
        this.ivUnStartRightLogo = root.findViewById(R.id.ivUnStartRightLogo);
        this.ivUnStartRightName = root.findViewById(R.id.ivUnStartRightName);

        //宽度填满，高度自适应
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Match-parent width and wrap-content height, so this view grows to fit whichever panel
        // and player lists are showing.
        root.setLayoutParams(params);
        // The root becomes the single child of this RelativeLayout; every field above points into
        // it.
        this.addView(root);
    }

    /**
     * Loads a drawable resource id into the header icon with Glide, with animation off, and sets
     * the title. Any click listener set earlier by setFightToolbarToEvent stays on the title.
     */
    public void setFightToolbar(int iconRes, String title) {
        Glide.with(getContext()).load(iconRes).dontAnimate().into(this.ivFightGameLogo);
        this.tvFightGameTitle.setText(title);
    }

    /**
     * Loads the icon from a logo string and makes the title clickable. The listener captures
     * isProduction and eventId at call time, and calling again replaces it with one that holds the
     * new values.
     */
    public void setFightToolbarToEvent(String logo, String title, boolean isProduction, String eventId) {
        Glide.with(getContext()).load(logo).dontAnimate().into(this.ivFightGameLogo);
        this.tvFightGameTitle.setText(title);

        this.tvFightGameTitle.setOnClickListener(v -> {
            // Notifies VdsAgent of the click before handling it.
            VdsAgent.lambdaOnClick(v);
            // When the isProduction argument is true, opens MatchEventsDetailActivity for eventId,
            // passing a fixed string as the third argument; otherwise it only shows the no-data
            // toast.
            if (isProduction) {
                MatchEventsDetailActivity.Companion.startActivity(getContext(), eventId, "\u6bd4\u8d5b\u8be6\u60c5\u9875");
            } else {
                // The toast text is a string resource looked up from the view's context at click
                // time.
                ToastUtils.showToast(getContext(), getContext().getString(R.string.match_events_toast_no_data));
            }
        });
    }

    /**
     * Applies one snapshot to the screen. String.format below uses the default locale for "%d",
     * which is why the DefaultLocale lint warning is suppressed.
     */
    @SuppressLint("DefaultLocale")
    public void setFightData(PredictLivingScoreBoardEntity predictLivingScoreBoardEntity) {
        // Guard: a snapshot with no data, no team list or fewer than two teams changes nothing on
        // screen. Indexes 0 and 1 are read without further checks below, and any teams beyond two
        // are ignored.
        if (predictLivingScoreBoardEntity.getData() == null || predictLivingScoreBoardEntity.getData().getTeams() == null || predictLivingScoreBoardEntity.getData().getTeams().size() < 2) {
            return;
        }

        //已经开始比赛
        if (predictLivingScoreBoardEntity.getData().getTeams().get(0).getPlayerScores() != null && predictLivingScoreBoardEntity.getData().getTeams().get(0).getPlayerScores().size() != 0 &&
                predictLivingScoreBoardEntity.getData().getTeams().get(1).getPlayerScores() != null && predictLivingScoreBoardEntity.getData().getTeams().get(1).getPlayerScores().size() != 0) {


            //比赛进行中
            this.clFightContainer.setVisibility(VISIBLE);
            // This branch is taken only when both teams have non-empty player score lists; one
            // empty list sends the call to the not-started branch. Each VdsAgent call mirrors the
            // visibility change just before it.
            VdsAgent.onSetViewVisibility(this.clFightContainer, VISIBLE);
            // INVISIBLE rather than GONE keeps the not-started panel's space in the layout. It
            // also stops the not-started branch from refreshing later (see below).
            this.clUnStartContainer.setVisibility(INVISIBLE);
            VdsAgent.onSetViewVisibility(this.clUnStartContainer, INVISIBLE);

            // With no match object, the round text, bomb icon and map pick text keep whatever
            // earlier calls set.
            if (predictLivingScoreBoardEntity.getData().getMatch() != null) {
                //更新第几局
                if (predictLivingScoreBoardEntity.getData().getMatch().getRoundIndex() > 30) {
                    // Rounds above 30 use the overtime string with the count past 30, so round 34
                    // formats 4. Round 30 and below use the plain round string with the raw index.
                    this.tvFightRound.setText(String.format(getContext().getString(R.string.predict_csgo_fight_round_overtime),
                            predictLivingScoreBoardEntity.getData().getMatch().getRoundIndex() - 30));
                } else {
                    this.tvFightRound.setText(String.format(getContext().getString(R.string.predict_csgo_fight_round),
                            predictLivingScoreBoardEntity.getData().getMatch().getRoundIndex()));
                }

                //更新炸弹信息
                if (predictLivingScoreBoardEntity.getData().getMatch().getEvents() != null
                        && predictLivingScoreBoardEntity.getData().getMatch().getEvents().size() > 0) {
                    // These are exact, case-sensitive membership tests. When both event strings
                    // are present the planted icon wins because it is checked first, and any other
                    // events hide the icon.
                    if (predictLivingScoreBoardEntity.getData().getMatch().getEvents().contains("BOMB_PLANTED")) {
                        this.ivFightBomb.setImageResource(R.mipmap.ic_csgo_bomb_planed);
                        this.ivFightBomb.setVisibility(VISIBLE);
                    } else if (predictLivingScoreBoardEntity.getData().getMatch().getEvents().contains("bomb_blastsd")) {
                        this.ivFightBomb.setImageResource(R.mipmap.ic_csgo_bomb_blastsd);
                        this.ivFightBomb.setVisibility(VISIBLE);
                    } else {
                        this.ivFightBomb.setVisibility(GONE);
                    }
                } else {
                    // No events, or an empty list, hides the icon, so an icon from an earlier
                    // snapshot does not linger.
                    this.ivFightBomb.setVisibility(GONE);
                }
            }

            //fight details
            if (predictLivingScoreBoardEntity.getData().getTeams().get(0).getCamp().equalsIgnoreCase("terrorist")) {
                // Only the first team's camp decides both score colours. "terrorist" in any letter
                // case gives the left score one colour and the right the other; anything else
                // swaps them.
                this.tvFightLeftScore.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffa914));
                this.tvFightRightScore.setTextColor(ContextCompat.getColor(getContext(), R.color.color_0c9dfc));
            } else {
                this.tvFightLeftScore.setTextColor(ContextCompat.getColor(getContext(), R.color.color_0c9dfc));
                this.tvFightRightScore.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffa914));
            }

            // The left side is always teams[0]; the placeholder shows while the logo loads.
            Glide.with(getContext()).load(predictLivingScoreBoardEntity.getData().getTeams().get(0).getLogo()).dontAnimate().
                    placeholder(R.mipmap.defaul_team_logo).
                    into(this.ivFightLeftLogo);
            // isProduction() picks getZhName, otherwise getEnName; the same choice repeats for
            // every team name below.
            this.tvFightLeftName.setText(AppApplication.isProduction() ? predictLivingScoreBoardEntity.getData().getTeams().get(0).getZhName() : predictLivingScoreBoardEntity.getData().getTeams().get(0).getEnName());
            // Score as a plain integer string, so 12 becomes "12".
            this.tvFightLeftScore.setText(String.format("%d", predictLivingScoreBoardEntity.getData().getTeams().get(0).getScore()));

            // Always true here, because the branch was entered only with non-empty lists; the
            // check guards the adapter creation on its own.
            if ((predictLivingScoreBoardEntity.getData().getTeams().get(0).getPlayerScores() != null) &&
                    predictLivingScoreBoardEntity.getData().getTeams().get(0).getPlayerScores().size() > 0) {
                // A fresh adapter wraps the first team's player list on every call, and convert
                // captures this call's entity, so rows reflect the snapshot last passed in.
                this.rvFightLeft.setAdapter(new BaseQuickAdapter<PredictLivingScoreBoardEntity.PlayerScore, BaseViewHolder>(R.layout.item_living_csgo_fight_left, predictLivingScoreBoardEntity.getData().getTeams().get(0).getPlayerScores()) {
                    @Override
                    protected void convert(BaseViewHolder helper, PredictLivingScoreBoardEntity.PlayerScore item) {
                        // Equipment icons are drawn only for players who have items and hp above
                        // zero. The else branch hides all three slots, which also clears icons
                        // left on a recycled row.
                        if (item.getItems() != null && item.getItems().size() > 0 && item.getHp()>0) {
                            List<PredictLivingScoreBoardEntity.Items> playerWeapons = new ArrayList<>();
                            List<PredictLivingScoreBoardEntity.Items> playerBodys = new ArrayList<>();

                            // Items are split by getEquipment: true goes to playerBodys and false
                            // to playerWeapons, each keeping list order.
                            for (PredictLivingScoreBoardEntity.Items playerItem : item.getItems()) {
                                if (playerItem.getEquipment()) {
                                    playerBodys.add(playerItem);
                                } else {
                                    playerWeapons.add(playerItem);
                                }
                            }
                            // Only the first weapon and the first two body items are shown. For
                            // example, items A, B, C, D, E with flags false, true, false, true,
                            // true give weapon A, body01 B and body02 D; C and E are not shown.
                            if (playerWeapons.size() > 0) {
                                // setVisible toggles between VISIBLE and INVISIBLE, so an empty
                                // weapon slot keeps its space, while setGone toggles between
                                // VISIBLE and GONE and collapses empty body slots.
                                helper.setVisible(R.id.ivPlayerWeapon, true);
                                Glide.with(LivingCsgoAnimLayout.this.getContext()).load(playerWeapons.get(0).getLogo()).dontAnimate().into((ImageView) helper.getView(R.id.ivPlayerWeapon));
                            } else {
                                helper.setVisible(R.id.ivPlayerWeapon, false);
                            }
                            if (playerBodys.size() >= 1) {
                                helper.setGone(R.id.ivPlayerBody01, true);
                                Glide.with(LivingCsgoAnimLayout.this.getContext()).load(playerBodys.get(0).getLogo()).dontAnimate().into((ImageView) helper.getView(R.id.ivPlayerBody01));
                            } else {
                                helper.setGone(R.id.ivPlayerBody01, false);
                            }
                            if (playerBodys.size() >= 2) {
                                helper.setGone(R.id.ivPlayerBody02, true);
                                Glide.with(LivingCsgoAnimLayout.this.getContext()).load(playerBodys.get(1).getLogo()).dontAnimate().into((ImageView) helper.getView(R.id.ivPlayerBody02));
                            } else {
                                helper.setGone(R.id.ivPlayerBody02, false);
                            }
                        }else {
                            helper.setVisible(R.id.ivPlayerWeapon, false);
                            helper.setGone(R.id.ivPlayerBody01, false);
                            helper.setGone(R.id.ivPlayerBody02, false);
                        }
                        // Texts are set on every bind regardless of hp, so a recycled row never
                        // keeps another player's values. For example, gold 2350 shows "$ 2350".
                        helper.setText(R.id.tvPlayerBlood, item.getHp() + "");
                        helper.setText(R.id.tvPlayerName, item.getName());
                        helper.setText(R.id.tvPlayerGold, "$ " + item.getGold());
                        // Kill, death and assists of 5, 3 and 2 give "5 / 3 / 2".
                        helper.setText(R.id.tvPlayerKda, item.getKill() + " / " + item.getDeath() + " / " + item.getAssists());

                        //更新血条
                        helper.setVisible(R.id.tvPlayerBlood, item.getHp() > 0);
                        // A positive hp shows the number and an hp of exactly zero shows the dead
                        // marker; a negative hp would show neither.
                        helper.setVisible(R.id.ivPlayerDead, item.getHp() == 0);
                        // The bar drawable follows the first team's camp and uses the left-facing
                        // variants; it is set on every bind because the row may be recycled.
                        ProgressBar progressBar = helper.getView(R.id.ivPlayerBloodBg);
                        if (predictLivingScoreBoardEntity.getData().getTeams().get(0).getCamp().equalsIgnoreCase("terrorist")) {
                            progressBar.setProgressDrawable(ContextCompat.getDrawable(LivingCsgoAnimLayout.this.getContext(), R.drawable.csgo_blood_progress_terrorist_left));
                        } else {
                            progressBar.setProgressDrawable(ContextCompat.getDrawable(LivingCsgoAnimLayout.this.getContext(), R.drawable.csgo_blood_progress_police_left));
                        }
                        // Max is set before progress, so progress is not clamped against a
                        // different max left on the bar.
                        progressBar.setMax(100);
                        // The bar fills hp out of 100, so hp 67 fills 67 percent; ProgressBar
                        // clamps values outside 0 to 100.
                        progressBar.setProgress(item.getHp());

                        //基本信息显示(死亡，遮罩)
                        if (item.getHp() == 0) {
                            // Dead rows (hp 0) get muted name, K/D/A and gold colours and a dimmed
                            // background. Every branch sets all four properties, so recycled rows
                            // are fully overwritten.
                            helper.setTextColor(R.id.tvPlayerName, ContextCompat.getColor(LivingCsgoAnimLayout.this.getContext(), R.color.color_8294a3));
                            helper.setTextColor(R.id.tvPlayerKda, ContextCompat.getColor(LivingCsgoAnimLayout.this.getContext(), R.color.color_8294a3));
                            helper.setTextColor(R.id.tvPlayerGold, ContextCompat.getColor(LivingCsgoAnimLayout.this.getContext(), R.color.color_60b21d_60));
                            helper.setBackgroundRes(R.id.ivBg, R.color.color_1f2434_50);
                        }else {
                            if (predictLivingScoreBoardEntity.getData().getTeams().get(0).getCamp().equalsIgnoreCase("terrorist")) {
                                helper.setTextColor(R.id.tvPlayerName, ContextCompat.getColor(LivingCsgoAnimLayout.this.getContext(), R.color.white));
                                helper.setTextColor(R.id.tvPlayerKda, ContextCompat.getColor(LivingCsgoAnimLayout.this.getContext(), R.color.white));
                                helper.setTextColor(R.id.tvPlayerGold, ContextCompat.getColor(LivingCsgoAnimLayout.this.getContext(), R.color.color_60b21d));
                                helper.setBackgroundRes(R.id.ivBg, R.color.color_101521_80);
                            }else {
                                helper.setTextColor(R.id.tvPlayerName, ContextCompat.getColor(LivingCsgoAnimLayout.this.getContext(), R.color.white));
                                helper.setTextColor(R.id.tvPlayerKda, ContextCompat.getColor(LivingCsgoAnimLayout.this.getContext(), R.color.white));
                                helper.setTextColor(R.id.tvPlayerGold, ContextCompat.getColor(LivingCsgoAnimLayout.this.getContext(), R.color.color_60b21d));
                                helper.setBackgroundRes(R.id.ivBg, R.color.color_101521_80);
                            }
                        }
                    }
                });
            }

            //比賽地圖选择
            String desTeam = "";
            // The map-pick team is found by comparing teamId with getMapPickedTeamId, with the
            // first team checked first. If neither id matches, desTeam stays empty.
            if (predictLivingScoreBoardEntity.getData().getMatch() != null && predictLivingScoreBoardEntity.getData().getTeams().get(0).getTeamId() == predictLivingScoreBoardEntity.getData().getMatch().getMapPickedTeamId()) {
                if (AppApplication.isProduction()) {
                    desTeam = predictLivingScoreBoardEntity.getData().getTeams().get(0).getZhName();
                } else {
                    desTeam = predictLivingScoreBoardEntity.getData().getTeams().get(0).getEnName();
                }
                // Names longer than six characters are cut, so a ten-letter name becomes its first
                // six letters plus "...".
                desTeam = getShortTeamName(desTeam);
            } else if (predictLivingScoreBoardEntity.getData().getMatch() != null && predictLivingScoreBoardEntity.getData().getTeams().get(1).getTeamId() == predictLivingScoreBoardEntity.getData().getMatch().getMapPickedTeamId()) {
                if (AppApplication.isProduction()) {
                    desTeam = predictLivingScoreBoardEntity.getData().getTeams().get(1).getZhName();
                } else {
                    desTeam = predictLivingScoreBoardEntity.getData().getTeams().get(1).getEnName();
                }
                desTeam = getShortTeamName(desTeam);
            }

            // desTeam can be non-empty only after a match object was found above, so getMatch() is
            // non-null here. With no pick team only the map name is shown, and with no match the
            // text is left as it was.
            if (!TextUtils.isEmpty(desTeam)) {
                this.tvFightPickDes.setText(String.format(getContext().getString(R.string.predict_csgo_fight_map_pick), predictLivingScoreBoardEntity.getData().getMatch().getMapName(), desTeam));
            } else if (predictLivingScoreBoardEntity.getData().getMatch() != null) {
                this.tvFightPickDes.setText(predictLivingScoreBoardEntity.getData().getMatch().getMapName());
            }


            // The right side mirrors the left, using teams[1].
            Glide.with(getContext()).load(predictLivingScoreBoardEntity.getData().getTeams().get(1).getLogo()).dontAnimate().
                    placeholder(R.mipmap.defaul_team_logo).
                    into(this.ivFightRightLogo);

            // Same zhName/enName choice as the left name.
            this.tvFightRightName.setText(AppApplication.isProduction() ? predictLivingScoreBoardEntity.getData().getTeams().get(1).getZhName() : predictLivingScoreBoardEntity.getData().getTeams().get(1).getEnName());
            // The right score uses the same locale-dependent "%d" format.
            this.tvFightRightScore.setText(String.format("%d", predictLivingScoreBoardEntity.getData().getTeams().get(1).getScore()));

            if ((predictLivingScoreBoardEntity.getData().getTeams().get(1).getPlayerScores() != null) &&
                    predictLivingScoreBoardEntity.getData().getTeams().get(1).getPlayerScores().size() > 0) {
                // Same per-call adapter as the left list, built on the second team's player scores
                // with the right-facing row layout.
                this.rvFightRight.setAdapter(new BaseQuickAdapter<PredictLivingScoreBoardEntity.PlayerScore, BaseViewHolder>(R.layout.item_living_csgo_fight_right, predictLivingScoreBoardEntity.getData().getTeams().get(1).getPlayerScores()) {
                    @Override
                    protected void convert(BaseViewHolder helper, PredictLivingScoreBoardEntity.PlayerScore item) {
                        // Same split rules as the left list: flag true goes to the body slots and
                        // false to the weapon slot, with at most one weapon icon and two body
                        // icons.
                        if (item.getItems() != null && item.getItems().size() > 0 && item.getHp()>0) {
                            List<PredictLivingScoreBoardEntity.Items> playerWeapons = new ArrayList<>();
                            List<PredictLivingScoreBoardEntity.Items> playerBodys = new ArrayList<>();

                            for (PredictLivingScoreBoardEntity.Items playerItem : item.getItems()) {
                                if (playerItem.getEquipment()) {
                                    playerBodys.add(playerItem);
                                } else {
                                    playerWeapons.add(playerItem);
                                }
                            }
                            if (playerWeapons.size() > 0) {
                                helper.setVisible(R.id.ivPlayerWeapon, true);
                                Glide.with(LivingCsgoAnimLayout.this.getContext()).load(playerWeapons.get(0).getLogo()).dontAnimate().into((ImageView) helper.getView(R.id.ivPlayerWeapon));
                            } else {
                                helper.setVisible(R.id.ivPlayerWeapon, false);
                            }
                            if (playerBodys.size() >= 1) {
                                helper.setGone(R.id.ivPlayerBody01, true);
                                Glide.with(LivingCsgoAnimLayout.this.getContext()).load(playerBodys.get(0).getLogo()).dontAnimate().into((ImageView) helper.getView(R.id.ivPlayerBody01));
                            } else {
                                helper.setGone(R.id.ivPlayerBody01, false);
                            }
                            if (playerBodys.size() >= 2) {
                                helper.setGone(R.id.ivPlayerBody02, true);
                                Glide.with(LivingCsgoAnimLayout.this.getContext()).load(playerBodys.get(1).getLogo()).dontAnimate().into((ImageView) helper.getView(R.id.ivPlayerBody02));
                            } else {
                                helper.setGone(R.id.ivPlayerBody02, false);
                            }
                        }else {
                            helper.setVisible(R.id.ivPlayerWeapon, false);
                            helper.setGone(R.id.ivPlayerBody01, false);
                            helper.setGone(R.id.ivPlayerBody02, false);
                        }

                        // Right rows set the same texts on every bind as the left rows.
                        helper.setText(R.id.tvPlayerBlood, item.getHp() + "");
                        helper.setText(R.id.tvPlayerName, item.getName());
                        helper.setText(R.id.tvPlayerGold, "$ " + item.getGold());
                        helper.setText(R.id.tvPlayerKda, item.getKill() + " / " + item.getDeath() + " / " + item.getAssists());

                        //更新血条
                        helper.setVisible(R.id.tvPlayerBlood, item.getHp() > 0);
                        helper.setVisible(R.id.ivPlayerDead, item.getHp() == 0);
                        ProgressBar progressBar = helper.getView(R.id.ivPlayerBloodBg);
                        // Here the camp comes from the second team, and the right-facing bar
                        // drawables are used.
                        if (predictLivingScoreBoardEntity.getData().getTeams().get(1).getCamp().equalsIgnoreCase("terrorist")) {
                            progressBar.setProgressDrawable(ContextCompat.getDrawable(LivingCsgoAnimLayout.this.getContext(), R.drawable.csgo_blood_progress_terrorist_right));
                        } else {
                            progressBar.setProgressDrawable(ContextCompat.getDrawable(LivingCsgoAnimLayout.this.getContext(), R.drawable.csgo_blood_progress_police_right));
                        }
                        progressBar.setMax(100);
                        // Same 0 to 100 bar as the left list, with max set first.
                        progressBar.setProgress(item.getHp());

                        //基本信息显示(死亡，遮罩)
                        if (item.getHp() == 0) {
                            // Dead and alive colours match the left list.
                            helper.setTextColor(R.id.tvPlayerName, ContextCompat.getColor(LivingCsgoAnimLayout.this.getContext(), R.color.color_8294a3));
                            helper.setTextColor(R.id.tvPlayerKda, ContextCompat.getColor(LivingCsgoAnimLayout.this.getContext(), R.color.color_8294a3));
                            helper.setTextColor(R.id.tvPlayerGold, ContextCompat.getColor(LivingCsgoAnimLayout.this.getContext(), R.color.color_60b21d_60));
                            helper.setBackgroundRes(R.id.ivBg, R.color.color_1f2434_50);
                        }else {
                            if (predictLivingScoreBoardEntity.getData().getTeams().get(1).getCamp().equalsIgnoreCase("terrorist")) {
                                helper.setTextColor(R.id.tvPlayerName, ContextCompat.getColor(LivingCsgoAnimLayout.this.getContext(), R.color.white));
                                helper.setTextColor(R.id.tvPlayerKda, ContextCompat.getColor(LivingCsgoAnimLayout.this.getContext(), R.color.white));
                                helper.setTextColor(R.id.tvPlayerGold, ContextCompat.getColor(LivingCsgoAnimLayout.this.getContext(), R.color.color_60b21d));
                                helper.setBackgroundRes(R.id.ivBg, R.color.color_101521_80);
                            }else {
                                helper.setTextColor(R.id.tvPlayerName, ContextCompat.getColor(LivingCsgoAnimLayout.this.getContext(), R.color.white));
                                helper.setTextColor(R.id.tvPlayerKda, ContextCompat.getColor(LivingCsgoAnimLayout.this.getContext(), R.color.white));
                                helper.setTextColor(R.id.tvPlayerGold, ContextCompat.getColor(LivingCsgoAnimLayout.this.getContext(), R.color.color_60b21d));
                                helper.setBackgroundRes(R.id.ivBg, R.color.color_101521_80);
                            }
                        }
                    }
                });
            }


        } else {
            // Reached when either team lacks player rows. The not-started panel is filled only
            // while it is VISIBLE; once an in-progress call has set it INVISIBLE, this branch
            // changes nothing and the in-progress panel stays shown.
            if (this.clUnStartContainer.getVisibility() == VISIBLE) {
                Glide.with(getContext()).load(predictLivingScoreBoardEntity.getData().getTeams().get(0).getLogo()).dontAnimate().
                        placeholder(R.mipmap.defaul_team_logo).into(this.ivUnStartLeftLogo);
                // Names use the same isProduction() choice as the in-progress panel.
                this.ivUnStartLeftName.setText(AppApplication.isProduction() ? predictLivingScoreBoardEntity.getData().getTeams().get(0).getZhName() : predictLivingScoreBoardEntity.getData().getTeams().get(0).getEnName());

                Glide.with(getContext()).load(predictLivingScoreBoardEntity.getData().getTeams().get(1).getLogo()).dontAnimate().
                        placeholder(R.mipmap.defaul_team_logo).into(this.ivUnStartRightLogo);
                this.ivUnStartRightName.setText(AppApplication.isProduction() ? predictLivingScoreBoardEntity.getData().getTeams().get(1).getZhName() : predictLivingScoreBoardEntity.getData().getTeams().get(1).getEnName());
            }
        }
    }

    /**
     * Returns null or empty input unchanged, and names of up to six characters unchanged. Longer
     * ones become their first six UTF-16 chars plus "...", so "Abcdefgh" becomes "Abcdef...".
     */
    private String getShortTeamName(String fullTeamName) {
        if (!TextUtils.isEmpty(fullTeamName) && fullTeamName.length() > 6) {
            return fullTeamName.substring(0, 6) + "...";
        } else {
            return fullTeamName;
        }
    }
}
