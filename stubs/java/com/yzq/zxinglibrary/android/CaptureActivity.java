// Stand-in for zxinglibrary's scanner CaptureActivity (com.yzq.zxinglibrary.android): the camera is a device, so
// the code is typed into a text field; OK returns it as the "codedContent" extra with RESULT_OK.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText codedContent = new EditText(this);
        codedContent.setHint("扫描内容");
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("codedContent", codedContent.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(codedContent);
        layout.addView(ok);
        setContentView(layout);
    }
}
