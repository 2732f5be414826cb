/*
 * Holds a video's URL and title plus two user-related strings. The list adapter reads the URL and
 * title when binding rows.
 */
package com.bradadex.android.dreamproject;

public class Video  {
    private String _url;
    private String _title;

    private String username;
    private String username_url;

    public Video(){
        username = "";
        username_url = "";
    }

    /**
     * Every constructor sets username and username_url to empty strings. Only the two-argument
     * constructor sets a title, so otherwise get_title returns null.
     */
    public Video(String url){
        super();

        _url = url;
        username = "";
        username_url="";
    }

    public Video(String url, String title){
        _url = url;
        _title = title;
        username = "";
        username_url="";
    }

    public void set_url(String url) {
        this._url = url;
    }

    public void set_title(String title) {
        this._title = title;
    }

    public String get_url() {
        return _url;
    }

    public String get_title() {
        return _title;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername_url() {
        return username_url;
    }

    public void setUsername_url(String username_url) {
        this.username_url = username_url;
    }
}
