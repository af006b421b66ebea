/*
 * Activity that keeps five PDF file names in pdfs; its onCreate only passes the saved state to the
 * base class.
 */
package tv.buka.theclass.ui.activity;

import android.os.Bundle;

import tv.buka.theclass.base.BaseActivity;

public class PDFActivity extends BaseActivity {
    String[] pdfs = new String[]{"pd1.pdf","pd2.pdf","pd3.pdf","pd4.pdf","pd5.pdf"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
