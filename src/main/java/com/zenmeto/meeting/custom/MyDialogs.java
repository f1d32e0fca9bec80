/*
 * Static factory methods that build, fill and mostly show DialogPlus pop-ups for the app. Each
 * method inflates a layout into a ViewHolder, sets size, gravity and back-press handling, then
 * looks up views in the holder view and binds the caller's data. Clicks go to a caller-supplied
 * listener interface declared alongside, and the dialog is returned so the caller can dismiss it.
 * Some state lives in static fields instead of the dialog: the reward dialog's amount, preset and
 * payment type, the spec dialog's price, stock and image views used later by refrush, and the
 * where code written by the slider and toggle callbacks. Because these fields are static, they
 * reflect only the most recently opened dialog of each kind. showManageDia, showSignDia and
 * showSTDia return their dialog without showing it.
 */
package com.zenmeto.meeting.custom;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.utils.KeyBoardHelper;
import com.cydador.mylibrary.utils.OtherUtils;
import com.cydador.mylibrary.utils.SPHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.LiveTypeAdapter;
import com.zenmeto.meeting.adapter.SelectTagAdapter;
import com.zenmeto.meeting.adapter.SignDetailAdapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.components.im.CenterImageSpan;
import com.zenmeto.meeting.components.im.Frag_present;
import com.zenmeto.meeting.components.im.PresentAdapter;
import com.zenmeto.meeting.components.im.PresentGroupModel;
import com.zenmeto.meeting.components.im.PresentModel;
import com.zenmeto.meeting.custom.decoration.OnlyBottomDecoration;
import com.zenmeto.meeting.custom.decoration.SignDetailDecoration;
import com.zenmeto.meeting.listener.MyTagSelectListener;
import com.zenmeto.meeting.model.DefaultModel;
import com.zenmeto.meeting.model.LiveTagModel;
import com.zenmeto.meeting.model.MySignModel;
import com.zenmeto.meeting.model.SelectTagModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.SpeechManager;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 自定义弹框
 */
public class MyDialogs {
    private static boolean isEmoticonReady;


    public static String mStatus;

    /**
     * Payment method chosen in the reward dialog: 0 until a choice is made, 1 for the
     * dia_reward_rb4 option, 2 for dia_reward_rb5. showRewardDia resets it to 0 each time it
     * opens.
     */
    static int PAY_TYPE;
    /**
     * Reward amount, computed only when the reward button is pressed, either from a preset (1, 5
     * or 10) or parsed from the text field. A value of 0 means no valid amount and blocks the
     * callback.
     */
    static double money = 0;


