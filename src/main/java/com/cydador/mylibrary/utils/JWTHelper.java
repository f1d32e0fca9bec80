/*
 * encodeJwt produces header.payload.signature, where the signature is the HMAC over the first two
 * encoded parts exactly as joined; parseJwtToken takes back the middle part. Both use FLAGS, so
 * encoder and decoder agree on alphabet and padding.
 */
package com.cydador.mylibrary.utils;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 描述：JWT 工具。HS256，header {"alg":"HS256","typ":"JWT"}，各段为无填充的 base64url，
 * payload 是 map 的 Gson JSON，用常量密钥签名。
 */
public class JWTHelper {
  private static final String SECRET = "cydador-mylibrary-jwt-secret";
  private static final Charset UTF8 = Charset.forName("UTF-8");
  private static final int FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
  
  public static String encodeJwt(Map<String, Object> claims) {
    // A null map is signed as an empty JSON object, giving payload {}.
    String json = new Gson().toJson(claims == null ? new HashMap<String, Object>() : claims);
    String unsigned = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(UTF8)) + "." + b64(json.getBytes(UTF8));
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(SECRET.getBytes(UTF8), "HmacSHA256"));
      return unsigned + "." + b64(mac.doFinal(unsigned.getBytes(UTF8)));
    } catch (GeneralSecurityException e) {
      // Missing HmacSHA256 support surfaces as an unchecked exception, so callers need no try
      // block.
      throw new IllegalStateException(e);
    }
  }
  
  /**
   * Returns the payload (the middle part) as a JSON string; the signature is not checked.
   */
  public static String parseJwtToken(String token) {
    // A token without a dot makes index 1 fail with ArrayIndexOutOfBoundsException; parts after
    // the second dot are ignored.
    return new String(Base64.decode(token.split("\\.")[1], FLAGS), UTF8);
  }
  
  private static String b64(byte[] bytes) {
    return Base64.encodeToString(bytes, FLAGS);
  }
}
