package tv.buka.theclass.common.speech.entity;

import java.util.ArrayList;

public class Sentence {
	//句子索引，从0开始
	public int index;
	//分值
	public float total_score;
	//句子包含词数
	public int word_count;
	//句子起始位置
	public int beg_pos;
	//句子结束位置
	public int end_pos;
	//句子时长
	public int time_len;
	//句子内容
	public String content;
	
	/**
	 * Words of this sentence; each Word carries both its index within the sentence and its global
	 * index.
	 */
	public ArrayList<Word> words;
}
