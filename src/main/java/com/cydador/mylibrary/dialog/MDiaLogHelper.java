/*
 * Builds DialogPlus dialogs from the library's layouts. The tip and error dialogs share tipDia,
 * which fills the title, message and right button. Every text goes through setText, so a null or
 * empty argument leaves the layout's own text in place. Each method returns the dialog, which is
 * the caller's handle for dismissing it.
 */
package com.cydador.mylibrary.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cydador.mylibrary.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

/**
 * 描述：DialogPlus 对话框。加载、提示和错误对话框创建后立即显示；拍照对话框只创建，由调用方 show()。
 */
public class MDiaLogHelper {
  public interface OnMyTipDiaListener {
    void OnLeftClick(DialogPlus dialog, View view);
    
    void OnRightClick(DialogPlus dialog, View view);
  }
  
  public static DialogPlus showLoadingDia(Context context, String msg, OnBackPressListener backListener) {
    DialogPlus dia = DialogPlus.newDialog(context)
        .setContentHolder(new ViewHolder(R.layout.dia_loading))
        .setGravity(Gravity.CENTER)
        .setCancelable(false)
        .setOnBackPressListener(backListener)
        .create();
    setText(dia, R.id.dia_loading_text, msg);
    dia.show();
    return dia;
  }
  
  /**
   * Clicks on photo_take_photo, photo_select_album and photo_cancel go to listener; empty texts
   * keep the layout's own.
   */
  public static DialogPlus showPhotoDia(Context context, String takeText, String albumText, OnClickListener listener, OnBackPressListener backListener) {
    DialogPlus dia = DialogPlus.newDialog(context)
        .setContentHolder(new ViewHolder(R.layout.dia_photo))
        .setGravity(Gravity.BOTTOM)
        .setOnClickListener(listener)
        .setOnBackPressListener(backListener)
        .create();
    setText(dia, R.id.photo_take_photo, takeText);
    setText(dia, R.id.photo_select_album, albumText);
    return dia;
  }
  
  public static DialogPlus showTipDia(Context context, String title, String msg, String leftText, String rightText, boolean cancelable, final OnMyTipDiaListener listener, OnBackPressListener backListener) {
    // Clicks on other views of the layout are ignored; listener is called without a null check, so
    // it must be non-null.
    DialogPlus dia = tipDia(context, title, msg, rightText, cancelable, new OnClickListener() {
      @Override
      public void onClick(DialogPlus dialog, View view) {
        if (view.getId() == R.id.tip_left) {
          listener.OnLeftClick(dialog, view);
        } else if (view.getId() == R.id.tip_right) {
          listener.OnRightClick(dialog, view);
        }
      }
    }, backListener);
    // Set here rather than in tipDia because showErrDia shares tipDia and hides the left button.
    setText(dia, R.id.tip_left, leftText);
    dia.show();
    return dia;
  }
  
  /**
   * The tip dialog with its right button only.
   */
  public static DialogPlus showErrDia(Context context, String title, String msg, String btnText, final OnClickListener listener) {
    // Always non-cancelable and without a Back listener.
    DialogPlus dia = tipDia(context, title, msg, btnText, false, new OnClickListener() {
      @Override
      public void onClick(DialogPlus dialog, View view) {
        // Only the right button forwards; listener is called without a null check.
        if (view.getId() == R.id.tip_right) listener.onClick(dialog, view);
      }
    }, null);
    dia.findViewById(R.id.tip_left).setVisibility(View.GONE);
    dia.show();
    return dia;
  }
  
  private static DialogPlus tipDia(Context context, String title, String msg, String rightText, boolean cancelable, OnClickListener listener, OnBackPressListener backListener) {
    DialogPlus dia = DialogPlus.newDialog(context)
        .setContentHolder(new ViewHolder(R.layout.dia_tip))
        .setGravity(Gravity.CENTER)
        .setCancelable(cancelable)
        .setOnClickListener(listener)
        .setOnBackPressListener(backListener)
        .create();
    setText(dia, R.id.tip_title, title);
    setText(dia, R.id.tip_message, msg);
    setText(dia, R.id.tip_right, rightText);
    // An empty or null message hides the message view, leaving the title alone above the buttons.
    if (TextUtils.isEmpty(msg)) dia.findViewById(R.id.tip_message).setVisibility(View.GONE);
    return dia;
  }
  
  private static void setText(DialogPlus dia, int id, String text) {
    // A null or empty text keeps the layout's default, e.g. a title of "" keeps the default title.
    if (!TextUtils.isEmpty(text)) ((TextView) dia.findViewById(id)).setText(text);
  }
}
