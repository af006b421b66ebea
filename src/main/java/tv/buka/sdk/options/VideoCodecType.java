/*
 * Lists the video codec choices, each carrying a name, a code and a flag, and looks a constant up
 * by its flag.
 */
package tv.buka.sdk.options;

public enum VideoCodecType {
    VideoCodecTypeH264("H264", 2, 1),
    //硬264编码
    VideoCodecTypeHW264("HW264", 3, 2),
    VideoCodecTypeH265("H265", 4, 3),
    /**
     * Shares code 2 and flag 1 with VideoCodecTypeH264.
     */
    VideoCodecTypeMC264("MC264",2,1);

    private String name;
    private int code;
    private int flag;

    VideoCodecType(String name, int code, int flag) {
        this.code = code;
        this.name = name;
        this.flag = flag;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Setters change the constant itself, which every user of this enum shares.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Scans in declaration order and returns the first match, so with unchanged flags, flag 1
     * gives VideoCodecTypeH264 rather than VideoCodecTypeMC264; an unknown flag returns null.
     */
    public static VideoCodecType getTypeByFlag(int flag) {
        for (int i = 0; i < values().length; i++) {
            if (values()[i].getFlag() == flag) {
                return values()[i];
            }
        }
        return null;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
