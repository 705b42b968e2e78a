/*
 * Adds nothing to FileProvider and gives the app its own provider class.
 */
package com.video.lovestatuss.widget;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
