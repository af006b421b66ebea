// Stand-in for the Umeng share SDK: a music share. The app only declares fields of this type.
package com.umeng.socialize.media;

public class UMusic {
}
