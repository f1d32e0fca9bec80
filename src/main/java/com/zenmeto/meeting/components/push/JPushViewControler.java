/*
 * Turns a pushed notification into an in-app heads-up banner and routes taps on it to a screen
 * picked by a numeric message code and the stored user role. startActivity reads the login status
 * and role from SPHelper and builds a PendingIntent for the heads-up's content action. It then
 * inflates a custom view whose title, content and button all call handleClick, and posts the
 * banner through HeadsUpManager. handleClick repeats the same code-and-role routing but starts
 * activities directly, with MainActivity placed underneath the target. The static
 * applicationContext is shared state that must be set before startActivity runs.
 */
package com.zenmeto.meeting.components.push;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.views.LoginSelectActivity;
import com.zenmeto.meeting.views.MainActivity;
import com.zenmeto.meeting.views.MyWalletNewActivity;
import com.zenmeto.meeting.views.OrderManagerActivity;
import com.zenmeto.meeting.views.PersonalDeliveryActivity;
import com.zenmeto.meeting.views.company.CompanyManageInterviewActivity;
import com.zenmeto.meeting.views.job.TouDiActivity;
import com.zenmeto.meeting.views.person.interview.PersonalManageInterviewActivity;

public class JPushViewControler {

    /**
     * Set from outside this class. startActivity uses it for the inflater lookup, which sits
     * outside the try block, so it must be non-null before the first push is handled.
     */
    public static  Context applicationContext;



