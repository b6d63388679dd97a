package com.pelrorex.schedules.library.model;

// one element of the /news array; field names match the keys of the server's JSON
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class NewsItem {

    // Fields are only assigned when the JSON is read, so renaming one breaks its match with the
    // server key.
    private String title;

    private String summary;

    // image url, may be empty
    private String img;

    // article url, may be url-encoded
    private String link;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
