/*
 * A comment record built from a JSON map by fromMap. Each field is read from the key of the same
 * name, except id, which comes from "key".
 */
package com.app.support;

/**
 * A comment on a post: its key, its author and the text.
 */
public class CommentItem {
    public String id;
    public String userId;
    public String userName;
    public String text;
    public long timestamp;

    /**
     * Every value goes through JsonFields, so a missing key gives whatever JsonFields returns for
     * it. No field is checked or defaulted here.
     */
    public static CommentItem fromMap(JsonParams map) {
        CommentItem comment = new CommentItem();
        comment.id = JsonFields.getString(map, "key");
        comment.userId = JsonFields.getString(map, "userId");
        comment.userName = JsonFields.getString(map, "userName");
        comment.text = JsonFields.getString(map, "text");
        comment.timestamp = JsonFields.getLong(map, "timestamp");
        return comment;
    }

    /**
     * id has no setter: only fromMap or direct field access sets it.
     */
    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The author's name as shown on the comment row: the same value as getUserName.
     */
    public String getAuthorName() {
        return userName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
