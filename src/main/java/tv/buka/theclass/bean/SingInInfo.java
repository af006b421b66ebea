/*
 * Three date strings, each starting as an empty string rather than null.
 */
package tv.buka.theclass.bean;

public class SingInInfo {

    public String today = "";
    public String begin_date = "";
    public String begin_interrupt_date = "";
}
