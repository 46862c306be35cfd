package org.cocos2dx.javascript;

/**
 * vivo ad position ids. These are placeholders: put the app's own ids from vivo's ad platform here.
 */
public class Constants {
    // the rewarded video
    public static final String VIDEO_ID = "your-video-position-id";
    // the native express ad
    public static final String NATIVE_ID = "your-native-position-id";
}
