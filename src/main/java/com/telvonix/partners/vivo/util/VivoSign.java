/*
 * Builds the signed VivoPayInfo from an OrderBean, its role and the vivo user id. createPayInfo
 * reads Config.APP_ID and Config.APP_KEY at call time, so both must be set before the first
 * payment. md5 turns a string into a lowercase hex digest, which is used both for the key and for
 * the final signature.
 */
package com.telvonix.partners.vivo.util;

import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoPayInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class VivoSign {

    /**
     * Builds the pay info for payV2 and signs it: the non-empty fields sorted by name, joined as
     * name=value with '&', then '&' and the MD5 of the app key, all hashed with MD5.
     */
    public static VivoPayInfo createPayInfo(String uid, OrderBean order) {
        RoleInfoBean role = order.getRoleInfoBean();
        // TreeMap keeps keys in String order, so the joined source is sorted whatever the put
        // order; for example, roleId, roleLevel, roleName, since I < L < N.
        TreeMap<String, String> fields = new TreeMap<>();
        fields.put("appId", Config.APP_ID);
        fields.put("cpOrderNumber", order.getCpOrderNumber());
        fields.put("extInfo", order.getExtInfo());
        fields.put("notifyUrl", order.getNotifyUrl());
        fields.put("orderAmount", order.getOrderAmount());
        fields.put("productName", order.getProductName());
        fields.put("productDesc", order.getProductDesc());
        fields.put("balance", role.getBalance());
        fields.put("vipLevel", role.getVipLevel());
        fields.put("roleLevel", role.getRoleLevel());
        fields.put("partyName", role.getPartyName());
        fields.put("roleId", role.getRoleId());
        fields.put("roleName", role.getRoleName());
        fields.put("serverName", role.getServerName());
        fields.put("uid", uid);
        String source = fields.entrySet().stream()
                .filter(field -> !TextUtils.isEmpty(field.getValue()))
                .map(field -> field.getKey() + "=" + field.getValue())
                .collect(Collectors.joining("&"));
        // Added after the join, so the signature is never part of its own source.
        fields.put("vivoSignature", md5(source + "&" + md5(Config.APP_KEY)));
        return new VivoPayInfo(fields);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes; %032x pads back to 32 hex digits, and signum 1
            // keeps a digest with its top bit set positive.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
