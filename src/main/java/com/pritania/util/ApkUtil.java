/*
 * Static helpers for APK files and other installed apps. getApkFileSign locates this app's own
 * installed APK and hashes it through getFileMd5 and bytesToHexString. install combines that hash
 * with isInstall and openUrl: it opens a web page, and when a target package is present it writes
 * a deep-link string carrying this app's package name, APK hash and origin to a file. It then
 * shows a dialog and records an SPUtils flag so that step runs once per site name. The remaining
 * helpers launch an APK installer, another app's component or an asset copy on their own.
 */
package com.pritania.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.pritania.activity.MainActivity;
import com.yanzhenjie.permission.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;

public class ApkUtil {

    public static void installApk(File file, Activity context) {
        // From Android 7.0 a FileProvider content URI replaces the file URI, and the
        // read-permission flag lets the installer open it.
        Uri uri = ApkUtil.fromFile(file, context);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 判读版本是否在7.0以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private static Uri fromFile(File file, Activity context) {
        // The authority is the package name plus ".TTFileProvider", so a provider with exactly
        // that authority must be declared.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".TTFileProvider", file) : Uri.fromFile(file);
    }

    /*******************************
     * 获取文件MD5值
     *******************************/
    public static String getFileMd5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        // Reads in 1024-byte chunks so the whole file never sits in memory at once.
        byte[] buffer = new byte[1024];
        int len;
        try (FileInputStream in = new FileInputStream(file)) {
            digest = MessageDigest.getInstance("MD5");
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or digest error returns null, as does a path that is not a regular file.
            return null;
        }
        return ApkUtil.bytesToHexString(digest.digest()).toLowerCase();
    }


    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src != null && src.length > 0) {
            for (byte b : src) {
                // Masking makes negative bytes positive: byte -1 becomes 255 and prints "ff",
                // while 10 prints "a" and is padded to "0a".
                int v = b & 0xFF;
                String hv = Integer.toHexString(v);
                if (hv.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(hv);
            }
            return stringBuilder.toString();
        }
        // Null or empty input yields null, not an empty string.
        return null;
    }

    public static String getApkFileSign(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            String currentPackageName = context.getPackageName();
            for (ApplicationInfo info : packages) {
                String tempPackageName = info.packageName;
                if (tempPackageName.equals(currentPackageName)) {
                    String publicSourceDir = info.publicSourceDir;
                    // A null hash makes toLowerCase throw; that and any other failure end in the
                    // empty-string return below.
                    return ApkUtil.getFileMd5(new File(publicSourceDir)).toLowerCase();
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static void pullApp(Context context, String packageName, String className, String type) {
        // Launches an explicit component in another app, passing type as the "type" extra;
        // NEW_TASK allows starting from a non-Activity context.
        ComponentName comp = new ComponentName(packageName, className);
        Intent intent = new Intent();
        intent.setComponent(comp);
        intent.putExtra("type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 从assets下拷贝
     *
     * @param context
     * @param fileName
     * @param outPath
     * @return
     */
    public static boolean copyApkFromAssets(Context context, String fileName, String outPath) {
        try (InputStream myInput = context.getAssets().open(fileName)) {
            File file = new File(outPath);
            file.createNewFile();
            try (FileOutputStream myOutput = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int length = myInput.read(buffer);
                // read returns -1 at end of stream, which ends the loop.
                while (length > 0) {
                    myOutput.write(buffer, 0, length);
                    length = myInput.read(buffer);
                }
            }
            // True only after the whole asset is copied; an IOException while opening, creating or
            // copying returns false.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isInstall(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // A package that is not installed makes getPackageInfo throw, and the empty catch
            // turns that into false.
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
        } catch (Exception e) {
        }
        return packageInfo != null;
    }

    public static void install(Context context, String websiteName, String pkgName) {
        try {
            // The page opens on every call, before the once-only check below.
            openUrl(context, websiteName);
            // A non-empty flag under websiteName plus "download" means the save-and-dialog step
            // already ran for this site.
            if (!TextUtils.isEmpty((String) SPUtils.get(context, websiteName + "download", "")))
                return;
            if (ApkUtil.isInstall(context, pkgName)) {
                FileUtil.saveData(websiteName, String.format("sw://pull.%s/strategy?type=%s&origin=%s", context.getPackageName(), ApkUtil.getApkFileSign(context), websiteName));
                // The casts require context to be a MainActivity; otherwise the catch below opens
                // the fallback page.
                DialogUtil.showInstallDialog((MainActivity) context, ((MainActivity) context).getSupportFragmentManager());
                SPUtils.put(context, websiteName + "download", "1");
            }
        } catch (Exception e) {
            openUrl(context, "https://downloads.example/app");
        }
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
