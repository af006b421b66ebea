/*
 * Presenter for one feedback item's messages, identified by id. refreshFeedbackDetail loads the
 * message list, and addFeedbackMsg sends a new message carrying either text or an image string.
 * uploadFeedbackImg reads file paths from the static BitmapHelper.images list and uploads them
 * with UpLoadPicProtocol. It then parses the reply as a JSON array and hands the first element to
 * getFeedbackImg. Results reach the FeedbackDetailView through Action1 callbacks.
 */
package tv.buka.theclass.presenter;

import android.app.Activity;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.functions.Action1;

import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.FeedBackDetail;
import tv.buka.theclass.contract.FeedbackDetailContract;
import tv.buka.theclass.prorocolencry.FeedbackDetailProtocal;
import tv.buka.theclass.prorocolencry.FeedbackDetailSendProtocal;
import tv.buka.theclass.protocol.UpLoadPicProtocol;
import tv.buka.theclass.utils.image.BitmapHelper;

public class FeedbackDetailPresenter extends BasePresenter<FeedbackDetailContract.FeedbackDetailView>
        implements FeedbackDetailContract.FeedbackDetailPresenter{

    public FeedbackDetailPresenter(Activity activity, FeedbackDetailContract.FeedbackDetailView view) {
        super(activity, view);
    }

    @Override
    public void refreshFeedbackDetail(int id) {
        // The detail reply is forwarded unchanged, and no error callback is supplied for this
        // request.
        new FeedbackDetailProtocal()
                .id(id)
                .execute(new Action1<BaseBean<List<FeedBackDetail>>>() {
                    @Override
                    public void call(BaseBean<List<FeedBackDetail>> listBaseBean) {
                        mView.getFeedbackDetail(listBaseBean);
                    }
                });
    }

    @Override
    public void addFeedbackMsg(int id, final String content, final int type, final String image) {
        new FeedbackDetailSendProtocal()
                .id(id)
                .content(content)
                .type(type)
                .image(image)
                .execute(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean s) {
                        // For type 1 the text content is echoed back to the view, and for any
                        // other type the image string is echoed instead.
                        if (type == 1) {
                            mView.getFeedbackMsg(s, content, type);
                        } else {
                            mView.getFeedbackMsg(s, image, type);
                        }
                    }
                });
    }

    @Override
    public void uploadFeedbackImg() {
        List<String> images = BitmapHelper.images;
        // With no stored paths, an empty string is reported and no upload is made.
        if (null == images || images.size() == 0) {
            mView.getFeedbackImg("");
        } else {
            // Each stored path becomes a File in the same order, so two paths give a two-element
            // array.
            File[] files = new File[images.size()];
            for (int i = 0; i < images.size(); i++) {
                files[i] = new File(images.get(i));
            }

            new UpLoadPicProtocol(4, files).execute(new Action1<BaseBean<String>>() {
                @Override
                public void call(BaseBean<String> s) {
                    try {
                        // data is parsed as a JSON array and only its first element is used, even
                        // when several files were uploaded. A parse failure is reported through
                        // errorView.
                        JSONArray json = new JSONArray(s.data);
                        mView.getFeedbackImg(json.get(0).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mView.errorView(e);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mView.errorView(throwable);
                }
            });

        }
    }
}
