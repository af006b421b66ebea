/*
 * Declares the Retrofit endpoints for online classes: collecting and uncollecting a class, listing
 * collected classes, fetching details, recommendations and comments, and posting, deleting and
 * voting on comments. Each method returns an RxJava Observable, so no request is made until
 * something subscribes.
 */
package tv.buka.theclass.common;

import com.lansaza.rxhttp.base.RxBaseData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import tv.buka.theclass.bean.DrawBookCollectBean;
import tv.buka.theclass.bean.OnlineClassDetail;
import tv.buka.theclass.bean.PictureBookComment;
import tv.buka.theclass.bean.PictureBookRecommend;

public interface ApiService {


    /*-----------------------课堂----------------------------*/

    @FormUrlEncoded
    @POST("online/course/collect/insert")
    Observable<DrawBookCollectBean> saveOnlineClassCollect(@Field("id") int id);

    @FormUrlEncoded
    @POST("online/course/collect/cancel")
    Observable<RxBaseData> cancelOnlineClassCollect(@Field("id") int id);

    /**
     * Page and page size go as query parameters, and the result reuses the picture book
     * recommendation type.
     */
    @GET("online/course/user/collect")
    Observable<PictureBookRecommend> onlineClassCollect(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("online/course/detail")
    Observable<OnlineClassDetail> getOnlineClassDetail(@Query("id") int id);

    /**
     * The argument order is id, pageSize, page, unlike onlineClassCollect, so callers must not
     * swap the two ints.
     */
    @GET("online/course/comment")
    Observable<PictureBookComment> getOnlineClassComment(@Query("id") int id, @Query("pageSize") int pageSize, @Query("page") int page);

    @FormUrlEncoded
    @POST("online/course/comment/insert")
    Observable<PictureBookComment> insertOnlineClassComment(@Field("id") int id, @Field("content") String content,
                                                       @Field("replyId")  int replyId);
    @FormUrlEncoded
    @POST("online/course/comment/delete")
    Observable<RxBaseData> deleteOnlineClassComment(@Field("id") int commentId);

    @GET("online/course/recommend")
    Observable<PictureBookRecommend> getOnlineClassRecommend(@Query("id") int id);


    /**
     * Sends the comment id and a status integer as form fields; the meaning of each status value
     * is not defined here.
     */
    @FormUrlEncoded
    @POST("online/course/comment/vote")
    Observable<RxBaseData> onlineClassVotei(@Field("id") int commentId,
                                            @Field("status") int status);
}
