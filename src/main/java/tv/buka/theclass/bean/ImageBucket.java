/*
 * Groups image items under a bucket name; count is a separate field starting at zero.
 */
package tv.buka.theclass.bean;

import java.util.ArrayList;

public class ImageBucket {
    public ArrayList<ImageItem> imageList;
    public String bucketName;
    public int count = 0;
}
