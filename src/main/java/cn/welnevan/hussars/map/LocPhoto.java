package cn.welnevan.hussars.map;

import java.io.Serializable;

/**
 * A photo of a place: its title and URL.
 */
public class LocPhoto implements Serializable {

    private String title;
    private String url;

    public LocPhoto(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
