package com.jaldania.database;

/**
 * One message of the message centre. type is the group the message belongs to (1000, 2000,
 * 3000, 4000 as the message screens list them); time is when it arrived, in ms; data is the
 * payload the detail screen opens (JSON text, or a web address for type 3000).
 */
public class MessageItem {

    private int type;
    private String title;
    private String content;
    private String data;
    private long time;

    public MessageItem() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
