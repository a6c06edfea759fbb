package com.cyteTec.videostatus.item;

/**
 * One app to book, shown by BookingAppAdapter; image is a file name on the server.
 */
public class BookingAppItem {

    private String title;
    private String date;
    private String point;
    private String image;
    private String link;

    public BookingAppItem(String title, String date, String point, String image, String link) {
        this.title = title;
        this.date = date;
        this.point = point;
        this.image = image;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getPoint() {
        return point;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
