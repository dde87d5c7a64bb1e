/*
 * Builds an expiring signed stream URL. CreateSMTicket takes a path from the URL and hashes it
 * with MD5 together with the prefix, the expiry and the private key. It turns the hash into
 * URL-safe Base64 and appends the hash and the expiry as query parameters through
 * AddQuerryParameter2URL. The protected fields hold the intermediate values of the last call.
 */
package com.brivotor.atvavrupa;

import android.util.Base64;

import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ErstreamAlgorithm {

    protected java.net.URL urlobject;
    protected String relativeurl;
    protected byte[] hashedDataBytes;
    protected String hash;

    public String AddQuerryParameter2URL(String url, String parameter, String value) {
        boolean hasParam = url.contains("?");
        String newURL;
        // Uses "&" when the URL already has a query and "?" otherwise, so "a/b?x=1" with st=abc
        // becomes "a/b?x=1&st=abc"; the name and the value are form-encoded.
        newURL = url.concat((hasParam ? "&" : "?") + URLEncoder.encode(parameter)
                + "=" + java.net.URLEncoder.encode(value));
        return newURL;
    }


    public String CreateSMTicket(String url, String privatekey, int expirationtime, String prefix)
    {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        // The expiry is the current Unix time in seconds plus expirationtime seconds; the time
        // zone setting does not change getTimeInMillis.
        String expiration_string = Integer.toString((int) (cal.getTimeInMillis() / 1000) + expirationtime);

        try
        {
            urlobject = new java.net.URL(url);
            if(!urlobject.toString().contains("m3u8")){
                relativeurl = urlobject.getPath().replaceAll("%20", " ");
            }else {
                // For playlist URLs the signed path stops before the last slash, so
                // "/live/ch/index.m3u8" signs "/live/ch".
                relativeurl = urlobject.getPath().substring(0, urlobject.getPath().lastIndexOf('/'));
            }
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }


        String auth_key = prefix + relativeurl + expiration_string + privatekey;

        /* ***** generating the md5 over the auth_key variable  ******/
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        hashedDataBytes =  md.digest(auth_key.getBytes(java.nio.charset.Charset.forName("US-ASCII")));

        /* ***** URL Encoding the MD5 hash ****** */
        hash = Base64.encodeToString(hashedDataBytes, Base64.DEFAULT);
        // Makes the Base64 URL-safe: "+" becomes "-", "/" becomes "_", and the padding and the
        // line break that the DEFAULT flag appends are removed.
        hash = hash.replaceAll("\\+", "-");
        hash = hash.replaceAll("/", "_");
        hash = hash.replaceAll("=", "");
        hash = hash.replaceAll("\n", "");

        /*  ****** adding parameter to url ***** */
        url = AddQuerryParameter2URL(url,"st", hash);
        url = AddQuerryParameter2URL(url,"e", expiration_string);

        return url;
    }

}
