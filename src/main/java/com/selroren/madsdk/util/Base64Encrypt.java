package com.selroren.madsdk.util;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

public class Base64Encrypt {


    private static String standard_base64_code;

    private static String self_base64_code;

    private static Map<Character, Character> b64Map;

    static {
        standard_base64_code = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_=";

        self_base64_code = "bZqml65BeDJETLrNpMAC-tIOhVXsnf1w9_Szv7gP2xaWKR0cQ4F3Uuo8YHGdjiky=";
        initMap();
    }

    public static String base64Decode(String en_string) {
        try {
            char[] chars = en_string.toCharArray();
            for (int i = 0; i < en_string.length(); i++) {
                char c = chars[i];
                chars[i] = b64Map.get(c);
            }
            String newStr = new String(chars);
            return BZBase64Decode(newStr);
        } catch (Exception e) {
            return null;
        }
    }

    public static String BZBase64Decode(String en_String) {
        byte[] bytes = null;
        try {
            bytes = Base64.decode(en_String, Base64.DEFAULT);
        } catch (Exception e) {

        }
        return new String(bytes);
    }

    private static void initMap() {
        b64Map = new HashMap<>();

        char[] standard = standard_base64_code.toCharArray();
        char[] self = self_base64_code.toCharArray();
        for (int i = 0; i < self.length; i++) {
            char k = self[i];
            char v = standard[i];
            b64Map.put(k, v);
        }
    }

    public static String base64OriginDecode(String s) {
        String encodeToString = Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
        if (encodeToString == null)
            return null;
        return encodeToString;
    }


    private static String base64Encode(byte[] input) {
        StringBuilder out = new StringBuilder((input.length * 4) / 3);
        int index = 0, i;
        for (i = 0; i < input.length - 2; i += 3) {
            index = (input[i] & 0xfc) >> 2;
            out.append(self_base64_code.charAt(index));
            index = ((input[i] & 0x03) << 4) + ((input[i + 1] & 0xf0) >> 4);
            out.append(self_base64_code.charAt(index));
            index = ((input[i + 1] & 0x0f) << 2) + ((input[i + 2] & 0xc0) >> 6);
            out.append(self_base64_code.charAt(index));
            index = input[i + 2] & 0x3f;
            out.append(self_base64_code.charAt(index));
        }

        if (i == input.length - 2) {
            index = (input[i] & 0xfc) >> 2;
            out.append(self_base64_code.charAt(index));
            index = ((input[i] & 0x03) << 4) + ((input[i + 1] & 0xf0) >> 4);
            out.append(self_base64_code.charAt(index));
            index = ((input[i + 1] & 0x0f) << 2);
            out.append(self_base64_code.charAt(index));
            out.append('=');
        } else if (i == input.length - 1) {
            index = (input[i] & 0xfc) >> 2;
            out.append(self_base64_code.charAt(index));
            index = ((input[i] & 0x03) << 4);
            out.append(self_base64_code.charAt(index));
            out.append("==");
        }

        return out.toString();
    }
}
