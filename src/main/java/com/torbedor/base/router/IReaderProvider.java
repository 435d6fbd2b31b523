package com.torbedor.base.router;

/** The reader plugin's entry. */
public interface IReaderProvider {
}
