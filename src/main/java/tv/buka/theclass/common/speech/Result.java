package tv.buka.theclass.common.speech;

import java.util.ArrayList;

import tv.buka.theclass.common.speech.entity.Sentence;

/**
 * 评测结果
 */
public class Result {
    //评测语种：en（英文）、cn（中文）
    public String language;
    //评测题型：read_syllable、read_word、read_sentence、read_chapter
    public String category;
    //评测内容
    public String content;
    //朗读时长（帧，每帧10ms）
    public int time_len;
    //总分
    public float total_score;
    //是否乱读
    public boolean is_rejected;
    //异常信息
    public String except_info;
    //句子
    public ArrayList<Sentence> sentences;
}
