/*
 * Holds one user's profile fields, built from a JsonParams by fromMap and turned back into a
 * JsonParams by toMap, while createProfileMap builds the initial map for a new user. The counters
 * are read from the map but only adjusted locally through addPublished and addFollowing, which
 * clamp at zero. showProfilePicture passes the stored URL to MvManager to load into an ImageView.
 */
package com.app.support;

import android.widget.ImageView;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;

/**
 * Profile read from and written to a JsonParams. toMap writes neither key nor the counts.
 */
public class UserProfile {
    public String key;
    public String displayName;
    public String description;
    public String profilePictureUrl;
    public long followerCount;
    public long followingCount;
    public long publishedCount;
    public long publishedTotalLikes;
    public ProfileStyle style;

    public UserProfile() {
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ProfileStyle getStyle() {
        return style;
    }

    public long getFollowerCount() {
        return followerCount;
    }

    public long getPublishedCount() {
        return publishedCount;
    }

    public JsonParams toMap() {
        JsonParams map = new JsonParams();
        // displayName is written only when set, but description is written even when null, and a
        // null style is written as an explicit null JsonValue.
        if (displayName != null) {
            map.putString("userDisplayName", displayName);
        }
        map.putString("userDescription", description);
        if (style != null) {
            map.putValue("userStyle", style.toJson());
        } else {
            map.putValue("userStyle", (JsonValue) null);
        }
        return map;
    }

    public long getFollowingCount() {
        return followingCount;
    }

    public long getPublishedTotalLikes() {
        return publishedTotalLikes;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public void setStyle(ProfileStyle style) {
        this.style = style;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void addPublished(int delta) {
        publishedCount = publishedCount + delta;
        // Clamps at zero: with publishedCount 2, addPublished(-5) gives -3 and then 0.
        if (publishedCount < 0) {
            publishedCount = 0;
        }
    }

    public void addFollowing(int delta) {
        followingCount = followingCount + delta;
        // Same zero clamp as addPublished.
        if (followingCount < 0) {
            followingCount = 0;
        }
    }

    public void showProfilePicture(ImageView imageView) {
        MvManager.getInstance().loadProfileImage(profilePictureUrl, imageView);
    }

    public static JsonParams createProfileMap(String displayName, String picUrl, String email) {
        JsonParams map = new JsonParams();
        map.putString("userDisplayName", displayName);
        // Stamps created_date with the current time in milliseconds; the picture is added only
        // when non-null, while email is always passed to putString.
        map.putNumber("created_date", Long.valueOf(System.currentTimeMillis()));
        if (picUrl != null)
            map.putString("userProfilePicture", picUrl);
        map.putString("Email", email);
        return map;
    }

    public static UserProfile fromMap(JsonParams map) {
        try {
            UserProfile profile = new UserProfile();
            profile.displayName = JsonFields.getString(map, "userDisplayName");
            profile.description = JsonFields.getString(map, "userDescription");
            profile.followerCount = JsonFields.getLong(map, "userFollowerCount");
            profile.followingCount = JsonFields.getLong(map, "userFollowingCount");
            profile.profilePictureUrl = JsonFields.getString(map, "userProfilePicture");
            profile.publishedCount = JsonFields.getLong(map, "userPublishedCount");
            profile.key = JsonFields.getString(map, "key");
            profile.publishedTotalLikes = JsonFields.getLong(map, "userPublishedTotalLikes");
            // When present, likeCount overrides the userPublishedTotalLikes value read just above.
            if (map.has("likeCount")) {
                profile.publishedTotalLikes = JsonFields.getLong(map, "likeCount");
            }
            if (map.has("userStyle")) {
                JsonValue node = map.get("userStyle");
                // A userStyle key holding JSON null leaves style null, matching what toMap writes
                // for a missing style.
                if (!node.isNull()) {
                    profile.style = ProfileStyle.fromJson(node.asObject());
                }
            }
            return profile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getKey() {
        return key;
    }
}
