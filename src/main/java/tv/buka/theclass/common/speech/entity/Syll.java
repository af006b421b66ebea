package tv.buka.theclass.common.speech.entity;

/**
 * Syllable node of a Word, with the same position fields as Word.
 */
public class Syll {
	//内容（中文为汉字）
	public String content;
	//音标或拼音
	public String symbol;
	//起始位置
	public int beg_pos;
	//结束位置
	public int end_pos;
	//时长
	public int time_len;
	//读错信息
	public int dp_message;
	//节点类型：paper（试卷内容）、sil（静音）、fil（噪音）
	public String rec_node_type;
}
