/*
 * Subclasses FileProvider without adding any behaviour, which gives the library its own provider
 * class.
 */
package com.cydador.mylibrary.app;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
