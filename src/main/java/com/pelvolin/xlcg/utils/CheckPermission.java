/*
 * Checks a fixed list of seven runtime permissions, or a list the caller supplies, for this
 * package through the PackageManager captured at construction. If any permission in the fixed list
 * is missing, checkAll and checkAndBack show a prompt whose confirm button opens the app's system
 * settings page. checkAll's prompt cannot be closed with Back or an outside tap, while
 * checkAndBack's can. Only checkAndBack reports the outcome, as 1 when all permissions are granted
 * and 0 otherwise. checkSome returns the same 1 or 0 for a given array without any UI.
 */
package com.pelvolin.xlcg.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Function: 检查App权限
 */

public class CheckPermission {
    /**
     * Fixed list used by checkAll and checkAndBack; one denied entry is enough to raise the
     * prompt.
     */
    private static String[] permissions= {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.RECORD_AUDIO,
    };
    public Context mContext;
    /**
     * Taken once in the constructor and reused by every check together with packageName.
     */
    PackageManager packageManager=null;
    String packageName="";
    public  CheckPermission(Context context){
        mContext=context;
        packageManager=context.getPackageManager();
        packageName=mContext.getPackageName();
    }

    public void checkAll(){
        boolean bRet=true;
        for(String p:permissions){
            // The loop does not stop at the first denial; bRet simply stays false. With only the
            // camera denied, the result is still false.
            if(PackageManager.PERMISSION_GRANTED!=packageManager.checkPermission(p,packageName))
                bRet=false;
        }
        if(bRet!=true) {
            // 创建警告对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            //通过AlertDialog.Builder这个类来实例化我们的一个AlertDialog的对象
            builder.setTitle("提示");
            //设置标题
            builder.setMessage("前往设置中将 定位、相机、存储权限、电话、麦克、允许安装应用 打开后再使用 ");
            //设置Content来显示一个信息
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Opens this app's details page in system settings, where the user grants
                    // permissions by hand. FLAG_ACTIVITY_NEW_TASK lets the start succeed even when
                    // mContext is not an Activity.
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                    intent.setData(uri);
                    // Skips the start when no activity handles the settings action, which would
                    // otherwise make startActivity throw ActivityNotFoundException.
                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        mContext.startActivity(intent);
                    }
                }
            });
            //设置一个确定按钮
            builder.setNegativeButton("取消", null);
            //设置一个取消按钮
            builder.setCancelable(false);
            // show returns at once, so checkAll returns before the user answers.
            builder.show();
        }
    }
    public int checkAndBack(){
        boolean bRet=true;
        for(String p:permissions){
            if(PackageManager.PERMISSION_GRANTED!=packageManager.checkPermission(p,packageName))
                bRet=false;
        }
        if(bRet!=true){
            // 创建警告对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            //通过AlertDialog.Builder这个类来实例化我们的一个AlertDialog的对象
            builder.setTitle("提示");
            //设置标题
            builder.setMessage("前往设置中将 定位、相机、存储权限、电话、麦克风、允许安装应用 打开后再使用 ");
            //设置Content来显示一个信息
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                    intent.setData(uri);
                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        mContext.startActivity(intent);
                    }
                }
            });
            //设置一个确定按钮
            builder.setNegativeButton("取消",null);
            //设置一个取消按钮
            builder.show();
        }
        // 0 is returned right after the prompt is shown, before the user acts, so a grant made in
        // settings shows up only on a later call.
        return bRet==true?1:0;
    }
    public int checkSome(String []per){
        boolean bRet=true;
        for(String p:per){
            if(PackageManager.PERMISSION_GRANTED!=packageManager.checkPermission(p,packageName))
                bRet=false;
        }
        // An empty array leaves bRet true, so checkSome returns 1.
        return bRet==true?1:0;
    }
}