    /**
     * 购买视频选择弹框
     */
    public static DialogPlus showBuyVideoDia(Activity act,
                                             OnClickListener clickListener) {
        // Every click inside dialog_buy_video goes to the single DialogPlus OnClickListener
        // supplied by the caller, which has to tell the options apart by view id. Back press only
        // dismisses.
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dialog_buy_video))
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(clickListener)
                .setCancelable(true)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .create();
        dialog.getHolderView();
        dialog.show();
        return dialog;
    }


    /**
     * 显示速递介绍弹框
     */
    public static DialogPlus showExpressIntroDia(Activity act, String intro) {
        // The intro text is bound after create() because the holder view exists only from then on.
        // The dialog has no click handling, so it closes only through back press or cancellation.
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dialog_express_intro))
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnClickListener(null)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .create();
        TextView tv_intro = (TextView) dialog.getHolderView().findViewById(R.id.tv_intro);
        tv_intro.setText(intro);
        dialog.show();
        return dialog;
    }

    /**
     * 发布弹框
     */
    public static DialogPlus showPublishDialog(final Activity act, OnClickListener tv_listener) {
        // This method only decides which publish entry is visible. Clicks on the entries go to
        // tv_listener, and no back-press listener is set here.
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dialog_publish))
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnClickListener(tv_listener)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .create();
        View view = dialog.getHolderView();
        View viewPublishVideo = view.findViewById(R.id.publish_video);
        View viewPublishAlive = view.findViewById(R.id.publish_alive);
        // The role is read from shared preferences under the key "role". Only the value "2" hides
        // publish_video and keeps publish_alive; any other value, including a missing role, keeps
        // publish_video and hides publish_alive.
        String role = (String) SPHelper.get(act, "role", "");
        if ("2".equals(role)) {
            viewPublishVideo.setVisibility(View.GONE);
        } else {
            viewPublishAlive.setVisibility(View.GONE);
        }

        dialog.show();
        return dialog;
    }


    /**
     * 回复弹框
     */

    public static DialogPlus showReplyDialog(final Activity act, String atName, final int atid, final MyReplyListener listener) {
        // Builds a bottom reply box with an optional pre-filled mention, speech-to-text input and
        // an emoji panel loaded from assets on first use. The back icon and send button report
        // through MyReplyListener, and neither of them dismisses the dialog itself.
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dialog_reply))
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .create();
        final View view = dialog.getHolderView();
        ImageView reply_back = (ImageView) view.findViewById(R.id.reply_back);
        final TextView reply_send = (TextView) view.findViewById(R.id.reply_send);
        TextView talk_to_text = (TextView) view.findViewById(R.id.talk_to_text);
        ImageView emoji_icon = (ImageView) view.findViewById(R.id.emoji_icon);
        ScrollView scr_extendEmoji = (ScrollView) view.findViewById(R.id.scr_extendEmoji);
        LinearLayout extendEmoji = (LinearLayout) view.findViewById(R.id.extendEmoji);

        final EditText reply_et = (EditText) view.findViewById(R.id.reply_et);
        if (!TextUtils.isEmpty(atName)) {
            // For atName "Amy" the text becomes "@Amy " (5 characters), coloured with title_back
            // across its whole length.
            String atStr = "@" + atName + " ";
            SpannableString spanStr = OtherUtils.setTextColorWithSpan(act, R.color.title_back, atStr, 0, atStr.length());
            reply_et.setText(spanStr);
            // The cursor goes to length - 1, just before the trailing space, so for "@Amy " it
            // sits at index 4.
            reply_et.setSelection(reply_et.getText().toString().length() - 1);
            reply_et.setTextColor(ActivityCompat.getColor(act, R.color.text));
        }

        reply_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is handed to the listener so the caller decides whether and when to
                // close it.
                listener.leftClick(dialog);
            }
        });
        reply_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed before delivery, so a reply made only of spaces arrives as an
                // empty string. atid is passed through unchanged from the method argument.
                listener.rightClick(dialog, reply_et.getText().toString().trim(), atid);
            }
        });
        // One SpeechManager is created per dialog. Its refresh callback replaces the whole field
        // text and moves the cursor to the position it reports.
        final SpeechManager speechManager = new SpeechManager(act);
        speechManager.setOnRefrushTextListener(new SpeechManager.OnRefrushTextListener() {
            @Override
            public void reFreshText(String text, int selectionPosi) {
                reply_et.setText(text);
                reply_et.setSelection(selectionPosi);
            }
        });
        talk_to_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current text and cursor position are handed to SpeechManager, which later
                // reports the resulting text and cursor back through reFreshText above.
                String startText = reply_et.getText().toString();
                MLogHelper.i("光标位置", "光标位置 = " + reply_et.getSelectionStart());
                speechManager.diaShow(startText, reply_et.getSelectionStart());
            }
        });

        // Tapping the input field closes the emoji panel; only the emoji icon below opens it
        // again.
        reply_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scr_extendEmoji.setVisibility(View.GONE);
            }
        });

        emoji_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The keyboard is closed first and focus is kept on reply_et, so emoji picked from
                // the panel are appended to the field that is still the active input.
                KeyBoardHelper.closeKeybord2(act);

                reply_et.requestFocus();

                if (scr_extendEmoji == null) return;
                // 表情面板只填充一次
                boolean needLoad = extendEmoji.getChildCount() == 0;
                // needLoad is part of the loop condition, so after the first tap the loop exits at
                // once and only the visibility toggle below runs. The grid is 8 rows of 7 icons,
                // 56 in all.
                for (int i = 0; needLoad && i < 8; i++) {

                    // Each row is a horizontal LinearLayout that matches the parent's width (-1 is
                    // MATCH_PARENT) and wraps its content's height (-2 is WRAP_CONTENT).
                    final LinearLayout linearLayout = new LinearLayout(act);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

                    for (int j = 0; j < 7; j++) {
                        try {

                            AssetManager am = act.getAssets();
                            // index runs from 0 to 55 across the rows, while the asset files are
                            // numbered from 1. For example, row 2, column 3 gives index 17 and
                            // loads emoticon_png/18.png.
                            final int index = i * 7 + j;
                            InputStream is = am.open(String.format("emoticon_png/%d.png", index + 1));
                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            Matrix matrix = new Matrix();
                            Matrix matrix1 = new Matrix();

                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();

                            // Two copies of each bitmap are made: one scaled 3.5 times for the
                            // panel button, and one at the original size for the span inserted
                            // into the text.
                            matrix.postScale(3.5f, 3.5f);
                            matrix1.postScale(1f, 1f);
                            final Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                            final Bitmap showBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix1, true);

                            ImageView image = new ImageView(act);
                            image.setImageBitmap(resizedBitmap);


                            int aaa = ScreenHelper.dp2px(act, 10);
                            image.setPadding(aaa, aaa, aaa, aaa);


                            // Each cell is a square one seventh of the screen width, so seven
                            // cells fill a row. The 10dp padding on every side shrinks the image
                            // inside the cell.
                            image.setLayoutParams(new LinearLayout.LayoutParams(ScreenHelper.getScreenWidth(act) / 7, ScreenHelper.getScreenWidth(act) / 7));

                            linearLayout.addView(image);

                            image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The inserted text is a token such as "[.17.]" holding the
                                    // zero-based index. The image span covers the whole token, so
                                    // the field shows the picture while its text content is still
                                    // the token.
                                    String content = String.valueOf("[." + index + ".]");
                                    SpannableString str = new SpannableString(content);
                                    CenterImageSpan span = new CenterImageSpan(act, showBitmap, ImageSpan.ALIGN_BASELINE);
                                    str.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    reply_et.append(str);
                                }
                            });


                            // If an asset is missing, open throws IOException before this close,
                            // the empty catch skips that cell, and the row ends up with fewer than
                            // seven icons.
                            is.close();


                        } catch (IOException e) {

                        }
                    }


                    // The row is added even when some of its cells failed to load.
                    extendEmoji.addView(linearLayout);

                }


                isEmoticonReady = true;

                // Each tap on the emoji icon switches the panel between visible and gone.
                scr_extendEmoji.setVisibility(scr_extendEmoji.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        });

        dialog.show();
        return dialog;
    }

    /**
     * 直播类型选择器
     */
    public static DialogPlus showLiveTypeDia(Activity act, List<LiveTagModel> datas, final MyLiveTypeListener listener) {
        // The sheet is fixed at half the screen height, so a long list of types scrolls inside the
        // RecyclerView.
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dialog_select_type))
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ScreenHelper.getScreenHeight(act) / 2)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .create();
        View view = dialog.getHolderView();
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.type_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(act));
        LiveTypeAdapter adapter = new LiveTypeAdapter(R.layout.expandable_lv0_item, datas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken from the adapter's data at the clicked position, and its id is
                // turned into a String with + "". The dialog stays open unless the listener
                // dismisses it.
                LiveTagModel ltm = (LiveTagModel) adapter.getData().get(position);
                listener.onItemClick(dialog, ltm.getName(), ltm.getId() + "");
            }
        });
        recycler.setAdapter(adapter);
        dialog.show();
        return dialog;
    }

    /**
     * 显示关注 举报 加黑弹框
     */
    public static DialogPlus showPerMsgDia(Activity act, UserModel um, MyPerMsgListener myPerMsgListener, OnBackPressListener back_listener) {
        // Profile card for a user. Fields are filled from the UserModel, and every action button
        // triggers one MyPerMsgListener call carrying the clicked TextView, its id, the same
        // UserModel and the dialog, so the caller tells actions apart by view id. Back press is
        // handled by the caller-supplied back_listener.
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dialog_per_msg))
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setOnBackPressListener(back_listener)
                .create();
        View view = dialog.getHolderView();

        TextView tv_jubao = (TextView) view.findViewById(R.id.per_msg_jubao);
        TextView tv_lahei = (TextView) view.findViewById(R.id.per_msg_lahei);
        TextView tv_close = (TextView) view.findViewById(R.id.per_msg_close);
        CircleImageView icon = (CircleImageView) view.findViewById(R.id.per_msg_icon);
        TextView tv_name = (TextView) view.findViewById(R.id.per_msg_name);
        CircleImageView sax = (CircleImageView) view.findViewById(R.id.per_msg_sax);
        TextView tv_level = (TextView) view.findViewById(R.id.per_msg_level);
        TextView tv_id_num = (TextView) view.findViewById(R.id.per_msg_id_num);
        TextView tv_loca = (TextView) view.findViewById(R.id.per_msg_loca);
        TextView tv_sign = (TextView) view.findViewById(R.id.per_msg_sign);
        TextView atten_num = (TextView) view.findViewById(R.id.atten_num);
        TextView fans_num = (TextView) view.findViewById(R.id.fans_num);
        TextView receive_gift = (TextView) view.findViewById(R.id.receive_gift);
        TextView send_gift = (TextView) view.findViewById(R.id.send_gift);

        TextView tv_add_atten = (TextView) view.findViewById(R.id.per_msg_add_atten);
        TextView tv_manage = (TextView) view.findViewById(R.id.per_msg_manage);
        TextView tv_pri_msg = (TextView) view.findViewById(R.id.per_msg_pri_msg);
        TextView tv_home = (TextView) view.findViewById(R.id.per_msg_home);

        MyAppLike.getImageLoader().displayImage(um.getFace(), icon);
        tv_name.setText(um.getNickname());
        // Sex code 1 shows the boy icon and 2 the girl icon; any other value falls back to the boy
        // icon.
        if (1 == um.getSex()) {
            sax.setImageResource(R.drawable.sex_boy);
        } else if (2 == um.getSex()) {
            sax.setImageResource(R.drawable.sex_girl);
        } else {
            sax.setImageResource(R.drawable.sex_boy);
        }
        tv_level.setText(" " + um.getLevel());
        tv_id_num.setText("ID号： " + um.getUser_id());
        // A null or empty city or intro is shown as blank text.
        tv_loca.setText(TextUtils.isEmpty(um.getCity()) ? "" : um.getCity());
        tv_sign.setText(TextUtils.isEmpty(um.getIntro()) ? "" : um.getIntro());
        atten_num.setText(um.getFollowing_count() + "");
        fans_num.setText(um.getFollowers_count() + "");
        receive_gift.setText(um.getStar());
        send_gift.setText(um.getContribution());
        // is_like 1 labels the follow button with the cancel text and 2 with the follow text. Any
        // other value leaves the label defined in the layout.
        if (um.getIs_like() == 1) {
            tv_add_atten.setText("取消");
        } else if (um.getIs_like() == 2) {
            tv_add_atten.setText("关注");
        }

        // Each handler passes its own TextView, so the caller can change that label directly, for
        // example after a follow state change, without looking the view up again.
        tv_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPerMsgListener.onMyPerMsgClick(tv_jubao, v.getId(), um, dialog);
            }
        });
        tv_lahei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPerMsgListener.onMyPerMsgClick(tv_lahei, v.getId(), um, dialog);
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPerMsgListener.onMyPerMsgClick(tv_close, v.getId(), um, dialog);
            }
        });


        tv_add_atten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPerMsgListener.onMyPerMsgClick(tv_add_atten, v.getId(), um, dialog);
            }
        });
        tv_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPerMsgListener.onMyPerMsgClick(tv_manage, v.getId(), um, dialog);
            }
        });
        tv_pri_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPerMsgListener.onMyPerMsgClick(tv_pri_msg, v.getId(), um, dialog);
            }
        });
        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPerMsgListener.onMyPerMsgClick(tv_home, v.getId(), um, dialog);
            }
        });
        dialog.show();
        return dialog;
    }


    /**
     * A single callback serves all buttons of the profile card: vid identifies which one was
     * pressed, and dia lets the caller dismiss.
     */
    public interface MyPerMsgListener {
        void onMyPerMsgClick(TextView tv, int vid, UserModel um, DialogPlus dia);
    }


    /**
     * Receives the chosen type's name, its id as a String, and the dialog so the caller can
     * dismiss it.
     */
    public interface MyLiveTypeListener {
        void onItemClick(DialogPlus dia, String type, String typeId);
    }


    /**
     * 设置美白 美颜
     */
    public static DialogPlus showBeautyDia(Activity act, int beauty, int white, MySeekBarListener mySeekBarListener, OnBackPressListener back_listener) {
        // Two sliders start at the given white and beauty values. Each change reports the new
        // progress together with a code written into the static where field: 1 for the whitening
        // slider and 2 for the beauty slider.
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dialog_beauty))
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOnBackPressListener(back_listener)
                .create();
        View view = dialog.getHolderView();
        ((SeekBar) view.findViewById(R.id.beauty_meibai)).setProgress(white);
        ((SeekBar) view.findViewById(R.id.beauty_meibai)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                where = 1;
                // setProgress runs before this listener is attached, so the starting value is not
                // reported. Later changes are reported whether or not they come from the user,
                // since fromUser is not checked.
                mySeekBarListener.onProgressChanged(progress, where);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ((SeekBar) view.findViewById(R.id.beauty_meiyan)).setProgress(beauty);
        ((SeekBar) view.findViewById(R.id.beauty_meiyan)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                where = 2;
                mySeekBarListener.onProgressChanged(progress, where);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        dialog.show();
        return dialog;
    }

    /**
     * Code of the last control that changed in the beauty or music dialog: 1 whitening, 2 beauty,
     * 3 background music (slider or toggle), 4 microphone (slider or toggle). Listeners also
     * receive it as an argument.
     */
    public static int where = 0;

    /**
     * Receives slider progress and the where code that identifies the slider.
     */
    public interface MySeekBarListener {
        void onProgressChanged(int progress, int where);
    }

    /**
     * Receives a toggle's new state and its where code: 3 for background music and 4 for
     * microphone, the same codes the sliders in those rows use.
     */
    public interface MyToggleBtnListener {
        void onCheckedChanged(boolean isChecked, int where);
    }

    /**
     * 设置背景音 麦克风音量
     */
    public static DialogPlus showMusicDia(Activity act, int musicPro, int micPro, MySeekBarListener mySeekBarListener, boolean musicBtn, boolean micBtn, MyToggleBtnListener myToggleBtnListener, OnClickListener onClickListener, OnBackPressListener back_listener) {
        // Combines a background-music row and a microphone row, each with a toggle and a slider,
        // and a radio group that switches which row's panel is visible. Other clicks inside the
        // layout go to onClickListener.
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dialog_music))
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOnClickListener(onClickListener)
                .setOnBackPressListener(back_listener)
                .create();
        View view = dialog.getHolderView();
        RelativeLayout music_rl = (RelativeLayout) view.findViewById(R.id.back_music_rl);
        RelativeLayout mic_rl = (RelativeLayout) view.findViewById(R.id.mic_rl);

        ((RadioGroup) view.findViewById(R.id.group_btns)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both radio ids run the same code: music_rl flips, then mic_rl is set to the
                // opposite of music_rl's new state, so exactly one panel is visible afterwards.
                // Starting with music visible, either button leaves music gone and mic visible.
                // The result depends on the previous state, not on which button was checked.
                switch (checkedId) {
                    case R.id.radio_btn_back_music:
                        music_rl.setVisibility(music_rl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        mic_rl.setVisibility(music_rl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        break;
                    case R.id.radio_btn_mic:
                        music_rl.setVisibility(music_rl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        mic_rl.setVisibility(music_rl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        break;

                }
            }
        });
        ((ToggleButton) view.findViewById(R.id.toggle_btn_back_music)).setChecked(musicBtn);
        ((ToggleButton) view.findViewById(R.id.toggle_btn_back_music)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                where = 3;
                // The toggles use codes 3 and 4, the same as the sliders in their rows. A receiver
                // that looks only at where cannot tell a toggle from a slider; the two listener
                // interfaces are what separate them.
                myToggleBtnListener.onCheckedChanged(isChecked, where);
            }
        });
        ((ToggleButton) view.findViewById(R.id.toggle_btn_mic)).setChecked(micBtn);
        ((ToggleButton) view.findViewById(R.id.toggle_btn_mic)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                where = 4;
                myToggleBtnListener.onCheckedChanged(isChecked, where);
            }
        });
        ((SeekBar) view.findViewById(R.id.seek_bar_music)).setProgress(musicPro);
        ((SeekBar) view.findViewById(R.id.seek_bar_music)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                where = 3;
                mySeekBarListener.onProgressChanged(progress, where);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        ((SeekBar) view.findViewById(R.id.seek_bar_mic)).setProgress(micPro);
        ((SeekBar) view.findViewById(R.id.seek_bar_mic)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                where = 4;
                mySeekBarListener.onProgressChanged(progress, where);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        dialog.show();
        return dialog;
    }


    /**
     * Gift picker. It splits presentModelList into pages of 10 (2 rows of 5), one Frag_present per
     * page, shown in a ViewPager with a row of dots that tracks the selected page. The top-up,
     * send and combo buttons all report through MyPresentListener with their own view id. The
     * money parameter hides the static money field and is only displayed.
     */
    public static DialogPlus showPresentDia(Activity act, FragmentManager manager, List<PresentModel> presentModelList, int money, MyPresentListener myPresentListener, OnBackPressListener back_listener) {
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dialog_present))
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setBackgroundColorResId(ActivityCompat.getColor(act, R.color.transparent))
                .setOnBackPressListener(back_listener)
                .create();
        View view = dialog.getHolderView();


        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.present_vp);
        final LinearLayout ll_indicator = (LinearLayout) view.findViewById(R.id.ll_indicator);
        final TextView xiubi_num = (TextView) view.findViewById(R.id.present_xiubi_num);
        final TextView xiubi_chongzhi = (TextView) view.findViewById(R.id.present_xiubi_chongzhi);
        final TextView present_send = (TextView) view.findViewById(R.id.present_send);
        final Button lian = (Button) view.findViewById(R.id.btn_lian);


        // The int balance is shown as its decimal string.
        xiubi_num.setText(money + "");
        xiubi_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For this button the first TextView argument is present_send and the second is
                // the balance view. The send and combo handlers below pass them the other way
                // round.
                myPresentListener.onPresentItemClick(R.id.present_xiubi_chongzhi, present_send, xiubi_num, lian, viewPager);
            }
        });
        present_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPresentListener.onPresentItemClick(R.id.present_send, xiubi_num, present_send, lian, viewPager);
            }
        });
        lian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPresentListener.onPresentItemClick(R.id.btn_lian, xiubi_num, present_send, lian, viewPager);
            }
        });
        final List<Frag_present> fragmentList = new ArrayList<>();
        final int row = 2;
        final int column = 5;
        int totalCount = column * row;// 一页显示多少个数据
        int pageSize;

        // The page count is the ceiling of size / 10. For 23 gifts, 23 % 10 = 3, so 23 / 10 + 1 =
        // 3 pages; 20 gifts give exactly 2 pages. An empty list gives 0 pages, no dots and no
        // fragments.
        if (presentModelList.size() % totalCount == 0) {
            pageSize = presentModelList.size() / totalCount;
        } else {
            pageSize = presentModelList.size() / totalCount + 1;
        }
        // viewpager缓存页面数;当取值大于等于应缓存的页面数时，切换页面时不会刷新页面。
        viewPager.setOffscreenPageLimit(pageSize);
        // The dots are 20dp squares with 5dp padding, created from the application context held in
        // MyAppLike rather than from the activity.
        int dp20 = ScreenHelper.dp2px(MyAppLike.mContext, 20);
        int dp5 = ScreenHelper.dp2px(MyAppLike.mContext, 5);
        for (int i = 0; i < pageSize; i++) {
            // 页面指示器
            CircleImageView circle = new CircleImageView(MyAppLike.mContext);
            circle.setLayoutParams(new ViewGroup.LayoutParams(dp20, dp20));
            circle.setPadding(dp5, dp5, dp5, dp5);
            // The first dot starts white to match page 0, which the ViewPager shows first.
            if (i == 0) {
                circle.setImageResource(R.drawable.white_icon);
            } else {
                circle.setImageResource(R.drawable.gray_icon);
            }
            ll_indicator.addView(circle);

            Frag_present frag_present;
            // The last page takes everything from its start index to the end of the list, so it
            // may hold fewer than 10 items: with 23 gifts, page 2 is subList(20, 23), while
            // earlier pages are subList(10 * i, 10 * i + 10). The page numbers given to
            // PresentGroupModel start at 1, and subList returns views backed by presentModelList.
            if (i == pageSize - 1) {
                frag_present = Frag_present.newInstance(new PresentGroupModel(i + 1, presentModelList.subList(totalCount * i + 0, presentModelList.size())));
            } else {
                frag_present = Frag_present.newInstance(new PresentGroupModel(i + 1, presentModelList.subList(totalCount * i + 0, totalCount * i + totalCount)));
            }
            fragmentList.add(frag_present);
        }

        viewPager.setAdapter(new PresentAdapter(manager, fragmentList));
        // pageSize is copied to a final local so the anonymous listener below can read it.
        final int pageCount = pageSize;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // On each selection every dot is reset to gray, then the selected one is set to
                // white. This relies on the dots added above being the only children of
                // ll_indicator.
                for (int ii = 0; ii < pageCount; ii++) {
                    ((CircleImageView) ll_indicator.getChildAt(ii)).setImageResource(R.drawable.gray_icon);
                }
                ((CircleImageView) ll_indicator.getChildAt(i)).setImageResource(R.drawable.white_icon);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        dialog.show();
        return dialog;
    }

    /**
     * vid is the id of the pressed button. The other views are handed over so the receiver can
     * update the balance, the send label, the combo button or the pager.
     */
    public interface MyPresentListener {
        void onPresentItemClick(int vid, TextView num, TextView txt, Button buttoned, ViewPager viewpage);
    }

    /**
     * 设置普管
     */
    public static DialogPlus showManageDia(Activity act, int isAdmin, OnClickListener tv_listener) {
        // Content and overlay backgrounds are both transparent. isAdmin 0 labels the entry for
        // making someone a manager and 1 for removing that role; other values keep the layout's
        // text. The dialog is returned without show(), so the caller must show it.
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dia_manage))
                .setContentBackgroundResource(R.color.transparent)
                .setOverlayBackgroundResource(R.color.transparent)

                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnClickListener(tv_listener)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .create();
        View view = dialog.getHolderView();
        TextView tv_setting = (TextView) view.findViewById(R.id.manage_setting);
        if (isAdmin == 0) {
            tv_setting.setText("设为管理");
        } else if (1 == isAdmin) {
            tv_setting.setText("取消管理");
        }
        return dialog;
    }

    /**
     * Shows dia_msg at the bottom with transparent backgrounds and no click handling; it closes
     * through back press or cancellation.
     */
    public static DialogPlus showMsgDialog(Activity act) {
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dia_msg))
                .setContentBackgroundResource(R.color.transparent)
                .setOverlayBackgroundResource(R.color.transparent)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnClickListener(null)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .create();
        dialog.getHolderView();
        dialog.show();
        return dialog;
    }

    /**
     * Receives the trimmed text from the editable dialog and the dialog itself, which the callback
     * must dismiss if it wants it closed.
     */
    public interface OnSetValueListener {
        void onEditChange(DialogPlus dialog, String newValue);
    }

    /**
     * 弹出可以编辑内容的弹框
     */
    public static DialogPlus showSetValueDialog(Activity act, String title, String left, String right, final OnSetValueListener listener) {
        // The caller supplies the title and both button labels. The left button only dismisses;
        // the right one reports the input and leaves the dialog open.
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dia_set_value))
                .setContentBackgroundResource(R.color.transparent)
                .setOverlayBackgroundResource(R.color.transparent)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnClickListener(null)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .create();
        View view = dialog.getHolderView();
        TextView tv_title = (TextView) view.findViewById(R.id.set_value_title);
        TextView tv_left = (TextView) view.findViewById(R.id.set_value_left_click);
        final EditText et_content = (EditText) view.findViewById(R.id.set_value_content);
        TextView tv_right = (TextView) view.findViewById(R.id.set_value_right_click);
        tv_title.setText(title);
        tv_left.setText(left);
        tv_right.setText(right);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of trim, input made only of spaces arrives as an empty string, and no
                // emptiness check is done here.
                String etStr = et_content.getText().toString().trim();
                listener.onEditChange(dialog, etStr);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 性别选择
     */
    public static DialogPlus showSexDia(Activity act, OnClickListener tv_listener) {
        // Every choice inside dia_sex goes to tv_listener, which tells them apart by view id.
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dia_sex))
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnClickListener(tv_listener)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .create();
        dialog.getHolderView();
        dialog.show();
        return dialog;
    }


    /**
     * Same centred setup as showSexDia but with the dia_moren layout; clicks go to tv_listener.
     */
    public static DialogPlus showMoRen(Activity act, OnClickListener tv_listener) {
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dia_moren))
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnClickListener(tv_listener)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .create();
        dialog.getHolderView();
        dialog.show();
        return dialog;
    }

    /**
     * 提示信息弹框
     */
    public static DialogPlus showSBDia(Activity act, String str, String cancleStr, OnClickListener tv_listener) {
        // The message and button label come from str and cancleStr. err_btn has no handler of its
        // own here, so its clicks reach tv_listener like any other view in the holder.
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dia_sb))
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnClickListener(tv_listener)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .create();
        View view = dialog.getHolderView();
        ((TextView) view.findViewById(R.id.err_content)).setText(str);
        ((TextView) view.findViewById(R.id.err_btn)).setText(cancleStr);
        dialog.show();
        return dialog;
    }

    /**
     * 角色选择
     */
    public static DialogPlus showRoleDia(Activity act, OnClickListener tv_listener) {
        // Reuses the dia_sex layout and relabels its two options with role names. tv_listener
        // therefore receives the ids dia_sex_man and dia_sex_woman for the two role choices.
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dia_sex))
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnClickListener(tv_listener)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .create();
        View view = dialog.getHolderView();
        TextView dia_sex_man = (TextView) view.findViewById(R.id.dia_sex_man);
        TextView dia_sex_woman = (TextView) view.findViewById(R.id.dia_sex_woman);
        dia_sex_man.setText("专家");
        dia_sex_woman.setText("所有人");
        dialog.show();
        return dialog;
    }


    /**
     * 显示签到信息
     */

    public static DialogPlus showSignDia(Activity act, int isSignToday, List<MySignModel> datas,
                                         OnClickListener tv_listener) {
        // isSignToday 1 shows the already-signed text, and any other value shows the sign-in
        // prompt. datas fill a 4-column grid. The dialog is returned without show().
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dia_sign))
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnClickListener(tv_listener)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .create();
        View view = dialog.getHolderView();
        RecyclerView sign_recycler = (RecyclerView) view.findViewById(R.id.sign_recycler);
        TextView sign_sign = (TextView) view.findViewById(R.id.sign_sign);
        sign_sign.setText(1 == isSignToday ? "今日已签到" : "我要签到");
        MLogHelper.i("isSignToday", isSignToday + "");
        sign_recycler.setLayoutManager(new GridLayoutManager(act, 4));
        sign_recycler.addItemDecoration(new SignDetailDecoration(20));
        SignDetailAdapter adapter = new SignDetailAdapter(R.layout.item_sign_detail, datas);
        sign_recycler.setAdapter(adapter);
        return dialog;
    }


    /**
     * 我的钱包 充会话钱 和 打赏钱
     *
     * @param listener
     * @return
     */
    public static DialogPlus showMyWalletDia(Activity act, final MyWalletEditListener listener) {
        // Both buttons are handled in the DialogPlus click listener. The left one dismisses first
        // and then reports where 1 with an empty string. The right one requires non-empty input,
        // reports where 2 with the trimmed text, and only then dismisses.
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dia_my_wallet))
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tip_left_click:
                                dialog.dismiss();
                                listener.onEditChange(dialog, "", 1);
                                break;
                            case R.id.tip_right_click:
                                // The edit text is looked up from the holder view on each click,
                                // since no reference to it is kept elsewhere.
                                EditText my_wallet_edit = (EditText) dialog.getHolderView().findViewById(R.id.my_wallet_edit);
                                String numStr = my_wallet_edit.getText().toString().trim();
                                // Empty input shows a toast and returns before dismiss, so the
                                // dialog stays open for correction. Any non-empty text, even if it
                                // is not a number, is passed on unparsed.
                                if (TextUtils.isEmpty(numStr)) {
                                    MToastHelper.showShort(MyAppLike.mContext, "请输入充值金额");
                                    return;
                                }
                                listener.onEditChange(dialog, numStr, 2);
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * The where argument here is a plain callback value and has nothing to do with the static
     * where field.
     */
    public interface MyWalletEditListener {
        void onEditChange(DialogPlus dia, String newNum, int where); // 1 点击左侧按钮，2 输入框输入钱数
    }


    /**
     * Reward dialog: pick a preset amount or type one, pick one of two payment methods, then press
     * the reward button, which validates the input and calls listener.reward. The static money,
     * PAY_TYPE and checkId fields hold this state and are reset here; without the reset they would
     * carry over from the previous reward dialog.
     */
    public static DialogPlus showRewardDia(Activity act, int postId, UserModel um, final OnRewardListener listener) {
        money = 0;
        PAY_TYPE = 0;
        checkId = 0;
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dia_reward))
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnClickListener(null)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .create();
        View view = dialog.getHolderView();
        ImageView close = (ImageView) view.findViewById(R.id.dia_reward_close);
        CircleImageView icon = (CircleImageView) view.findViewById(R.id.dia_reward_icon);
        final RadioGroup rg1 = (RadioGroup) view.findViewById(R.id.dia_reward_rg1);
        final RelativeLayout rl_check1 = (RelativeLayout) view.findViewById(R.id.rl_check1);
        final RadioButton rb1 = (RadioButton) view.findViewById(R.id.dia_reward_rb1);
        final RelativeLayout rl_check2 = (RelativeLayout) view.findViewById(R.id.rl_check2);
        final RadioButton rb2 = (RadioButton) view.findViewById(R.id.dia_reward_rb2);
        final RelativeLayout rl_check3 = (RelativeLayout) view.findViewById(R.id.rl_check3);
        final RadioButton rb3 = (RadioButton) view.findViewById(R.id.dia_reward_rb3);

        final EditText editText = (EditText) view.findViewById(R.id.dia_reward_et);
        RadioGroup rg2 = (RadioGroup) view.findViewById(R.id.dia_reward_rg2);
        final RelativeLayout rl_pay1 = (RelativeLayout) view.findViewById(R.id.rl_pay1);
        view.findViewById(R.id.dia_reward_rb4);
        final RelativeLayout rl_pay2 = (RelativeLayout) view.findViewById(R.id.rl_pay2);
        view.findViewById(R.id.dia_reward_rb5);


        TextView reward = (TextView) view.findViewById(R.id.dia_reward_reward);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        MyAppLike.getImageLoader().displayImage(um.getFace(), icon);

        // The preset buttons use click listeners, not a change listener on rg1. Each one stores
        // its id in checkId, clears and unfocuses the text field, closes the keyboard, and shows
        // only its own check overlay. money is not set until the reward button is pressed.
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rb1.isChecked()) {
                    checkId = R.id.dia_reward_rb1;
                    editText.setText("");
                    if (editText.isFocused()) {
                        editText.clearFocus();
                    }
                    KeyBoardHelper.closeKeybord2(act);
                    rl_check1.setVisibility(View.VISIBLE);
                    rl_check2.setVisibility(View.INVISIBLE);
                    rl_check3.setVisibility(View.INVISIBLE);
                }
            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rb2.isChecked()) {
                    checkId = R.id.dia_reward_rb2;
                    editText.setText("");
                    if (editText.isFocused()) {
                        editText.clearFocus();
                    }
                    KeyBoardHelper.closeKeybord2(act);
                    rl_check1.setVisibility(View.INVISIBLE);
                    rl_check2.setVisibility(View.VISIBLE);
                    rl_check3.setVisibility(View.INVISIBLE);
                }
            }
        });
        rb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rb3.isChecked()) {
                    checkId = R.id.dia_reward_rb3;
                    editText.setText("");
                    if (editText.isFocused()) {
                        editText.clearFocus();
                    }
                    KeyBoardHelper.closeKeybord2(act);
                    rl_check1.setVisibility(View.INVISIBLE);
                    rl_check2.setVisibility(View.INVISIBLE);
                    rl_check3.setVisibility(View.VISIBLE);
                }
            }
        });
        // Touching the amount field switches to custom-amount mode: checkId and money go to 0, rg1
        // is cleared and all overlays are hidden. This runs for every touch event, and returning
        // false lets the EditText still handle the touch and take focus.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MLogHelper.i("editText被点击", "222222");
                checkId = 0;
                money = 0;
                rg1.clearCheck();
                rl_check1.setVisibility(View.INVISIBLE);
                rl_check2.setVisibility(View.INVISIBLE);
                rl_check3.setVisibility(View.INVISIBLE);
                return false;
            }
        });

        // dia_reward_rb4 sets PAY_TYPE to 1 and dia_reward_rb5 sets it to 2; each also shows its
        // own overlay and hides the other.
        rg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.dia_reward_rb4:
                        PAY_TYPE = 1;
                        rl_pay1.setVisibility(View.VISIBLE);
                        rl_pay2.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.dia_reward_rb5:
                        PAY_TYPE = 2;
                        rl_pay1.setVisibility(View.INVISIBLE);
                        rl_pay2.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLogHelper.i("选中位置", rg1.getCheckedRadioButtonId() + "");
                // With no preset selected, the amount comes from the field: "2.5" gives 2.5 and
                // "abc" gives 0 through the catch. An empty field leaves money as it is, which is
                // 0 after opening the dialog or touching the field.
                if (checkId == 0) {
                    String tempStr = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(tempStr)) {
                        try {
                            money = Double.parseDouble(tempStr);
                        } catch (NumberFormatException e) {
                            money = 0;
                        }
                    }
                } else {
                    // Preset ids map to fixed amounts: rb1 gives 1, rb2 gives 5 and rb3 gives 10.
                    switch (checkId) {
                        case 0:
                            money = 0;
                            break;
                        case R.id.dia_reward_rb1:
                            money = 1;
                            break;
                        case R.id.dia_reward_rb2:
                            money = 5;
                            break;
                        case R.id.dia_reward_rb3:
                            money = 10;
                            break;
                    }
                }
                MLogHelper.i("money = ", money + "");
                // The amount is checked before the payment method. Each failed check shows a toast
                // and returns, keeping the dialog open.
                if (money == 0) {
                    MToastHelper.showShort(act, "请输入打赏金额!");
                    return;
                }
                if (PAY_TYPE == 0) {
                    MToastHelper.showShort(act, "请选择支付方式!");
                    return;
                }
                // On success the dialog is not dismissed here. postId is passed as the listener's
                // first argument.
                listener.reward(postId, money, PAY_TYPE);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * agencyId receives the postId passed to showRewardDia, and payType is 1 or 2 as set by the
     * payment radio group.
     */
    public interface OnRewardListener {
        void reward(int agencyId, double mony, int payType);
    }

    /**
     * 分享弹窗
     */
    public static DialogPlus showShareDia(Activity act, OnClickListener onClickListener) {
        // Bottom sheet whose share targets all report to onClickListener by view id.
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dia_share))
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnClickListener(onClickListener)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)

                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }


    /**
     * Convenience overload that passes a null tag, so the quantity plus button is never clamped
     * back to 1.
     */
    public static DialogPlus showSTDia(Activity act, DefaultModel defaultModel, List<SelectTagModel> datas,
                                       OnClickListener tv_listener, MyTagSelectListener tag_listener) {
        return showSTDia(act, defaultModel, datas, tv_listener, tag_listener, null);
    }

    /**
     * dia型号选择
     *
     * @param act
     * @param datas
     * @param tv_listener
     * @return
     */
    public static DialogPlus showSTDia(final Activity act, DefaultModel defaultModel, List<SelectTagModel> datas,
                                       OnClickListener tv_listener, MyTagSelectListener tag_listener, String tag) {
        // Spec picker. It shows the name, image, price and stock from defaultModel, a tag list
        // from datas, and a quantity stepper. The image, price and stock views are stored in
        // static fields so refrush can update them when another spec is chosen, and mNum is reset
        // to 1. The dialog is returned without show().
        final DialogPlus dialog = DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(R.layout.dia_select_tag))
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnClickListener(tv_listener)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .create();
        View view = dialog.getHolderView();

        TextView name = (TextView) view.findViewById(R.id.name);
        name.setText(defaultModel.getName());

        ImageView close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        image = (ImageView) view.findViewById(R.id.image);

        mNum = 1;

        tv_price = (TextView) view.findViewById(R.id.price);
        tv_skus = (TextView) view.findViewById(R.id.skus);
        TextView tag_item_jia = (TextView) view.findViewById(R.id.tag_item_jia);
        view.findViewById(R.id.tv_footer);
        final TextView tag_item_num = (TextView) view.findViewById(R.id.tag_item_num);
        TextView tag_item_jian = (TextView) view.findViewById(R.id.tag_item_jian);
        tag_item_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity is read back from the label on each press. At 1 the minus button
                // only sets mNum back to 1, so the quantity never drops below 1; from 3, a press
                // gives 2.
                String temp_num = tag_item_num.getText().toString();
                if (Integer.parseInt(temp_num) == 1) {
                    mNum = 1;
                    return;
                }
                int num = Integer.parseInt(temp_num) - 1;
                mNum = num;
                tag_item_num.setText(num + "");


            }
        });
        tag_item_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus increments without an upper bound, so 4 becomes 5; the stock value is not
                // consulted.
                String temp_num = tag_item_num.getText().toString();
                int num = Integer.parseInt(temp_num) + 1;
                mNum = num;
                tag_item_num.setText(num + "");
                // When tag is "1", the quantity is forced back to 1 after each plus press.
                if ("1".equals(tag)) {
                    mNum = 1;
                    tag_item_num.setText("1");
                }
            }
        });
        MyAppLike.getImageLoader().displayImage(defaultModel.getPic(), image);

        // The price is stored in hundredths. getPrice() 1999 shows "￥19.99", and 100 shows "￥1.0"
        // because the double is concatenated as it is.
        tv_price.setText("￥" + defaultModel.getPrice() * 1.0 / 100);
        tv_skus.setText("库存：" + defaultModel.getStock());
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.tags_recycler);
        recycler.addItemDecoration(new OnlyBottomDecoration(1));
        recycler.setLayoutManager(new LinearLayoutManager(act));
        // Tag selections go to tag_listener through the adapter; this method does not act on them
        // itself.
        SelectTagAdapter adapter = new SelectTagAdapter(R.layout.select_tag_item, datas, tag_listener);
        recycler.setAdapter(adapter);
        return dialog;
    }

    private static String mTag = "";
    /**
     * Views of the most recent spec dialog, written by showSTDia and read by refrush; null until
     * showSTDia has run.
     */
    static ImageView image;
    /**
     * Quantity from the stepper, reset to 1 each time showSTDia opens.
     */
    public static int mNum = 1;
    /**
     * Last price set by refrush, in hundredths as parsed from its price string; 0 until refrush
     * runs.
     */
    public static int mPrive = 0;
    static TextView tv_price, tv_skus;
    /**
     * Stock string from the last refrush, returned by getSku; starts as "0".
     */
    static String mStock = "0";

    /**
     * Updates the open spec dialog after a different spec is picked. It must run after showSTDia,
     * because it writes to static views that only that method assigns. price must be an integer
     * string in hundredths: "250" shows "￥2.5" and stores mPrive 250. A non-numeric price throws
     * NumberFormatException before any view, mStock or mPrive changes.
     */
    public static void refrush(String price, String stock, String pic) {

        tv_price.setText("￥" + Integer.parseInt(price) * 1.0 / 100);
        tv_skus.setText("库存：" + stock);

        mStock = stock;
        mPrive = Integer.parseInt(price);
        MyAppLike.getImageLoader().displayImage(pic, image);
    }

    /**
     * Id of the selected preset reward button, or 0 while the custom amount field is in use; reset
     * by showRewardDia.
     */
    static int checkId = 0;

    /**
     * Returns mStock, the stock string set by the last refrush, or "0" if refrush has never run.
     */
    public static String getSku() {

        return mStock;
    }

    /**
     * leftClick serves the back icon; rightClick serves send, with the trimmed text and the atid
     * given to showReplyDialog. Neither button dismisses the dialog, so implementations must.
     */
    public interface MyReplyListener {
        void leftClick(DialogPlus dia);

        void rightClick(DialogPlus dia, String content, int atid);
    }


}
