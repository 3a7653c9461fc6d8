package com.ap.meebhoomi.model;

/**
 * One service entry under the database node that SplashActivity reads: the section number as
 * text, and that section's web address.
 */
public class Data {
    public String id;
    public String url;
}
