/*
 * A plain mutable holder for the text, link and picture of one share; every field starts null.
 */
package com.norrolor.android;

/**
 * What a share carries: the Facebook feed fields, also used for the send-to apps.
 */
public final class ShareContent {
    public String message;
    public String name;
    public String caption;
    public String description;
    public String link;
    public String picture;
}
