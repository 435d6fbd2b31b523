package com.torbedor.base.router;

import android.os.Bundle;

/** The reader plugin's entry: opens a book at a chapter. */
public interface IReaderProvider {
    void openBook(int bookId, int chapterId, String from, Bundle extras);
}
