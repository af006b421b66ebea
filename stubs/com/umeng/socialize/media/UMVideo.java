// Stand-in for the Umeng share SDK: a video share. The app only declares fields of this type.
package com.umeng.socialize.media;

public class UMVideo {
}
