/*
 * Read-sentence evaluation result whose toString builds a readable report, choosing the layout
 * from the language field.
 */
package tv.buka.theclass.common.speech;

/**
 * 朗读评测结果
 */
public class ReadSentenceResult extends Result {

    /**
     * Sets the category so that every instance reports read_sentence.
     */
    public ReadSentenceResult(){
        category = "read_sentence";
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Only language cn gets the reading time and the Chinese detail format; any other value,
        // null included, takes the English branch.
        if ("cn".equals(language)) {
            sb.append("[总体结果]\n")
                    .append("评测内容："+content+"\n")
                    .append("朗读时长："+time_len+"\n")
                    .append("总分："+total_score+"\n\n")
                    .append("[朗读详情]")
                    .append(ResultFormatUtil.formatDetails_CN(sentences));
        } else {
            // A rejected reading adds a warning and except_info before the totals.
            if (is_rejected) {
                sb.append("检测到乱读，").append("except_info:"+except_info+"\n\n");
            }

            sb.append("[总体结果]\n")
                    .append("评测内容："+content+"\n")
                    .append("总分："+total_score+"\n\n")
                    .append("[朗读详情]")
                    .append(ResultFormatUtil.formatDetails_EN(sentences));
        }
        return sb.toString();
    }

}
