/*
 * Plain holder for one activity-feed entry, filled field by field from a parsed JSON map by
 * fromMap.
 */
package com.app.support;

/**
 * An entry of the activity feed: someone followed the user, or liked or commented on one of the
 * user's posts.
 */
public class ActivityItem {
    public String key;
    public String type;
    public String userId;
    public String userName;
    public String postId;
    public String text;
    public long timestamp;

    /**
     * Each field is read through JsonFields by its exact key name, so the map's keys must match
     * these strings; timestamp is read as a long, the value ActivityFeedAdapter passes to
     * DateUtils for the relative time.
     */
    public static ActivityItem fromMap(JsonParams map) {
        ActivityItem item = new ActivityItem();
        item.key = JsonFields.getString(map, "key");
        item.type = JsonFields.getString(map, "type");
        item.userId = JsonFields.getString(map, "userId");
        item.userName = JsonFields.getString(map, "userName");
        item.postId = JsonFields.getString(map, "postId");
        item.text = JsonFields.getString(map, "text");
        item.timestamp = JsonFields.getLong(map, "timestamp");
        return item;
    }
}
