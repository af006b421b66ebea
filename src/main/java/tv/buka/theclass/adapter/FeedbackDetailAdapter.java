/*
 * Binds each chat entry of a feedback thread into a recycled row, picking one of three layouts
 * from the entry's user type and message type: a reply block with avatar, name and text, a user
 * text line, or a user image. For an image message, Glide downloads the URL to a file on an io
 * thread. Then, on the main thread, the decoded bitmap's size is fitted between two dimension
 * bounds through setImage before the image is loaded into the view. The view's tag, keyed by
 * R.id.user_img, holds the URL so that a late result for a reused row is dropped.
 */
package tv.buka.theclass.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import tv.buka.theclass.R;
import tv.buka.theclass.bean.FeedBackDetail;
import tv.buka.theclass.bean.ImageViewerInfo;
import tv.buka.theclass.common.ImageLoader.ImageLoader;
import tv.buka.theclass.ui.activity.ImageViewerActivity;
import tv.buka.theclass.ui.adapter.BaseAdapter;
import tv.buka.theclass.ui.adapter.MyRecyclerAdapter;

public class FeedbackDetailAdapter extends MyRecyclerAdapter<FeedBackDetail.ChatsBean> {

    public FeedbackDetailAdapter(Context ctx, List datas, int layoutId) {
        super(ctx, datas, layoutId);
    }