     /**
      * The activity parameter may be any Context, such as a broadcast receiver's. The role
      * defaults to "" when nothing is stored, so a missing role takes the first branch of each
      * role check. If code matches no case, pendIntent stays null and the heads-up is built
      * without a content intent.
      */
     public static void startActivity(Context activity, String title,String content,int code) {
         SPHelper.get(applicationContext, "isEnterHome", "false");
         String role = (String) SPHelper.get(activity, "role", "");
         PendingIntent pendIntent = null;
         Intent intent = null;
         // Only the exact stored value "enterLogin" counts as logged in. Any other value, such as
         // "" or a different non-empty status, makes the content intent open LoginSelectActivity
         // instead of a target screen.
         if (!"enterLogin".equals(SPHelper.get(activity, "loginStatus", ""))) {
             intent = new Intent(activity, LoginSelectActivity.class);
             // Every PendingIntent here uses request code 11 with FLAG_UPDATE_CURRENT. A later one
             // for the same activity class therefore updates the extras of the existing
             // PendingIntent rather than creating a separate one.
             pendIntent = PendingIntent.getActivity(activity, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
         }else{
             switch (code){
                 case 1001:
                     // Roles "5" and "6" take the second branch, and any other role, including the
                     // "" default, takes the first. Example: role "3" with code 1001 opens
                     // PersonalDeliveryActivity.
                     if(!"5".equals(role)  && !"6".equals(role) ){//个人
                         intent = new Intent(activity, PersonalDeliveryActivity.class);
                         // The "type" extra is put as an int for 1001, 1005 and 1003 but as a
                         // String for 1002 and 1006, so receiving screens must read it with the
                         // matching getter.
                         intent.putExtra("type", 1001);
                         pendIntent = PendingIntent.getActivity(activity, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                     }else{//企业
                         intent = new Intent(activity, TouDiActivity.class);
                         intent.putExtra("message", "企业");
                         intent.putExtra("type", 1001);
                         pendIntent = PendingIntent.getActivity(activity, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                     }
                     break;
                 case 1002:
                     if(!"5".equals(role) && !"6".equals(role)){
                         intent = new Intent(activity, PersonalManageInterviewActivity.class);
                         intent.putExtra("type", "1002");
                         pendIntent = PendingIntent.getActivity(activity, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                     }else{//企业
                         intent = new Intent(activity, CompanyManageInterviewActivity.class);
                         intent.putExtra("type", "1002");
                         pendIntent = PendingIntent.getActivity(activity, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                     }
                     break;
                 case 1006:
                     if(!"5".equals(role) && !"6".equals(role) ){
                         intent = new Intent(activity, PersonalManageInterviewActivity.class);
                         intent.putExtra("type", "1006");
                         pendIntent = PendingIntent.getActivity(activity, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                     }else{//企业
                         intent = new Intent(activity, CompanyManageInterviewActivity.class);
                         intent.putExtra("type", "1006");
                         pendIntent = PendingIntent.getActivity(activity, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                     }
                     break;
                 case 1005:
                     intent = new Intent(activity, OrderManagerActivity.class);
                     intent.putExtra("type", 1005);
                     pendIntent = PendingIntent.getActivity(activity, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                     break;
                 case 1003:
                     intent = new Intent(activity, MyWalletNewActivity.class);
                     intent.putExtra("type", 1003);
                     pendIntent = PendingIntent.getActivity(activity, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                     break;
             }
         }
         // Taps on the custom view's title, content and button are handled by the listeners set
         // below, not by the PendingIntent. Those listeners go through handleClick, which starts
         // activities directly.
         LayoutInflater inflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         View customView = inflater.inflate(R.layout.custom_notification, null);
         TextView title_view=customView.findViewById(R.id.tv_title);
         title_view.setText(title);
         TextView content_view=customView.findViewById(R.id.tv_content);
         content_view.setText(content);
         final String finalRole = role;
         final int finalCode = code;
         // Button, title and content taps all call handleClick, which adds FLAG_ACTIVITY_NEW_TASK
         // when the context is not an activity.
         customView.findViewById(R.id.openSource).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 handleClick(activity, finalCode, finalRole,!(activity instanceof Activity));
             }
         });
         customView.findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 handleClick(activity, finalCode, finalRole,!(activity instanceof Activity));
             }
         });
         customView.findViewById(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 handleClick(activity, finalCode, finalRole,!(activity instanceof Activity));
             }
         });

         // Any failure while building or posting the heads-up is only printed and does not reach
         // the caller. The notification is posted with id 1 every time.
         try{
             HeadsUpManager manage= HeadsUpManager.getInstant(applicationContext);
             HeadsUp.Builder builder = new HeadsUp.Builder(activity);
             builder.setContentTitle(title)
                     .setSmallIcon(R.drawable.logo)
                     .setContentText(content)
                     .setContentIntent(pendIntent);
             HeadsUp heads_up = builder.buildHeadUp();
             heads_up.setCustomView(customView);
             manage.notify(1,heads_up);
         }catch (Exception e){
             e.printStackTrace();
         }
    }

    /**
     * Opens MainActivity and then the target on top of it, so backing out of the target lands on
     * home; isOutSideCall adds FLAG_ACTIVITY_NEW_TASK for callers outside an activity. Codes
     * without a case here open only the main screen.
     */
    public static void handleClick(Context activity,int code,String role,boolean isOutSideCall){
        // Uses the same "enterLogin" test as startActivity. A logged-out tap opens only the login
        // screen and returns before notifications are cleared.
        if (!"enterLogin".equals(SPHelper.get(activity, "loginStatus", ""))) {
            Intent intent = new Intent(activity, LoginSelectActivity.class);
            if (isOutSideCall) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(intent);
            return;
        }
        Intent intent = null;
        // Unlike startActivity, only 1006 sets a "type" extra here, as a String, and the company
        // branch of 1001 sets "message". The other targets open without extras.
        switch (code){
            case 1001:
                if(!"5".equals(role)  && !"6".equals(role) ){//个人
                    intent = new Intent(activity, PersonalDeliveryActivity.class);
                }else{//企业
                    intent = new Intent(activity, TouDiActivity.class);
                    intent.putExtra("message", "企业");
                }
                break;
            case 1002:
                if(!"5".equals(role) && !"6".equals(role)){
                    intent = new Intent(activity, PersonalManageInterviewActivity.class);
                }else{//企业
                    intent = new Intent(activity, CompanyManageInterviewActivity.class);
                }
                break;
            case 1006:
                if(!"5".equals(role) && !"6".equals(role)){
                    intent = new Intent(activity, PersonalManageInterviewActivity.class);
                }else{//企业
                    intent = new Intent(activity, CompanyManageInterviewActivity.class);
                }
                intent.putExtra("type", "1006");
                break;
            case 1005:
                intent = new Intent(activity, OrderManagerActivity.class);
                break;
            case 1003:
                intent = new Intent(activity, MyWalletNewActivity.class);
                break;
        }
        Intent homeIntent=new Intent(activity, MainActivity.class);

        // Starting an activity from a non-activity Context requires FLAG_ACTIVITY_NEW_TASK, so
        // both intents get it when isOutSideCall is true. setFlags replaces any flags already on
        // the intent.
        if(isOutSideCall){
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(homeIntent);
        // 未匹配的消息类型只打开主界面
        if (intent != null) {
            activity.startActivity(intent);
        }
        // 清除所有通知
        JPushInterface.clearAllNotifications(activity);
    }

    //检测某Activity是否存在
    private static boolean isExitActivity(Context context, Class<?> cls)
    {
        // Resolves the class through the PackageManager. A null result means no matching activity
        // is declared, so the method returns false.
        Intent intent = new Intent(context, cls);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (componentName != null){
            if ("".equals(componentName)){
                return false;
            }else{
                return true;
            }
        }
        return false;
    }
}
