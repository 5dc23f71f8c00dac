/*
 * Carries one community post. fromMap builds it field by field from a JsonParams map through the
 * JsonFields helpers, and feed code then reads it through the getters and updates the like state
 * in place. Only likeCount and liked have setters. getOwnerId, getAuthorId and getUserKey all
 * return the same authorId, and getAuthorPhoto returns userProfilePic.
 */
package com.app.support;

/**
 * A published picture as the community feeds return it: the image under
 * c_img/publish/{authorId}/{imageName}, its author, its counters and whether the signed-in user
 * likes it.
 */
public class PostItem {
    public String key;
    public String id;
    public String authorId;
    public String userName;
    public String userProfilePic;
    public String title;
    public String imageName;
    public long timestamp;
    public long likeCount;
    public long commentCount;
    public boolean liked;

    /**
     * Reads every field by its exact key name; JsonFields decides what an absent key yields for
     * the strings and numbers.
     */
    public static PostItem fromMap(JsonParams map) {
        PostItem post = new PostItem();
        post.key = JsonFields.getString(map, "key");
        post.id = JsonFields.getString(map, "id");
        post.authorId = JsonFields.getString(map, "authorId");
        post.userName = JsonFields.getString(map, "userName");
        post.userProfilePic = JsonFields.getString(map, "userProfilePic");
        post.title = JsonFields.getString(map, "title");
        post.imageName = JsonFields.getString(map, "imageName");
        post.timestamp = JsonFields.getLong(map, "timestamp");
        post.likeCount = JsonFields.getLong(map, "likeCount");
        post.commentCount = JsonFields.getLong(map, "commentCount");
        JsonValue liked = map.get("liked");
        // liked is true only when the key is present and its string form is exactly "true"; an
        // absent key, or text such as "TRUE" or "1", gives false.
        post.liked = liked != null && "true".equals(liked.toString());
        return post;
    }

    public String getId() {
        return id;
    }

    public String getOwnerId() {
        return authorId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getUserKey() {
        return authorId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserProfilePic() {
        return userProfilePic;
    }

    public String getTitle() {
        return title;
    }

    public String getImageName() {
        return imageName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getLikeCount() {
        return likeCount;
    }

    /**
     * The counter and the liked flag are set separately by the caller; setting one never touches
     * the other.
     */
    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /** The author's profile picture URL, as the feed gives it (userProfilePic). */
    public String getAuthorPhoto() {
        return userProfilePic;
    }
}
