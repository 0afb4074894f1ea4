// Small replacement for androidx.core's FileProvider (not served here): it gives the content: Uri
// of a file under the authority it is given, with the file's path as the Uri's path.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;
import java.io.File;

public class FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority)
                .path(file.getAbsolutePath()).build();
    }
}
