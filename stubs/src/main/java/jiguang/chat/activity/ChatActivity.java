/* Stand-in for the JChat module's chat screen (jiguang.chat.activity), which no registry serves: a plain screen
 * titled with the extra "conv_title". */
package jiguang.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("conv_title"));
        TextView title = new TextView(this);
        title.setText(getTitle());
        setContentView(title);
    }
}
