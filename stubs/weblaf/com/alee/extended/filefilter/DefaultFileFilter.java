/*
 * Stand-in for WebLaF's DefaultFileFilter, which the modified WebLaF that CloudBuildr was written
 * against has and no served WebLaF does. It is the 1.27 AbstractFileFilter under that name:
 * getIcon, getDescription and accept(File).
 */
package com.alee.extended.filefilter;

public abstract class DefaultFileFilter extends AbstractFileFilter {
}
