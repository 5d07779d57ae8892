/*
 * Subclasses the support library's FileProvider without changing its behaviour.
 */
package com.mivorio.dev623845.app678736;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {

}