    @Override
    public void onInjectView(BaseAdapter.RecyclerHolder holder, final FeedBackDetail.ChatsBean data, final int position) {
        // Each branch hides the other branches' views because rows are recycled, and a reused row
        // would otherwise keep views from its last entry. An entry matching none of the three
        // branches changes no visibility at all.
        if (data.getUserType() == 2) {//商家回复
            holder.get(R.id.user_content).setVisibility(View.GONE);
            holder.get(R.id.user_img).setVisibility(View.GONE);
            holder.get(R.id.ll_comment).setVisibility(View.VISIBLE);
            holder.setText(R.id.customer_name, data.getName());
            holder.setImageCilcleUrl(R.id.customer_img, data.getImage(), R.drawable.img_banji_customer);
            holder.setText(R.id.customer_content, data.getContent());
        } else if (data.getUserType() == 1 && data.getType() == 1) {//用户文字回复
            holder.get(R.id.ll_comment).setVisibility(View.GONE);
            holder.get(R.id.user_img).setVisibility(View.GONE);
            holder.get(R.id.user_content).setVisibility(View.VISIBLE);
            holder.setText(R.id.user_content, data.getContent());
        } else if (data.getUserType() == 1 && data.getType() == 2) {//用户图片回复

            holder.get(R.id.ll_comment).setVisibility(View.GONE);
            holder.get(R.id.user_content).setVisibility(View.GONE);
            final ImageView user_img = (ImageView) holder.get(R.id.user_img);
            // A null or empty image URL hides the image view and starts no download.
            if (!TextUtils.isEmpty(data.getImage())) {
                user_img.setVisibility(View.VISIBLE);
                user_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer gets the URL wrapped in ImageViewerInfo under "bundle", with
                        // "isSee" set to true.
                        ImageViewerInfo info = new ImageViewerInfo(0, data.getImage(), 0);
                        Intent intent = new Intent(mContext, ImageViewerActivity.class);
                        intent.putExtra("isSee", true);
                        intent.putExtra("bundle", info);
                        mContext.startActivity(intent);
                    }
                });
                //设置图片宽高
                user_img.setTag(R.id.user_img, data.getImage());
                // The tag set just above records which URL this row now expects, so that onNext
                // can tell whether the row was rebound during the download.
                Observable.just(data.getImage()).subscribeOn(Schedulers.io()).map(new Func1<String, File>() {
                    @Override
                    public File call(String s) {
                        File file = null;
                        try {
                            // downloadOnly(...).get() blocks until the file is ready, which is why
                            // this runs on the io scheduler. Any exception is swallowed and null
                            // is returned, so a failed download still reaches onNext and not
                            // onError.
                            file = Glide.with((Context) mContext)
                                    .load(s)
                                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .get();
                        } catch (Exception e) {
                        }
                        return file;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
                    // Completion needs no work, because the single emitted item is fully handled
                    // in onNext.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(File file) {
                        // If the row was rebound to another URL while this download ran, the
                        // result is discarded, so an old image never resizes or fills a reused
                        // view.
                        if (!data.getImage().equals(user_img.getTag(R.id.user_img))) {
                            return;
                        }
                        // A null file means the download failed, and a null bitmap means it could
                        // not be decoded; either way the view is not resized, but is still loaded.
                        String path = file != null ? file.getPath() : null;
                        // The full bitmap is decoded only to read its pixel width and height.
                        Bitmap bitmap = path != null ? BitmapFactory.decodeFile(path) : null;
                        if (bitmap != null) {
                            int height = bitmap.getHeight();
                            int width = bitmap.getWidth();
                            // maxHeight is the upper bound for either side. maxWidth works as the
                            // lower bound in the branches below.
                            int maxHeight = mContext.getResources().getDimensionPixelSize(R.dimen.x280);
                            int maxWidth = mContext.getResources().getDimensionPixelSize(R.dimen.x120);
                            // When the x280 dimension resolves to fewer than 280 pixels, the
                            // source size is halved before fitting, e.g. 600x400 becomes 300x200.
                            if (maxHeight < 280){
                                height=(int) (height*0.5);
                                width=(int) (width*0.5);
                            }
                            // A square image gets a maxHeight square. A non-square image with both
                            // sides between maxWidth and maxHeight matches no branch and keeps
                            // whatever size the view already had.
                            if (width == height) {
                                setImage(user_img, maxHeight, maxHeight, ImageView.ScaleType.FIT_CENTER);
                            } else if (width < maxWidth) {
                                // Narrow image: width is raised to maxWidth and height is scaled
                                // by the same ratio with integer division. With bounds 120 and
                                // 280, 60x100 gives temp = 120*100/60 = 200, so 120x200.
                                int temp = maxWidth * height / width;
                                width = maxWidth;
                                height = temp;
                                // For a wide narrow image such as 100x50, the first pass gives
                                // 120x60. This step then gives t = 120*120/60 = 240, so the result
                                // is 240x120 and keeps the 2:1 ratio.
                                if (height < maxWidth) {
                                    int t = maxWidth * width / height;
                                    t = Math.min(t, maxHeight);
                                    width = t;
                                    height = maxWidth;
                                }
                                // Clamping height alone changes the box's ratio, e.g. 60x300
                                // becomes 120x280. FIT_CENTER keeps the bitmap's own ratio inside
                                // that box.
                                if (height > maxHeight) {
                                    height = maxHeight;
                                }
                                setImage(user_img, width, height, ImageView.ScaleType.FIT_CENTER);
                            } else if (height < maxWidth) {
                                // Mirror of the narrow case for short images: height is raised to
                                // maxWidth and width is scaled, then width is capped at maxHeight.
                                int temp = maxWidth * width / height;
                                height = maxWidth;
                                width = temp;
                                if (width < maxWidth) {
                                    int t = maxWidth * height / width;
                                    t = Math.min(t, maxHeight);
                                    height = t;
                                    width = maxWidth;
                                }
                                if (width > maxHeight) {
                                    width = maxHeight;
                                }
                                setImage(user_img, width, height, ImageView.ScaleType.FIT_CENTER);
                            } else if (width > maxHeight) {
                                // Both sides are at least maxWidth, and width exceeds maxHeight.
                                // For 400x300, height = 280*300/400 = 210, giving 280x210.
                                height = maxHeight * height / width;
                                width = maxHeight;
                                // This step only triggers when the image is taller than it is
                                // wide. For 300x400 the first pass gives height 373, then t =
                                // 280*280/373 = 210, giving 210x280.
                                if (height > maxHeight) {
                                    int t = maxHeight * width / height;
                                    t = Math.max(maxWidth, t);
                                    width = t;
                                    height = maxHeight;
                                }
                                if (height < maxWidth) {
                                    height = maxWidth;
                                }
                                setImage(user_img, width, height, ImageView.ScaleType.FIT_CENTER);
                            } else if (height > maxHeight) {
                                // Tall image: height is set to maxHeight and width is scaled, with
                                // width then bounded to between maxWidth and maxHeight.
                                width = maxHeight * width / height;
                                height = maxHeight;
                                if (width > maxHeight) {
                                    int t = maxHeight * height / width;
                                    t = Math.max(maxWidth, t);
                                    height = t;
                                    width = maxHeight;
                                }
                                if (height < maxWidth) {
                                    height = maxWidth;
                                }
                                setImage(user_img, width, height, ImageView.ScaleType.FIT_CENTER);
                            }
                        }
                        // The image is loaded even when the download failed or no resize was
                        // applied.
                        ImageLoader.with(mContext)
                                .scale(2)
                                .url(data.getImage())
                                .into(user_img);
                    }
                });
            } else {
                user_img.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Changes the view's current LayoutParams in place and sets them back, which makes the view
     * lay out again at the given pixel size.
     */
    public void setImage(ImageView imageView, int width, int height, ImageView.ScaleType
            mScaleType) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        imageView.setScaleType(mScaleType);
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }
}
