package tv.buka.theclass.common.speech.entity;

import java.util.ArrayList;

/**
 * Word-level counterpart of Sentence: the same score, position and length fields, plus syllables.
 */
public class Word {
	//单词索引，这个单词在所有单词里面的索引
	public int global_index;
	//单词索引，这个单词在句子里面的索引
	public int index;
	//分值
	public float total_score;
	//起始位置
	public int beg_pos;
	//结束位置
	public int end_pos;
	//时长
	public int time_len;
	//读错信息
	public int dp_message;
	//原型
	public String content;
	//开始符号（读错词前后的音素以及错误音素)
	public String symbol;
	//音节
	public ArrayList<Syll> sylls;
}
