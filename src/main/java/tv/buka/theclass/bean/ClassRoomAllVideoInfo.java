/*
 * Serializable list of classroom categories, each holding its videos. Accessor names differ from
 * field names: categorys is read and written as content, the camelCase category fields go through
 * snake_case getters, and classrooms is exposed as videos. A field-based serializer such as Gson
 * therefore sees the field names, while callers see the accessor names.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;
import java.util.List;

public class ClassRoomAllVideoInfo implements Serializable {

    private int code;

    /**
     * Exposed through getContent and setContent.
     */
    private List<ContentBean> categorys;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ContentBean> getContent() {
        return categorys;
    }

    public void setContent(List<ContentBean> content) {
        this.categorys = content;
    }

    /**
     * One category, with its name, id, level and classroom videos.
     */
    public static class ContentBean implements Serializable {
        private String classroomCategoryName;
        private int classroomCategoryId;
        private int classroomCategoryLevel;

        private List<VideoInfo> classrooms;

        public int getClassroom_category_id() {
            return classroomCategoryId;
        }

        public void setClassroom_category_id(int classroom_category_id) {
            this.classroomCategoryId = classroom_category_id;
        }

        public String getClassroom_category_name() {
            return classroomCategoryName;
        }

        public void setClassroom_category_name(String classroom_category_name) {
            this.classroomCategoryName = classroom_category_name;
        }

        public int getClassroom_category_level() {
            return classroomCategoryLevel;
        }

        public void setClassroom_category_level(int classroom_category_level) {
            this.classroomCategoryLevel = classroom_category_level;
        }

        public List<VideoInfo> getVideos() {
            return classrooms;
        }

        public void setVideos(List<VideoInfo> videos) {
            this.classrooms = videos;
        }

    }
}
