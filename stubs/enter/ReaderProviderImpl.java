/* Stand-in for the reader plugin, another program: logs the book it is asked to open. */
package enter;

import android.os.Bundle;
import android.util.Log;

import com.torbedor.base.router.IReaderProvider;

public class ReaderProviderImpl implements IReaderProvider {
    public static final String TAG = "ReaderProviderImpl";

    @Override
    public void openBook(int bookId, int chapterId, String from, Bundle extras) {
        Log.i(TAG, "openBook book=" + bookId + " chapter=" + chapterId + " from=" + from + " extras=" + extras);
    }
}
