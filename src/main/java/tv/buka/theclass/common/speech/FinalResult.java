/*
 * Holds the final return code and total score; toString prints both with Chinese labels.
 */
package tv.buka.theclass.common.speech;

/**
 * 最终结果
 *
 */
public class FinalResult extends Result {
    public  int ret;
    public float total_score;

    @Override
    public String toString() {
        return "返回值：" + ret + "，总分：" + total_score;
    }
}
