package modle.user_Modle;

import com.ixtabex.xuelema.androidapp.init.Student_init;
import com.ixtabex.xuelema.androidapp.viewimpl.ChangeOrderView;

import java.io.File;

public interface User_init {

    /** Uploads an image: its address goes to listView, or, with an orderView, it becomes the user's head image. */
    void setuserbitmap(File file, Student_init listView, ChangeOrderView orderView);
}
