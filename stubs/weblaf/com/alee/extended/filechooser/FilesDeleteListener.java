/*
 * Stand-in for the FilesDeleteListener of the modified WebLaF that CloudBuildr was written against
 * (no served WebLaF has it): told which file was removed from a WebFileDrop.
 */
package com.alee.extended.filechooser;

import java.io.File;
import java.util.EventListener;

public interface FilesDeleteListener extends EventListener {

    void fileDeleted(File file);
}
