/*
 * Reads the signing certificate of one installed app and turns it into a public key string.
 * getSign searches the installed packages for one fixed package name and returns the raw bytes of
 * its first signature, or null if no package matches. Those bytes are the input getPublicKey
 * expects: it parses them as an X.509 certificate and returns the key's toString text, or null
 * when parsing fails.
 */
package com.zenmeto.meeting.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;

public class GetKey {




    public byte[] getSign(Context context)

    {
        // 获取签名
        PackageManager pm = context.getPackageManager();
        // 获取包名验证签名
        List<PackageInfo> apps = pm
                .getInstalledPackages(PackageManager.GET_SIGNATURES);
        Iterator<PackageInfo> iter = apps.iterator();
        PackageInfo packageinfo = null;
        Log.i("签名1",iter+"");
        Log.i("监听1","----------");
        while (iter.hasNext()) {
            packageinfo = iter.next();
            // The match is exact, and the search stops at the first hit; only signatures[0] is
            // used, even when the package has several signatures.
            if (packageinfo.packageName.equals("com.example.babycare")) {
                Log.i( "监听1",packageinfo.signatures[0].toByteArray()+"----------");
                return packageinfo.signatures[0].toByteArray();
            }
        }
        return null;
    }


    public static String getPublicKey(byte[] signByte)
    {
        try {
            CertificateFactory certFactory = CertificateFactory
                    .getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(signByte));
            Log.i("监听2","22");
            // This gives PublicKey.toString text, as chosen by the security provider, not the
            // getEncoded bytes.
            String publickey = cert.getPublicKey().toString();
            Log.d("-------密码TRACK", publickey);
            Log.d("-------密码TRACK", publickey);
            return publickey;

        } catch (CertificateException e) {
            e.printStackTrace();


        }
        // Reached only after a CertificateException has been caught.
        return null;


    }
}
