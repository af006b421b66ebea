package tv.buka.sdk.options;

/**
 * Maps an audio codec to a name, a code (what the engine takes) and a flag (what the stream
 * blocks carry).
 */
public enum AudioCodecType {
    AudioCodecTypeOPUS("OPUS", 1, 1),
    AudioCodecTypeISAC("ISAC", 2, 2),
    AudioCodecTypePCMU("PCMU", 3, 3);

    private String name;
    private int code;
    private int flag;

    AudioCodecType(String name, int code, int flag) {
        this.name = name;
        this.code = code;
        this.flag = flag;
    }

    public String getName() {
        return this.name;
    }

    public int getCode() {
        return this.code;
    }

    public int getFlag() {
        return this.flag;
    }

    /**
     * An unknown flag returns null.
     */
    public static AudioCodecType getTypeByFlag(int flag) {
        for (int i = 0; i < values().length; i++) {
            if (values()[i].getFlag() == flag) {
                return values()[i];
            }
        }
        return null;
    }
}
